/*
 * Shows QuestionListEntity items as rows of title and creation date, reusing each row's TextViews
 * through a Holder kept in the row's tag.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.QuestionListEntity;

import java.util.List;

public class QuestionSurveyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<QuestionListEntity> mList;
	private BaseDialog mDialog;
	private Context context;

	public QuestionSurveyAdapter(Context context, List<QuestionListEntity> list) {
		mInflater = LayoutInflater.from(context);
		this.context= context;
		mList = list;
	}
 
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		 QuestionListEntity entity = mList.get(position);
		// Only a new row is inflated and tagged; a recycled one must already carry a Holder.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.question_list, null);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// createdTime must be epoch milliseconds written as digits, or Long.valueOf throws
		// NumberFormatException; only year, month and day are shown.
		holder.time.setText((String)DateFormat.format("yyyy-MM-dd", Long.valueOf(entity.createdTime)));
		holder.name.setText(entity.title);
		return convertView;
	}

	
	/**
	 * Caches the two TextViews of one row so a recycled row skips findViewById.
	 */
	class Holder {
		public TextView name;
		public TextView time ; 
	}
}
