/*
 * Turns an industry response into a list of ConditionEntity items. When status is "200", it walks
 * the companyTypes array and fills only id and companyType on each entity, leaving the other
 * condition fields unset.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ConditionEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: Condition4Builder
 * @Description: 行业
 * 
 */
public class Condition4Builder extends
		JSONLocalBuilder<ConditionEntity> {

	@Override
	public ConditionEntity build(
			JSONObject jsonObject) throws JSONException, CommException {
		// Single-object parsing is not supported here and returns null, so callers use buildList.
		return null;
	}

	@Override
	public List<ConditionEntity> buildList(
			JSONObject jsonObject) throws JSONException, CommException {
		checkError(jsonObject);
		List<ConditionEntity> mList = new ArrayList<ConditionEntity>();

		// A missing status defaults to "300", so the result is an empty list, never null, unless
		// status is exactly "200".
		if (JSONUtils.getString(jsonObject, "status", "300")
				.equals("200")) {
			JSONArray ja = jsonObject.getJSONArray("companyTypes");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = new JSONObject(ja.get(i).toString());

				ConditionEntity entity = new ConditionEntity();
				// Absent ids become 0 and absent companyType text becomes "".
				entity.id = JSONUtils
						.getInt(jo, "id", 0);
				entity.companyType = JSONUtils.getString(jo,
						"companyType", "");
				mList.add(entity);
			}
		}

		return mList;
	}

}
