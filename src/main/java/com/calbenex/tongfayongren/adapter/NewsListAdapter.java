/*
 * Feeds a news list whose first row can be a caller-supplied header view, with the NewsTrainEntity
 * items after it. getCount, getItemViewType and getView all read mHeaderLayout on each call, so
 * when it is set every list index shifts by one: row 0 is the header and row n shows mList entry n
 * - 1. Two view types keep the list from handing the header to a news row or a news row to the
 * header.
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

public class NewsListAdapter extends BaseAdapter {
	private List<NewsTrainEntity> mList;
	private LayoutInflater mInflater;
	/**
	 * View type of the header row; TYPE_LISTVIEW marks news rows, and TYPE_MAX_COUNT must equal
	 * the number of these types.
	 */
	private static final int TYPE_VIEWPAGER = 0;
	private static final int TYPE_LISTVIEW = 1;
	private View mHeaderLayout;
	private static final int TYPE_MAX_COUNT = 2;
	private DisplayImageOptions options;
	private Context mContext;

	public NewsListAdapter(Context context, List<NewsTrainEntity> mList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mList = mList;
		this.options = ((MainApplication) context.getApplicationContext()).options;
	}

	@Override
	public int getCount() {
		// One extra row for the header when one is set: 3 news items give a count of 4.
		return mHeaderLayout != null ? mList.size() + 1 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Row 0 maps to the header and row 3 to mList entry 2.
		return position == 0 ? mHeaderLayout : mList.get(position -  1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		return (mHeaderLayout != null && position <= 0) ? TYPE_VIEWPAGER : TYPE_LISTVIEW;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_VIEWPAGER:
			// The header is returned as is; nothing is bound to it.
			convertView = convertView == null ? mHeaderLayout : convertView;
			return convertView;
		case TYPE_LISTVIEW:
			// The header's tag is not a Holder, so a header view arriving here is replaced by a
			// fresh row rather than cast.
			if (convertView == null || convertView == mHeaderLayout) {
				convertView = mInflater.inflate(R.layout.news_list_item, null);
				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.news_title);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.comment = (TextView) convertView.findViewById(R.id.comment_num);
				holder.intro = (TextView) convertView.findViewById(R.id.intro);
				holder.image = (ImageView) convertView.findViewById(R.id.u3);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			break;
		}
		// the header occupies the first row
		position = mHeaderLayout != null ? position - 1 : position;
		NewsTrainEntity entity = mList.get(position);
		holder.title.setText(entity.title);
		holder.intro.setText(entity.contentSimple);
		holder.comment.setText(entity.commentNum);
		holder.time.setText((String) DateFormat.format("yyyy-MM-dd", Long.parseLong(entity.createdTime)));
		ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(entity.picture), holder.image, options);

		// Both branches set visibility explicitly, because a recycled row may still carry the
		// hidden state of the item it showed before.
		if (entity.getType2() == 1) {
			holder.comment.setVisibility(View.INVISIBLE);
			holder.intro.setText(entity.title);
			ImageView U2 = (ImageView) convertView.findViewById(R.id.u2);
			U2.setVisibility(View.GONE);
		} else {
			holder.comment.setVisibility(View.VISIBLE);
			ImageView U2 = (ImageView) convertView.findViewById(R.id.u2);
			U2.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public View getmHeaderLayout() {
		return mHeaderLayout;
	}

	/**
	 * The new header only shows after the list refreshes, since the row count and view types
	 * change with it.
	 */
	public void setHeaderLayout(View headerLayout) {
		this.mHeaderLayout = headerLayout;
	}

	
    public class Holder{
    	public TextView title;
    	public TextView comment;
    	public TextView intro;
    	public ImageView image;
    	public TextView time;
    }

}
