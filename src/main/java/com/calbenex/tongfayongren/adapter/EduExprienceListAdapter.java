/*
 * Shows a person's education history, one row per entry with the school name and a year-month
 * period. getView compares the entry's end date with the current time: entries that have ended
 * show start and end, the rest show the start followed by the to_now string.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;

import java.util.Calendar;
import java.util.List;

public class EduExprienceListAdapter extends BaseAdapter {

	private Context mContext;
	private List<EducationExprienceEntity> mList;

	public EduExprienceListAdapter(Context context,
			List<EducationExprienceEntity> list) {
		mContext = context;
		mList = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.include_exprience_list, null);
			mHolder.Name = (TextView) convertView.findViewById(R.id.name);
			mHolder.Period = (TextView) convertView.findViewById(R.id.period);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.Name.setText(mList.get(position).getSchool());
		// Start and end dates are epoch milliseconds; Calendar.MONTH is zero-based, hence the +1,
		// so month index 8 prints as 9. The text takes the form year-month~year-month, with no
		// zero padding on months.
		if (Calendar.getInstance().getTimeInMillis() > mList.get(position)
				.getEndDate()) {
			Calendar startTime = Calendar.getInstance();
			startTime.setTimeInMillis(mList.get(position).getStartDate());
			Calendar endTime = Calendar.getInstance();
			endTime.setTimeInMillis(mList.get(position).getEndDate());
			mHolder.Period.setText(startTime.get(Calendar.YEAR) + "-"
					+ (startTime.get(Calendar.MONTH) + 1) + "~"
					+ endTime.get(Calendar.YEAR) + "-"
					+ (endTime.get(Calendar.MONTH) + 1));
		} else {
			Calendar startTime = Calendar.getInstance();
			startTime.setTimeInMillis(mList.get(position).getStartDate());
			mHolder.Period.setText(startTime.get(Calendar.YEAR) + "-"
					+ (startTime.get(Calendar.MONTH) + 1) + "~"
					+ mContext.getResources().getString(R.string.to_now));
		}

		return convertView;
	}

	class Holder {
		public TextView Name;
		public TextView Period;
	}
}
