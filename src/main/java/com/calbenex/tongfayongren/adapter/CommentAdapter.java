/*
 * Binds CommentEntity items to comment rows, using a view holder for recycled rows. The date is
 * formatted from epoch text, and the head picture is loaded through Universal Image Loader with
 * the application's shared display options.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.calbenex.tongfayongren.entity.CommentEntity;
import com.calbenex.tongfayongren.util.UrlComplete;

import java.util.List;

/**
 * Comments of one news item: the author's head picture and name, the comment and its date.
 */
public class CommentAdapter extends BaseAdapter {

	private List<CommentEntity> mList;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;

	/**
	 * The list is kept by reference. The application context must be MainApplication, whose image
	 * options are reused.
	 */
	public CommentAdapter(Context context, List<CommentEntity> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		options = ((MainApplication) context.getApplicationContext()).options;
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
		// Ids are plain positions, so they do not stay with a comment when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		// The holder is built once per inflated row and kept as its tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_comment, null);
			h = new Holder();
			h.pic = (ImageView) convertView.findViewById(R.id.headpic);
			h.name = (TextView) convertView.findViewById(R.id.name);
			h.content = (TextView) convertView.findViewById(R.id.content);
			h.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		CommentEntity entity = mList.get(position);
		h.name.setText(entity.userName);
		h.content.setText(entity.comment);
		// createdTime is epoch milliseconds as text; the parser leaves it empty when missing.
		h.time.setText(TextUtils.isEmpty(entity.createdTime) ? ""
				: (String) DateFormat.format("yyyy-MM-dd", Long.parseLong(entity.createdTime)));
		// The head picture value passes through UrlComplete.ImageUrl before loading, and the
		// display request is made on every bind so the recycled ImageView gets this row's picture.
		ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(entity.userHeadPic), h.pic, options);
		return convertView;
	}

	public class Holder {
		public TextView name, content, time;
		public ImageView pic;
	}
}
