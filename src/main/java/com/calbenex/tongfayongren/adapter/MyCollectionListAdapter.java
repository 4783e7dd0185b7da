/*
 * Shows a list of MyCollectionEntity items, one row per item, with job name, address, degree,
 * salary, head count, company name and the date the item was saved, caching each row's TextViews
 * in a ViewHorder tag for reuse.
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
import com.calbenex.tongfayongren.entity.MyCollectionEntity;

import java.util.List;

public class MyCollectionListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MyCollectionEntity> mList;

	public MyCollectionListAdapter(Context context, List<MyCollectionEntity> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position is returned in place of the entity, so getItem(3) yields 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyCollectionEntity entity = mList.get(position);
		ViewHorder horder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mycollectionlistviewitem, null);
			horder = new ViewHorder();
			horder.jobName = (TextView) convertView.findViewById(R.id.company_need);
			horder.address = (TextView) convertView.findViewById(R.id.time_and_address);
			horder.degree = (TextView) convertView.findViewById(R.id.education_need);
			horder.salary = (TextView) convertView.findViewById(R.id.number_salary);
			horder.createdTime = (TextView) convertView.findViewById(R.id.collection_time);
			horder.number = (TextView) convertView.findViewById(R.id.number_needed);
			// The company name goes into the view with id address_detail and the address into
			// time_and_address; the layout ids and the fields do not share names.
			horder.companyName = (TextView) convertView.findViewById(R.id.address_detail);
			convertView.setTag(horder);
		} else {
			horder = (ViewHorder) convertView.getTag();
		}
		horder.jobName.setText(entity.jobName);
		horder.address.setText(entity.address);
		horder.degree.setText(entity.degree);
		horder.salary.setText(entity.salary);
		// createdTime must hold epoch milliseconds as digits, or Long.valueOf throws
		// NumberFormatException; only the date part is shown.
		horder.createdTime.setText((String)DateFormat.format("yyyy-MM-dd", Long.valueOf(entity.createdTime)));
		// The head count is placed between a fixed prefix and suffix; a null number prints as the
		// text null.
		horder.number.setText("招聘： "+(entity.number) +"人");
		horder.companyName.setText(entity.companyName);
		return convertView;
	}

	public class ViewHorder {
		public TextView jobName;
		public TextView address;
		public TextView degree;
		public TextView salary;
		public TextView createdTime;
		public TextView number;
		public TextView companyName;
	}
}
