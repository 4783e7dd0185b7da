/*
 * Parses the industry catalogue into a flat list of menu items; build returns null, so buildList
 * is the entry point.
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

public class IndustryBuilder extends JSONLocalBuilder<MenuItemEntity> {

	@Override
	public MenuItemEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		
		return null;
	}
	
	@Override
    public List<MenuItemEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
		checkError(jsonObject);
		List<MenuItemEntity> itemList = null;
		// A non-200 status gives null, while codes 10 and 500 have already thrown inside
		// checkError.
		if (!JSONUtils.getString(jsonObject, "status", "200").equals("200")) {
			return null;
		}else
		{
			itemList = new ArrayList<MenuItemEntity>();
			// A missing or non-array industries value throws JSONException.
			JSONArray ja = jsonObject.getJSONArray("industries");
			for (int i = 0; i < ja.length(); i++) {
				MenuItemEntity item = new MenuItemEntity();
				JSONObject jo = new JSONObject(ja.get(i).toString());
				// No tree is built: parentId and level stay on each item for the caller to group
				// by, and list order follows the response.
				item.setId(JSONUtils.getInt(jo, "id", 0));
				item.setParentId(JSONUtils.getInt(jo, "parentId", 0));	
				item.setLevel(JSONUtils.getInt(jo, "level", 0));	
				item.setName(JSONUtils.getString(jo, "name", ""));	

				itemList.add(item);
			}
			
		}
		return itemList;
	}

}
