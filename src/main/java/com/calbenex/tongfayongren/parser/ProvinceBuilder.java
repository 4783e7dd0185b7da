/*
 * Turns the "regions" array of a response into ProvinceEntity items holding id, hasChild and
 * region name, after the inherited checkError runs. A missing "status" defaults to "200" and is
 * parsed; any other status returns null, so callers must check for null before using the list.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceBuilder extends JSONLocalBuilder<ProvinceEntity> {

	@Override
	public ProvinceEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		return null;
	}

	@Override
	public List<ProvinceEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		checkError(jsonObject);

		List<ProvinceEntity> itemList=null;
		String status = JSONUtils.getString(jsonObject, "status","200");
		if (!status.equals("200")) {
			itemList=null;
		} else {
			itemList=new ArrayList<ProvinceEntity>();
			JSONArray ja=jsonObject.getJSONArray("regions");
			
			ProvinceEntity item;
			JSONObject jo;
			for(int i=0;i<ja.length();i++){
				item=new ProvinceEntity();
				jo=new JSONObject(ja.get(i).toString());
				item.setId(JSONUtils.getInt(jo, "id", 0));
				// hasChild falls back to false when the key is absent, so such a region is
				// reported as having no children.
				item.setHasChild(JSONUtils.getBoolean(jo, "hasChild", false));
				item.setRegion(JSONUtils.getString(jo, "region", ""));
				itemList.add(item);
			}
		}
		return itemList;
	}
}
