/*
 * Shows ResumeCenterEntity entries as rows with the job name, posting date, salary, address,
 * number of openings, required degree, and whether the application was delegated or sent by the
 * user. Rows are recycled through a Holder in the view tag. Every field is rewritten on each bind,
 * so no value from a reused row remains.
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
import com.calbenex.tongfayongren.entity.ResumeCenterEntity;

import java.util.ArrayList;
import java.util.List;

public class ApplyListAdapter extends BaseAdapter {

	List<ResumeCenterEntity> mList;
	private LayoutInflater mInflater;

	public ApplyListAdapter(Context context, List<ResumeCenterEntity> list) {
		mInflater = LayoutInflater.from(context);
		if (mList == null) {
			this.mList = list;
		} else {
			mList = new ArrayList<ResumeCenterEntity>();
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
		// The entity's fields are read directly rather than through getters.
		ResumeCenterEntity entity = mList.get(position);
		Holder h = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.resume_list_item, null);
			h = new Holder();
			h.jobName = (TextView) convertView.findViewById(R.id.job_Name);
			h.time = (TextView) convertView.findViewById(R.id.time);
			h.salary = (TextView) convertView.findViewById(R.id.salary);
			h.address = (TextView) convertView.findViewById(R.id.address);
			h.degree = (TextView) convertView.findViewById(R.id.degree);
			h.delegation = (TextView) convertView.findViewById(R.id.Delegation);
			h.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		h.jobName.setText(entity.jobName);
		// Android's DateFormat formats createdTime as yyyy-MM-dd in the device time zone.
		h.time.setText((String) DateFormat.format("yyyy-MM-dd", entity.createdTime));
		h.salary.setText(entity.salary);
		h.address.setText(entity.address);
		// The number of openings gets the prefix "招聘：", so 3 shows as "招聘：3".
		h.num.setText("招聘：" + entity.number);
		h.degree.setText(entity.degree);
		// Both branches set the label, so a recycled row never keeps the previous entry's source.
		if (entity.isDelegation) {
			h.delegation.setText("委托投递");
		} else {
			h.delegation.setText("用户投递");
		}
		return convertView;
	}

	public class Holder {
		public TextView jobName, time, address, salary,degree, delegation, num;

	}

}
