/*
 * Parses a list of hot items, each a name and a sign string, from the entities array; only
 * buildList does the work, and build returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.HotEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotListBuilder extends JSONLocalBuilder<HotEntity> {

	@Override
	public HotEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		
		return null;
	}


	@Override
    public List<HotEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
		checkError(jsonObject);
		List<HotEntity> mList = new ArrayList<HotEntity>();
		// The default here is "300", so a response with no status passes checkError yet gives an
		// empty list; this method returns an empty list, never null, when the status is not "200".
		if (JSONUtils.getString(jsonObject, "status", "300").equals("200")) {
			JSONArray ja = jsonObject.getJSONArray("entities");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = new JSONObject(ja.get(i).toString());
				HotEntity entity = new HotEntity();
				entity.name = JSONUtils.getString(jo, "name", "");
				entity.sign = JSONUtils.getString(jo, "sign", "");
				mList.add(entity);
			}
		}
		return mList;
	}
}
