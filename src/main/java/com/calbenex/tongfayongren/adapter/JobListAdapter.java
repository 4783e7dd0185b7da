/*
 * Binds a list of job entries to job_list_item rows, showing title, short description, company
 * type, company, region and created date. Each row view is recycled through a Holder kept in its
 * tag, so the six view lookups happen only when a row is first inflated. The list is stored as
 * given and must not be null, since getCount reads its size.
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

import java.util.List;

public class JobListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<JobListEntity> mList;

	public JobListAdapter(Context context, List<JobListEntity> mList) {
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
		holder.company.setText(entity.company);
		holder.address.setText(entity.region);
		// createdTime is taken as milliseconds since the epoch and shown as year-month-day.
		String time = (String) DateFormat.format("yyyy-MM-dd",
				Long.valueOf(entity.createdTime));
		holder.time.setText(time);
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
