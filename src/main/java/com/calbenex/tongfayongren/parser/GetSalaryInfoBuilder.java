/*
 * Parses a salary query response into one result per pay record, with the company, period, wage
 * sheet and employee of each. Success is given by a boolean ReturnStatus rather than a status
 * code, so checkError is not used.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.SalaryQueryResultEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSalaryInfoBuilder extends JSONLocalBuilder<List<SalaryQueryResultEntity>> {

	@Override
	public List<SalaryQueryResultEntity> build(JSONObject jsonObject) throws JSONException,
			CommException {
		List<SalaryQueryResultEntity> list = null;
		// When ReturnStatus is false or absent the method returns null, not an empty list.
		if (JSONUtils.getBoolean(jsonObject, "ReturnStatus", false)) {
			list = new ArrayList<SalaryQueryResultEntity>();		
			// Data holds the array itself; its text is parsed again, so a missing Data makes the
			// empty default fail with JSONException.
			JSONArray jsonArray = new JSONArray(JSONUtils.getString(jsonObject, "Data", ""));
			for(int i=0;i<jsonArray.length();i++){
				SalaryQueryResultEntity entity = new SalaryQueryResultEntity();
				// getJSONObject throws JSONException if an element is not an object.
				JSONObject jsObject = jsonArray.getJSONObject(i);
				// Every field, including Year, Month and the ids, is stored as a string as
				// received, with an empty string as the default.
				entity.setCompanyId(JSONUtils.getString(jsObject, "CompanyId", ""));
				entity.setCompanyName(JSONUtils.getString(jsObject, "CompanyName", ""));
				entity.setYear(JSONUtils.getString(jsObject, "Year", ""));
				entity.setWagesName(JSONUtils.getString(jsObject, "WagesName", ""));
				entity.setEmpId(JSONUtils.getString(jsObject, "EmpId", ""));
				entity.setMonth(JSONUtils.getString(jsObject, "Month", ""));
				entity.setWagesCode(JSONUtils.getString(jsObject, "WagesCode", ""));
				entity.setPersonType(JSONUtils.getString(jsObject, "PersonType", ""));
				list.add(entity);
			}
		}
		return list;
	}

}
