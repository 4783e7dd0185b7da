/*
 * Converts the "entities" array of a response into RechargeRecordEntity records covering amount,
 * check status, times, phone number, user and description. A missing "status" falls back to "200"
 * and is parsed as success, and any other value returns null rather than an empty list.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.RechargeRecordEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordBuilder extends JSONLocalBuilder<RechargeRecordEntity> {

	@Override
	public RechargeRecordEntity build(JSONObject jsonObject)
			throws JSONException, CommException {
		return null;
	}

	@Override
	public List<RechargeRecordEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		checkError(jsonObject);

		List<RechargeRecordEntity> recordList=null;
		String status = JSONUtils.getString(jsonObject, "status","200");
		if (!status.equals("200")) {
			recordList=null;
		} else {
			recordList=new ArrayList<RechargeRecordEntity>();
			JSONArray ja=jsonObject.getJSONArray("entities");
			
			RechargeRecordEntity record;
			JSONObject jo;
			for(int i=0;i<ja.length();i++){
				record=new RechargeRecordEntity();
				jo=new JSONObject(ja.get(i).toString());
				record.setCharge(JSONUtils.getInt(jo, "charge", 0));
				record.setCheckStatus(JSONUtils.getInt(jo, "checkStatus", 0));
				// The key "createdTime" feeds setCreateTime; it and orderSuccessTime are longs
				// with fallback 0.
				record.setCreateTime(JSONUtils.getLong(jo, "createdTime", 0));
				record.setId(JSONUtils.getInt(jo, "id", 0));
				// phoneNum is read as a long, so an eleven-digit number, which exceeds the int
				// maximum of 2147483647, still fits.
				record.setPhoneNum(JSONUtils.getLong(jo, "phoneNum", 0));
				record.setUserId(JSONUtils.getInt(jo, "userId", 0));
				record.setUserName(JSONUtils.getString(jo, "userName", ""));
				record.setOrderSuccessTime(JSONUtils.getLong(jo,
						"orderSuccessTime", 0));
				record.setDescript(JSONUtils.getString(jo, "descript", ""));
				recordList.add(record);
			}
		}
		return recordList;
	}

}
