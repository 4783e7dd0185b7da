/*
 * Builds MenuItemEntity items from the "positions" array of a response, copying id, parentId,
 * level and name from each element. Unlike the builders that default to "300", a missing "status"
 * falls back to "200" and counts as success, while any other status returns null instead of an
 * empty list.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.MenuItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionBuilder extends JSONLocalBuilder<MenuItemEntity> {

	@Override
	public MenuItemEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		return null;
	}

	@Override
	public List<MenuItemEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		checkError(jsonObject);

		List<MenuItemEntity> menuList=null;
		String status = JSONUtils.getString(jsonObject, "status","200");
		if (!status.equals("200")) {
			menuList=null;
		} else {
			menuList=new ArrayList<MenuItemEntity>();
			// getJSONArray throws JSONException when "positions" is absent, including the case
			// where status was missing and defaulted to "200".
			JSONArray ja=jsonObject.getJSONArray("positions");
			
			MenuItemEntity menuEntity;
			JSONObject jo;
			for(int i=0;i<ja.length();i++){
				menuEntity=new MenuItemEntity();
				jo=new JSONObject(ja.get(i).toString());
				menuEntity.setId(JSONUtils.getInt(jo, "id", 0));
				menuEntity.setParentId(JSONUtils.getInt(jo, "parentId", 0));
				menuEntity.setLevel(JSONUtils.getInt(jo, "level", 0));
				menuEntity.setName(JSONUtils.getString(jo, "name", ""));
				menuList.add(menuEntity);
			}
		}
		return menuList;
	}
}
