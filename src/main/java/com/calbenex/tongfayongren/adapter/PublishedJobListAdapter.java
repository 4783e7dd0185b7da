/*
 * Lists a company's published jobs, using the inflater and typed getItem of BaseArrayListAdapter.
 * Each row fills in the title, region, company, company type, an HTML-rendered description and a
 * creation date.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbenex.lib.BaseArrayListAdapter;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.JobListEntity;

/**
 * 公司职位列表：每行一条已发布的职位
 */
public class PublishedJobListAdapter extends BaseArrayListAdapter<JobListEntity> {

	public PublishedJobListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No holder is kept, so every view below is found again on each bind.
			convertView = mInflater.inflate(R.layout.list_published_job_item, null);
		}
		// getItem returns a typed JobListEntity, so no cast is needed.
		JobListEntity job = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(job.title);
		((TextView) convertView.findViewById(R.id.address)).setText(job.region);
		((TextView) convertView.findViewById(R.id.company_name)).setText(job.company);
		((TextView) convertView.findViewById(R.id.company_type)).setText(job.companyType);
		((TextView) convertView.findViewById(R.id.demand)).setText(Html.fromHtml(job.description));
		// createdTime is epoch milliseconds as text.
		((TextView) convertView.findViewById(R.id.job_create_time)).setText(
				(String) DateFormat.format("yyyy-MM-dd", Long.parseLong(job.createdTime)));
		// Html.fromHtml turns the description's markup into styled text instead of showing the
		// tags literally.
		return convertView;
	}
}
