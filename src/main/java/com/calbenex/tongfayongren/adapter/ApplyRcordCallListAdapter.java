/*
 * Renders PhoneEntity contact records as rows with the job name, date, salary, and the company
 * name together with the phone number. Child views are found once per inflated row and cached in a
 * Holder set as the view's tag. That Holder is reused when the ListView passes back a recycled
 * convertView.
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
import com.calbenex.tongfayongren.entity.PhoneEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请记录 --联系记录
 */
public class ApplyRcordCallListAdapter extends BaseAdapter {

	List<PhoneEntity> mList;
	private LayoutInflater mInflater;

	/**
	 * The list passed in is stored as it is, not copied, so getCount and getView read its current
	 * contents.
	 */
	public ApplyRcordCallListAdapter(Context context, List<PhoneEntity> list) {
		mInflater = LayoutInflater.from(context);
		if (mList == null) {
			this.mList = list;
		} else {
			mList = new ArrayList<PhoneEntity>();
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneEntity entity = mList.get(position);
		Holder h = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.apply_record_call_listview_item, null);
			h = new Holder();
			h.jobName = (TextView) convertView.findViewById(R.id.applyrecordcallcompany);
			h.time = (TextView) convertView.findViewById(R.id.applyrecordcalltime);
			h.companyName = (TextView) convertView.findViewById(R.id.applyrecordcallname);
			h.salary = (TextView) convertView.findViewById(R.id.applyrecordcallsalary);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		h.jobName.setText(entity.jobName);
		// createdTime is shown as yyyy-MM-dd in the device time zone.
		h.time.setText((String) DateFormat.format("yyyy-MM-dd", entity.createdTime));
		h.salary.setText(entity.salary);
		// The company name and phone share one TextView, separated by three spaces; a name X and a
		// phone 123 give "X   123".
		h.companyName.setText(entity.companyName + "   " + entity.phone);
		return convertView;
	}

	public class Holder {
		public TextView jobName, time, address, salary, companyName;
	}

}
