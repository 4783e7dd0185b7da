/*
 * Turns a fund report into ReservedFundEntity records, one per element of its "Data" array. It
 * does not call checkError or read "status"; instead an integer "ErrorCode" decides the outcome,
 * where 0, or a missing code, means success and any other value returns null. Each record copies
 * the amount fields, employee and company identity, and the year and month the row belongs to.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ReservedFundEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservedFundListBuilder extends JSONLocalBuilder<ReservedFundEntity> {

	@Override
	public ReservedFundEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		return null;
	}

	@Override
	public List<ReservedFundEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		// Example: {"ErrorCode":0,"Data":[{...},{...}]} yields a two-item list, while
		// {"ErrorCode":3} yields null.
		int status = JSONUtils.getInt(jsonObject, "ErrorCode", 0);
		List<ReservedFundEntity> reservedFundList=null;
		if (status!=0) {
			reservedFundList=null;
		} else {
			reservedFundList=new ArrayList<ReservedFundEntity>();
			JSONArray ja=jsonObject.getJSONArray("Data");
			
			ReservedFundEntity reservedFund;
			JSONObject jo;
			for(int i=0;i<ja.length();i++){
				reservedFund=new ReservedFundEntity();
				jo=new JSONObject(ja.get(i).toString());
				// Every amount is read as an int with fallback 0, and the keys keep the response's
				// capitalised names exactly as written.
				reservedFund.setPFCost(JSONUtils.getInt(jo, "PFCost", 0));
				reservedFund.setP_Amount(JSONUtils.getInt(jo, "P_Amount", 0));
				reservedFund.setC_Amount(JSONUtils.getInt(jo, "C_Amount", 0));
				reservedFund.setP_PFAmount(JSONUtils.getInt(jo, "P_PFAmount", 0));
				reservedFund.setC_PFAmount(JSONUtils.getInt(jo, "C_PFAmount", 0));
				reservedFund.setP_PFRepayAmount(JSONUtils.getInt(jo, "P_PFRepayAmount", 0));
				reservedFund.setC_PFRepayAmount(JSONUtils.getInt(jo, "C_PFRepayAmount", 0));
				reservedFund.setEmpId(JSONUtils.getInt(jo, "EmpId", 0));
				reservedFund.setEmpId(JSONUtils.getInt(jo, "EmpId", 0));
				reservedFund.setEmpName(JSONUtils.getString(jo, "EmpName", ""));
				reservedFund.setIDCard(JSONUtils.getString(jo, "IDCard", ""));
				reservedFund.setYear(JSONUtils.getInt(jo, "Year", 0));
				reservedFund.setMonth(JSONUtils.getInt(jo, "Month", 0));
				reservedFund.setCompanyId(JSONUtils.getInt(jo, "CompanyId", 0));
				reservedFund.setCompanyName(JSONUtils.getString(jo, "CompanyName", ""));
				reservedFundList.add(reservedFund);
			}
		}
		return reservedFundList;
	}

}
