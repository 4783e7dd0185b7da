/*
 * Lists salary sheets that are appended one at a time with add; each row prints every key-value
 * pair of its sheet in the sheet's order, using the same row layout as the fund adapter.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbenex.lib.BaseArrayListAdapter;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.SalaryEntity;
import com.calbenex.tongfayongren.entity.SalaryInfoKeyValueEntity;

/**
 * 薪资查询结果：每行一张工资单，逐项列出"名称:值"
 */
public class InquireSalaryListAdapter extends BaseArrayListAdapter<SalaryEntity> {

	public InquireSalaryListAdapter(Context context) {
		super(context);
	}

	public void add(SalaryEntity entity) {
		// Appends to the end and redraws at once.
		mList.add(entity);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.fund_account_listview_item, null);
		}
		TextView info = (TextView) view.findViewById(R.id.fund_account_detail_info);
		// Cleared first because a recycled row still holds the previous sheet's text, and the loop
		// only appends.
		info.setText("");
		for (SalaryInfoKeyValueEntity item : getItem(position).getData()) {
			// Each pair becomes one "key:value" line ending with a newline.
			info.append(item.getKey() + ":" + item.getValue() + "\n");
		}
		return view;
	}
}
