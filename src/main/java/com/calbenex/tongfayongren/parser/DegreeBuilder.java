/*
 * Parses a degree response into DegreeEntity items with id, name, num and a deleted flag, taken
 * from the degrees array.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.DegreeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DegreeBuilder extends JSONLocalBuilder<DegreeEntity> {

	@Override
	public DegreeEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		// Only list parsing is supported; this returns null.
		return null;
	}

	@Override
	public List<DegreeEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		checkError(jsonObject);
		// The list starts as null and is created only on success, so callers must handle a null
		// result.
		List<DegreeEntity> itemList = null;
		// Unlike the condition builders, a missing status defaults to "200" and is parsed; any
		// other explicit status returns null.
		if (JSONUtils.getString(jsonObject, "status", "200").equals("200")) {
			itemList = new ArrayList<DegreeEntity>();
			// A successful response without degrees throws JSONException.
			JSONArray ja = jsonObject.getJSONArray("degrees");
			for (int i = 0; i < ja.length(); i++) {
				DegreeEntity item = new DegreeEntity();
				JSONObject jo = new JSONObject(ja.get(i).toString());
				item.setId(JSONUtils.getInt(jo, "id", 0));
				item.setDegree(JSONUtils.getString(jo, "degree", ""));
				item.setNum(JSONUtils.getInt(jo, "num", 0));
				item.setDeleted(JSONUtils
						.getBoolean(jo, "isDeleted", false));
				itemList.add(item);
			}
		}
		return itemList;

	}

}
