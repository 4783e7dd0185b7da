/*
 * Binds a list of work-experience entries to list rows, showing each entry's company and its
 * period as "year-month~year-month". When the entry's end time has not yet passed, the end of the
 * period is replaced by the app's "to now" string. Each row view is inflated once and then reused,
 * with its two text views kept in a holder stored as the view's tag.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;

import java.util.Calendar;
import java.util.List;

public class WorkExprienceListAdapter extends BaseAdapter{
	private List<WorkExprienceEntity> mList;
	private Context mContext;

	public WorkExprienceListAdapter(Context context,List<WorkExprienceEntity> list){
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
		Holder mHolder ;
		if(convertView == null){
			mHolder = new Holder();
			// Inflated with no parent, so the row's own root layout parameters are not resolved
			// against the list.
			convertView  = LayoutInflater.from(mContext).inflate(R.layout.include_exprience_list, null);
			mHolder.Name = (TextView) convertView.findViewById(R.id.name);
			mHolder.Period = (TextView) convertView.findViewById(R.id.period);
			convertView.setTag(mHolder);			
		}else{
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.Name.setText(mList.get(position).getCompany());
		
		// Calendar.MONTH is zero-based, hence the +1 on both months, and there is no zero padding:
		// a start in March 2015 and an end in November 2017 render as "2015-3~2017-11".
		if(Calendar.getInstance().getTimeInMillis() > mList.get(position).getEndTime()){
			Calendar startTime = Calendar.getInstance();
			startTime.setTimeInMillis(mList.get(position).getStartTime());
			Calendar endTime = Calendar.getInstance();
			endTime.setTimeInMillis(mList.get(position).getEndTime());
			mHolder.Period.setText(startTime.get(Calendar.YEAR)+"-"+(startTime.get(Calendar.MONTH)+1)+"~"+endTime.get(Calendar.YEAR)+"-"+(endTime.get(Calendar.MONTH)+1));
		}else{
			Calendar startTime = Calendar.getInstance();
			startTime.setTimeInMillis(mList.get(position).getStartTime());
			mHolder.Period.setText(startTime.get(Calendar.YEAR)+"-"+(startTime.get(Calendar.MONTH)+1)+"~"+mContext.getResources().getString(R.string.to_now));			
		}
		return convertView;
	}
	
	
	class Holder{
		public TextView Name, Period;
	
	}
}
