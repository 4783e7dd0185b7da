/*
 * Binds LookerEntity records to looker_list_item rows, showing company address, created date,
 * resume name after a fixed label, and company name. Rows are recycled through a ViewHorder held
 * in the view tag. The list is stored as passed and must be non-null, since getCount reads its
 * size.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.LookerEntity;

import java.util.List;

public class LookerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<LookerEntity> mList;

	public LookerAdapter(Context context, List<LookerEntity> mList) {
		this.mInflater = LayoutInflater.from(context);
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Read before the view branch so new and recycled rows bind the same entry.
		LookerEntity entity = mList.get(position);
		ViewHorder horder;
		if (view == null) {
			view = mInflater.inflate(R.layout.looker_list_item, null);
			horder = new ViewHorder();
			horder.address = (TextView) view.findViewById(R.id.address);
			horder.createdTime = (TextView) view.findViewById(R.id.time);
			horder.resumeName = (TextView) view.findViewById(R.id.resumeName);
			horder.companyName = (TextView) view.findViewById(R.id.company);
			view.setTag(horder);
		} else {
			horder = (ViewHorder) view.getTag();
		}
		horder.address.setText(entity.companyAddress);
		// createdTime is read as epoch milliseconds and shown as year-month-day.
		horder.createdTime.setText((String) DateFormat.format("yyyy-MM-dd",
				Long.valueOf(entity.createdTime)));
		// The label is joined by string concatenation, so a null resumeName shows as the text null
		// after it.
		horder.resumeName.setText("简历名称： " + entity.resumeName);
		horder.companyName.setText(entity.company);
		return view;
	}

	public class ViewHorder {
		public TextView address;
		public TextView createdTime;
		public TextView resumeName;
		public TextView companyName;
	}
}
