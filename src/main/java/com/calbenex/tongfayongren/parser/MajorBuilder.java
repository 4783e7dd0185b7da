/*
 * Parses the "majors" array of a reply into generic MenuItemEntity items, each holding an id,
 * parentId, level and name. build returns null.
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

/**
 * 专业请求
 */
public class MajorBuilder extends JSONLocalBuilder<MenuItemEntity> {

    @Override
    public MenuItemEntity build(JSONObject jsonObject)
            throws JSONException, CommException {
        return null;
    }

    @Override
    public List<MenuItemEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        List<MenuItemEntity> itemList = null;
        checkError(jsonObject);
        // With "200" as the fallback, any other status string returns null rather than an empty
        // list.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            return itemList;
        }
        itemList = new ArrayList<MenuItemEntity>();
        // org.json throws JSONException when "majors" is absent.
        JSONArray ja = jsonObject.getJSONArray("majors");
        for (int i = 0; i < ja.length(); i++) {
            MenuItemEntity item = new MenuItemEntity();
            JSONObject jo = new JSONObject(ja.get(i).toString());
            item.setId(JSONUtils.getInt(jo, "id", 0));
            // parentId and level are copied as ints with zero as the fallback, so a missing value
            // reads as zero.
            item.setParentId(JSONUtils.getInt(jo, "parentId", 0));
            item.setLevel(JSONUtils.getInt(jo, "level", 0));
            // The name comes from the key "majorName", not "name".
            item.setName(JSONUtils.getString(jo, "majorName", ""));
            itemList.add(item);

        }
        return itemList;
    }

}
