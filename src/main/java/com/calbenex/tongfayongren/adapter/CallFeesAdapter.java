/*
 * Fills rows of recharge records with the amount, date, id, phone number, description and a status
 * label. Items and the inflater come from the BaseArrayListAdapter superclass, and rows are
 * recycled through a Holder tag. Optional parts are set to GONE, so a row collapses when a record
 * has no phone or no description.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbenex.lib.BaseArrayListAdapter;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.RechargeRecordEntity;

/**
 * @ClassName:CallFeesAdapter.java
 * @Description:充值记录
 */

public class CallFeesAdapter extends BaseArrayListAdapter<RechargeRecordEntity> {

	public CallFeesAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This getItem comes from the typed superclass and returns the entity itself, not its
		// position.
		RechargeRecordEntity entity = getItem(position);
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_call_fees_manage, null);
			holder.charge = (TextView) convertView.findViewById(R.id.item_call_fees_charge);
			holder.createdTime = (TextView) convertView.findViewById(R.id.item_call_fees_create_time);
			holder.id = (TextView) convertView.findViewById(R.id.item_call_fees_id);
			holder.phoneNum = (TextView) convertView.findViewById(R.id.item_call_fees_phone_num);
			holder.checkStatus = (TextView) convertView.findViewById(R.id.call_fees_checkStatus);
			holder.descript = (TextView) convertView.findViewById(R.id.call_fees_descript);
			holder.pLayout = (LinearLayout) convertView.findViewById(R.id.call_phone_layout);
			holder.dLayout = (LinearLayout) convertView.findViewById(R.id.call_d_layout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.charge.setText(entity.getCharge() + "");
		// getCreateTime is turned into a string and parsed back as a long of epoch milliseconds
		// before it is formatted as yyyy-MM-dd.
		holder.createdTime.setText((String) DateFormat.format("yyyy-MM-dd",
				Long.parseLong(String.valueOf(entity.getCreateTime()))));
		holder.id.setText(entity.getId() + "");
		// A phone number of 0 marks a record without one, and both the number and its surrounding
		// layout are hidden. The else branch sets VISIBLE again because a recycled row may have
		// been hidden for an earlier record.
		if (entity.getPhoneNum() == 0) {
			holder.phoneNum.setVisibility(View.GONE);
			holder.pLayout.setVisibility(View.GONE);
		} else {
			holder.phoneNum.setVisibility(View.VISIBLE);
			holder.phoneNum.setText(entity.getPhoneNum() + "");
			holder.pLayout.setVisibility(View.VISIBLE);
		}
		// An empty description follows the same hide-or-show rule, hiding both the text and its
		// layout.
		if (entity.getDescript().equals("")) {
			holder.descript.setVisibility(View.GONE);
			holder.dLayout.setVisibility(View.GONE);
		} else {
			holder.descript.setVisibility(View.VISIBLE);
			holder.descript.setText(entity.getDescript());
			holder.dLayout.setVisibility(View.VISIBLE);
		}
		switch (entity.getCheckStatus()) {// 充值状态
		// Only statuses 2, 3 and 4 set a label, meaning in progress, success and failure. Any
		// other value leaves the TextView's current text in place.
		case 2:
			holder.checkStatus.setText("正在充值中");
			break;
		case 3:
			holder.checkStatus.setText("充值成功");
			break;
		case 4:
			holder.checkStatus.setText("充值失败");
			break;
		default:
			break;
		}
		return convertView;
	}

	class Holder {
		TextView charge, descript, checkStatus, id, phoneNum, createdTime;
		LinearLayout pLayout, dLayout;
	}

}
