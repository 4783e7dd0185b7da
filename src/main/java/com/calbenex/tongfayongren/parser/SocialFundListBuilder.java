/*
 * Turns a response's "Data" array into a list of SocialFundEntity records, one for each element,
 * with cost, amount and repay figures plus employee, company and period fields. Success is judged
 * by an integer "ErrorCode" of 0 rather than by a "status" string, and checkError is not called.
 * build returns null for any input, so only buildList produces entities.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.parser.JSONBuilder;
import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.SocialFundEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialFundListBuilder extends JSONBuilder<SocialFundEntity> {
	@Override
	public SocialFundEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		return null;
	}

	@Override
	public List<SocialFundEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		// ErrorCode has 0 as its fallback, so a response without that key counts as success. Any
		// non-zero value, such as 3 or -1, gives null.
		int status = JSONUtils.getInt(jsonObject, "ErrorCode", 0);
		List<SocialFundEntity> socialFundList = null;
		if (status != 0)
			socialFundList = null;
		else {
			socialFundList = new ArrayList<SocialFundEntity>();
			// org.json's getJSONArray throws JSONException if "Data" is missing or is not an
			// array. ErrorCode 0 without "Data" therefore fails rather than returning an empty
			// list.
			JSONArray ja = jsonObject.getJSONArray("Data");
			for (int i = 0; i < ja.length(); i++) {
				SocialFundEntity socialFund = new SocialFundEntity();
				// Each element is parsed again from its text form; a non-object element throws
				// JSONException and the whole list is lost.
				JSONObject jo = new JSONObject(ja.get(i).toString());
				// All cost, amount and repay figures are read as ints with 0 as the fallback, so a
				// missing figure and a real 0 look the same.
				socialFund.setDICost(JSONUtils.getInt(jo, "DICost", 0));
				socialFund.setOICost(JSONUtils.getInt(jo, "OICost", 0));
				socialFund.setIMCost(JSONUtils.getInt(jo, "IMCost", 0));
				socialFund.setWICost(JSONUtils.getInt(jo, "WICost", 0));
				socialFund.setFMCost(JSONUtils.getInt(jo, "FMCost", 0));
				socialFund.setP_Amount(JSONUtils.getInt(jo, "P_Amount", 0));
				socialFund.setC_Amount(JSONUtils.getInt(jo, "C_Amount", 0));
				socialFund.setP_OIAmount(JSONUtils.getInt(jo, "P_OIAmount", 0));
				socialFund.setP_DIAmount(JSONUtils.getInt(jo, "P_DIAmount", 0));
				socialFund.setP_WIAmount(JSONUtils.getInt(jo, "P_WIAmount", 0));
				socialFund.setP_LDIAmount(JSONUtils.getInt(jo, "P_LDIAmount", 0));
				socialFund.setP_CIAmount(JSONUtils.getInt(jo, "P_CIAmount", 0));
				socialFund.setC_OIAmount(JSONUtils.getInt(jo, "C_OIAmount", 0));
				socialFund.setC_DIAmount(JSONUtils.getInt(jo, "C_DIAmount", 0));
				socialFund.setC_WIAmount(JSONUtils.getInt(jo, "C_WIAmount", 0));
				socialFund.setC_IMAmount(JSONUtils.getInt(jo, "C_IMAmount", 0));
				socialFund.setC_FMAmount(JSONUtils.getInt(jo, "C_FMAmount", 0));
				socialFund.setC_LDIAmount(JSONUtils.getInt(jo, "C_LDIAmount", 0));
				socialFund.setC_CIAmount(JSONUtils.getInt(jo, "C_CIAmount", 0));
				socialFund.setP_RepayOI(JSONUtils.getInt(jo, "P_RepayOI", 0));
				socialFund.setP_RepayDI(JSONUtils.getInt(jo, "P_RepayDI", 0));
				socialFund.setP_RepayWI(JSONUtils.getInt(jo, "P_RepayWI", 0));
				socialFund.setC_RepayOI(JSONUtils.getInt(jo, "C_RepayOI", 0));
				socialFund.setC_RepayDI(JSONUtils.getInt(jo, "C_RepayDI", 0));
				socialFund.setC_RepayWI(JSONUtils.getInt(jo, "C_RepayWI", 0));
				socialFund.setC_RepayIM(JSONUtils.getInt(jo, "C_RepayIM", 0));
				socialFund.setC_RepayFM(JSONUtils.getInt(jo, "C_RepayFM", 0));
				// EmpName, IDCard and CompanyName are the only text fields, and each falls back to
				// "".
				socialFund.setEmpId(JSONUtils.getInt(jo, "EmpId", 0));
				socialFund.setEmpName(JSONUtils.getString(jo, "EmpName", ""));
				socialFund.setIDCard(JSONUtils.getString(jo, "IDCard", ""));
				// Year and Month are kept as separate ints, each falling back to 0.
				socialFund.setYear(JSONUtils.getInt(jo, "Year", 0));
				socialFund.setMonth(JSONUtils.getInt(jo, "Month", 0));
				socialFund.setCompanyId(JSONUtils.getInt(jo, "CompanyId", 0));
				socialFund.setCompanyName(JSONUtils.getString(jo, "CompanyName", ""));
				socialFundList.add(socialFund);
			}
		}
		// null when ErrorCode is non-zero; otherwise a list in "Data" order.
		return socialFundList;
	}
}
