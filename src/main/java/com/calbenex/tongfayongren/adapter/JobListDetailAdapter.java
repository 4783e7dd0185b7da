/*
 * Binds JobDetailList entries to job_list_item rows through their getters, filling title, short
 * description, company type, company, region and created date. The Holder stored in each row's tag
 * lets recycled rows skip the view lookups. The list is kept as passed and must not be null,
 * because getCount reads its size.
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
import com.calbenex.tongfayongren.entity.JobDetailList;

import java.util.List;

public class JobListDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<JobDetailList> mList;

	public JobListDetailAdapter(Context context, List<JobDetailList> mList) {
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
		JobDetailList entity = mList.get(position);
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
		holder.jobName.setText(entity.getTitle());
		holder.intro.setText(entity.getDescriptionSimple());
		holder.companyType.setText(entity.getCompanyType());
		holder.company.setText(entity.getCompany());
		holder.address.setText(entity.getRegion());
		// The value from getCreatedTime is treated as epoch milliseconds and formatted as
		// year-month-day.
		String time = (String) DateFormat.format("yyyy-MM-dd",
				Long.valueOf(entity.getCreatedTime()));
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
