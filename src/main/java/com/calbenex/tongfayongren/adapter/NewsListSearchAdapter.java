/*
 * Renders news or training search results. Each row binds the title, the comment count, a
 * yyyy-MM-dd date from the epoch-millisecond createdTime, a picture through the shared
 * ImageLoader, and an intro. Entries whose type2 is 1 are treated as links: the row shows the
 * title as the intro and hides the comment count and its icon. Rows are recycled through a Holder
 * stored in the view tag, and TrainListAdapter reuses the whole class as is.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.util.UrlComplete;

import java.util.List;

/**
 * News or training list without header: one row per NewsTrainEntity, row p shows mList[p].
 */
public class NewsListSearchAdapter extends BaseAdapter {
	private List<NewsTrainEntity> mList;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;

	public NewsListSearchAdapter(Context context, List<NewsTrainEntity> list) {
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
		// Image options come from MainApplication; this cast throws if the application object is
		// of another class.
		this.options = ((MainApplication) context.getApplicationContext()).options;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.news_list_item, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.news_title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.comment = (TextView) convertView.findViewById(R.id.comment_num);
			holder.intro = (TextView) convertView.findViewById(R.id.intro);
			holder.image = (ImageView) convertView.findViewById(R.id.u3);
			holder.commentIcon = (ImageView) convertView.findViewById(R.id.u2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The entity is read once per bind and then used for every view in the row.
		NewsTrainEntity entity = mList.get(position);
		holder.title.setText(entity.title);
		holder.comment.setText(entity.commentNum);
		// createdTime must be numeric epoch milliseconds, or Long.parseLong throws.
		holder.time.setText((String) DateFormat.format("yyyy-MM-dd", Long.parseLong(entity.createdTime)));
		ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(entity.picture), holder.image, options);
		// type2 == 1 entries are links: no comment count, and the title stands as the intro.
		boolean isLink = entity.getType2() == 1;
		holder.intro.setText(isLink ? entity.title : entity.contentSimple);
		// Visibility is set both ways on every bind because a recycled row may have last shown an
		// entry of the other kind. INVISIBLE keeps the count's space in the row, while GONE
		// removes the icon from the layout.
		holder.comment.setVisibility(isLink ? View.INVISIBLE : View.VISIBLE);
		holder.commentIcon.setVisibility(isLink ? View.GONE : View.VISIBLE);
		return convertView;
	}

	public class Holder {
		public TextView title;
		public TextView comment;
		public TextView intro;
		public ImageView image;
		public ImageView commentIcon;
		public TextView time;
	}
}
