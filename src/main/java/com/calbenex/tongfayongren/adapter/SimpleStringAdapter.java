/*
 * Holds the options of a simple list dialog. Rows reuse the simple item layout with its arrow
 * hidden and show each StringEntity's text, while BaseArrayListAdapter keeps the items.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbenex.lib.BaseArrayListAdapter;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.StringEntity;

/**
 * 简单列表对话框的选项，每行一段文字
 */
public class SimpleStringAdapter extends BaseArrayListAdapter<StringEntity> {

	public SimpleStringAdapter(Context context) {
		super(context);
	}

	/** 在position处插入一项 */
	public void add(int position, StringEntity entity) {
		mList.add(position, entity);
		// The adapter is told to redraw right after the insert, so the new row appears at once.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.include_simple_item_list, null);
			// The arrow is hidden once, when a row is first inflated; recycled rows keep that
			// state.
			convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.item_name)).setText(getItem(position).getText());
		return convertView;
	}
}
