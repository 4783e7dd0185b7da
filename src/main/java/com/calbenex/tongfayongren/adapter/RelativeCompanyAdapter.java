/*
 * Shows RelativeCompanyEntity items from the BaseArrayListAdapter base as company names with
 * checkboxes, and writes each checkbox change straight into the entity's selected flag.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calbenex.lib.BaseArrayListAdapter;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;

import java.util.List;

public class RelativeCompanyAdapter extends BaseArrayListAdapter<RelativeCompanyEntity> {

	public RelativeCompanyAdapter(Context mContext, List<RelativeCompanyEntity> existingDataArray) {
		super(mContext, existingDataArray);
	}

	public RelativeCompanyAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company_select, null);
			mHolder.mCompanyName = (TextView) convertView.findViewById(R.id.company_name);
			mHolder.mCheck = (CheckBox) convertView.findViewById(R.id.check_flag);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.mCompanyName.setText(getItem(position).getCompanyName());
		// The tag must change before setChecked: setChecked can fire the listener left by this
		// row's previous bind, which then reads the new entity and stores that entity's own
		// selected value, so the old item's flag is not overwritten.
		mHolder.mCheck.setTag(getItem(position));
		mHolder.mCheck.setChecked(getItem(position).isSelected());
		// A new listener replaces the previous one on each bind.
		mHolder.mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 必须先setTag 才能调用，保证getView的时候，复用的问题。
				RelativeCompanyEntity entity = (RelativeCompanyEntity) buttonView.getTag();
				entity.setSelected(isChecked);
			}
		});

		return convertView;
	}

	class Holder {
		TextView mCompanyName;
		CheckBox mCheck;
	}
}
