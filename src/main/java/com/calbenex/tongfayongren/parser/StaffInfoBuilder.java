/*
 * Builds a StaffInfoResultList from a response whose integer "ErrorCode" must be 0. It copies
 * "ErrorMessages" and adds one StaffInfoEntity to the result's mResultList for each element of the
 * "Data" array. Missing text fields fall back to null and missing ids to -1.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.parser.JSONBuilder;
import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.StaffInfoEntity;
import com.calbenex.tongfayongren.entity.staffinfo.StaffInfoResultList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffInfoBuilder extends JSONBuilder<StaffInfoResultList>{
	
	@Override
	public StaffInfoResultList build(JSONObject jsonObject) throws JSONException,
			CommException {
		int status = JSONUtils.getInt(jsonObject, "ErrorCode", 0);
		StaffInfoResultList resultEntity = null;
		if (status != 0)
			resultEntity = null;
		else {
			// Data is read with a null default and checked below, so ErrorCode 0 without Data
			// gives a result with no entities added instead of an exception.
			JSONArray ja = JSONUtils.getJSONArray(jsonObject, "Data", null);
			resultEntity = new StaffInfoResultList();
			resultEntity.setErrorMessages(JSONUtils.getString(jsonObject, "ErrorMessages", ""));
			if(ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					StaffInfoEntity entity = new StaffInfoEntity();
					JSONObject jo = new JSONObject(ja.get(i).toString());
					entity.setAddress(JSONUtils.getString(jo, "Address", null));
					// CompanyId and EmpId fall back to -1, which sets an absent id apart from a
					// real 0. The text fields fall back to null, so readers may need null checks.
					entity.setCompanyId(JSONUtils.getInt(jo, "CompanyId", -1));
					entity.setCompanyName(JSONUtils.getString(jo, "CompanyName", null));
					entity.setDepart(JSONUtils.getString(jo, "Depart", null));
					entity.setEmpId(JSONUtils.getInt(jo, "EmpId", -1));
					entity.setEmpName(JSONUtils.getString(jo, "EmpName",null));
					entity.setIDCard(JSONUtils.getString(jo, "IDCard", null));
					entity.setMobile(JSONUtils.getString(jo, "Mobile", null));
					entity.setPhone(JSONUtils.getString(jo, "Phone", null));
					entity.setUseWay(JSONUtils.getString(jo, "UseWay", null));
					// Entities go straight into the mResultList field in "Data" order.
					resultEntity.mResultList.add(entity);
				}
			}
		}
		return resultEntity;
	}
	
}
