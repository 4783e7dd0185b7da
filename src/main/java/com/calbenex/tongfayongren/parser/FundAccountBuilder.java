/*
 * Parses a fund-account response into a list of monthly cost records, each holding company and
 * period fields plus a nested cost breakdown. Only buildList does real work; build always gives
 * null, so callers must use the list form.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.FundAccountEntity;
import com.calbenex.tongfayongren.entity.FundAccountItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundAccountBuilder extends JSONLocalBuilder<FundAccountEntity> {

	@Override
	public FundAccountEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		
		// The single-object form returns null whatever the input.
		return null;
		
	}
	
	@Override
    public List<FundAccountEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
		List<FundAccountEntity> list = null;
		// Unlike several builders here, this one does not call checkError, so status 10 or 500
		// simply returns null; a missing status counts as success.
		if (!JSONUtils.getString(jsonObject, "status", "200").equals("200")) {
			return null;
		}else
		{
			list = new ArrayList<FundAccountEntity>();
			// getJSONArray throws JSONException when Data is absent or not an array, aborting the
			// whole list.
			JSONArray ja = jsonObject.getJSONArray("Data");
			for (int i = 0; i < ja.length(); i++) {
				FundAccountEntity item = new FundAccountEntity();
				JSONObject jo = new JSONObject(ja.get(i).toString());
				item.setCompanyName(JSONUtils.getString(jo, "CompanyName", ""));
				item.setCompanyId(JSONUtils.getInt(jo, "CompanyId", 0));
				item.setCostTitle(JSONUtils.getString(jo, "CostTitle", ""));
				item.setYear(JSONUtils.getInt(jo, "Year", 0));
				item.setMonth(JSONUtils.getInt(jo, "Month", 0));
				
				FundAccountItemEntity entity = new FundAccountItemEntity();
				// The nested breakdown is read from the key CoseItem, spelled as shown, with null
				// as the default.
				JSONObject jo1 = JSONUtils.getJSONObject(jo, "CoseItem", null);
				// Every cost amount stays a string, so any sum or comparison needs parsing by the
				// caller.
				entity.setWagesTotal(JSONUtils.getString(jo1, "WagesTotal", ""));
				entity.setCurrWagesTotal(JSONUtils.getString(jo1, "CurrWagesTotal", ""));
				entity.setMWTVCost(JSONUtils.getString(jo1, "MWTVCost", ""));
				entity.setSSCost(JSONUtils.getString(jo1, "SSCost", ""));
				entity.setP_SSCost(JSONUtils.getString(jo1, "P_SSCost", ""));
				entity.setC_SSCost(JSONUtils.getString(jo1, "C_SSCost", ""));
				entity.setBunsSSCost(JSONUtils.getString(jo1, "BunsSSCost", ""));
				entity.setPFCost(JSONUtils.getString(jo1, "PFCost", ""));
				entity.setP_PFCost(JSONUtils.getString(jo1, "P_PFCost", ""));
				entity.setC_PFCost(JSONUtils.getString(jo1, "C_PFCost", ""));
				entity.setOtherCost(JSONUtils.getString(jo1, "OtherCost", ""));
				entity.setAgentTax(JSONUtils.getString(jo1, "AgentTax", ""));
				entity.setActualCost(JSONUtils.getString(jo1, "ActualCost", ""));
				entity.setCostTotal(JSONUtils.getString(jo1, "CostTotal", ""));
				
				// Each record gets its own breakdown object before it is appended in array order.
				item.setItemEntity(entity);
				
				list.add(item);
			}
			
		}
		return list;
	}

}
