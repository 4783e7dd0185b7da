/*
 * Binds job entries to job_list_item rows with a Holder recycled through the view tag, like the
 * other job list adapters. A null list becomes an empty one, so the list shows no rows instead of
 * failing on getCount. The place field shows the entry's address rather than its region.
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
import com.calbenex.tongfayongren.entity.JobListEntity;

import java.util.ArrayList;
import java.util.List;

public class JobListCenterAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<JobListEntity> mList;

	public JobListCenterAdapter(Context context, List<JobListEntity> mList) {
		this.mInflater = LayoutInflater.from(context);
		if (null != mList) {
			this.mList = mList;
		} else {
			this.mList = new ArrayList<JobListEntity>();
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
	public View getView(int position, View view, ViewGroup parent) {
		// Read before the view branch so new and recycled rows bind the same entry.
		JobListEntity entity = mList.get(position);
		Holder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.job_list_item, null);
			holder = new Holder();
			holder.jobName = (TextView) view.findViewById(R.id.job_name);
			holder.time = (TextView) view.findViewById(R.id.job_time);
			holder.companyType = (TextView) view.findViewById(R.id.job_type);
			holder.intro = (TextView) view.findViewById(R.id.job_intro);
			holder.address = (TextView) view.findViewById(R.id.job_place);
			holder.company = (TextView) view.findViewById(R.id.job_company);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		holder.jobName.setText(entity.title);
		holder.intro.setText(entity.dscriptionSimple);
		holder.companyType.setText(entity.companyType);
		// createdTime is read as epoch milliseconds and formatted as year-month-day.
		String time = (String) DateFormat.format("yyyy-MM-dd",
				Long.valueOf(entity.createdTime));
		holder.time.setText(time);
		holder.address.setText(entity.address);
		holder.company.setText(entity.company);
		return view;
	}

	public class Holder {
		public TextView jobName;
		public TextView time;
		public TextView companyType;
		public TextView intro;
		public TextView address;
		public TextView company;
	}

}
