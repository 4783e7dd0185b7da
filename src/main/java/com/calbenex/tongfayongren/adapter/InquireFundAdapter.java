/*
 * Lists salary sheets that are appended one at a time with add; each row prints only those
 * key-value pairs whose key contains 保险 or 公积金. mList and mInflater come from
 * BaseArrayListAdapter.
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
 * 社保公积金查询结果：每行一张工资单，只列出名称含"保险"或"公积金"的项
 */
public class InquireFundAdapter extends BaseArrayListAdapter<SalaryEntity> {

	public InquireFundAdapter(Context context) {
		super(context);
	}

	public void add(SalaryEntity entity) {
		// Appends to the end and redraws at once, so replies can be shown as they arrive.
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
			// Example: key 养老保险 with value 200 adds the line "养老保险:200", and every line ends with
			// a newline; keys without either word are skipped.
			if (item.getKey().contains("保险") || item.getKey().contains("公积金")) {
				info.append(item.getKey() + ":" + item.getValue() + "\n");
			}
		}
		return view;
	}
}
