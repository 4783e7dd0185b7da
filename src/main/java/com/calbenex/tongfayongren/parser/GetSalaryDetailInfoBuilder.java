/*
 * Turns a salary-detail response into an ordered list of column-name and value pairs taken from
 * Data and then WagesInfo.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.SalaryInfoKeyValueEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSalaryDetailInfoBuilder extends JSONLocalBuilder<List<SalaryInfoKeyValueEntity>> {

	@Override
	public List<SalaryInfoKeyValueEntity> build(JSONObject jsonObject) throws JSONException,
			CommException {
		List<SalaryInfoKeyValueEntity> list = null;
		// A false or missing ReturnStatus gives null rather than an empty list.
		if (JSONUtils.getBoolean(jsonObject, "ReturnStatus", false)) {
			list = new ArrayList<SalaryInfoKeyValueEntity>();		
			// Data is read as text and parsed into an object, then WagesInfo is read as text and
			// parsed into an array; if either is missing, parsing the empty default throws
			// JSONException.
			JSONArray jsonArray = new JSONArray(JSONUtils.getString(new JSONObject(JSONUtils.getString(jsonObject, "Data", "")), "WagesInfo", ""));
			for(int i=0;i<jsonArray.length();i++){
				SalaryInfoKeyValueEntity entity = new SalaryInfoKeyValueEntity();
				// ColName becomes the key and Values the value, one pair per element, in array
				// order.
				entity.setKey(JSONUtils.getString(jsonArray.getJSONObject(i), "ColName", ""));
				entity.setValue(JSONUtils.getString(jsonArray.getJSONObject(i), "Values", ""));
				list.add(entity);
			}
		}
		return list;
	}

}
