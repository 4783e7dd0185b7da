/*
 * Parses a response whose "status" is "200" into PhoneEntity items from its "entities" array,
 * after the inherited checkError runs on the whole object. A missing status falls back to "300",
 * so such a response, like any other non-200 one, yields an empty list and never null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.PhoneEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneListBuilder extends JSONLocalBuilder<PhoneEntity> {

	@Override
	public PhoneEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		return null;
	}

	@Override
	public List<PhoneEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		checkError(jsonObject);
		PhoneEntity entity;
		List<PhoneEntity> mList = new ArrayList<PhoneEntity>();
		String status = JSONUtils.getString(jsonObject, "status", "300");
		if (status.equals("200")) {
			JSONArray ja = jsonObject.getJSONArray("entities");
			JSONObject jo;
			for (int i = 0; i < ja.length(); i++) {
				jo = new JSONObject(ja.get(i).toString());
				entity = new PhoneEntity();
				entity.salary = JSONUtils.getString(jo, "salary", "");
				entity.companyName = JSONUtils.getString(jo, "companyName", "");
				// createdTime is read as a long with fallback 0, unlike the string fields around
				// it, so the entity holds a numeric value here.
				entity.createdTime = JSONUtils.getLong(jo, "createdTime", 0);
				entity.jobName = JSONUtils.getString(jo, "jobName", "");
				entity.phone = JSONUtils.getString(jo, "phone", "");
				entity.address = JSONUtils.getString(jo, "address", "");
				mList.add(entity);
			}
		}
		return mList;
	}
}
