/*
 * Reads the "regions" array of a status-tagged response into AreaEntity nodes. Each node carries
 * its own id, its parentId and a hasChild flag, which link every region to its parent. build is
 * not implemented and returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaBuilder extends JSONLocalBuilder<AreaEntity> {

    @Override
    public AreaEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<AreaEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        List<AreaEntity> itemList = null;
        // An absent status counts as "200", and any other value returns null. A "200" response
        // lacking "regions" makes getJSONArray throw JSONException.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            return null;
        }

        itemList = new ArrayList<AreaEntity>();
        JSONArray ja = jsonObject.getJSONArray("regions");
        AreaEntity item;
        JSONObject jo;
        for (int i = 0; i < ja.length(); i++) {
            item = new AreaEntity();
            jo = new JSONObject(ja.get(i).toString());
            item.setId(JSONUtils.getInt(jo, "id", 0));
            // hasChild is passed false as its default, so an entry without the flag reads as a
            // leaf.
            item.setHasChild(JSONUtils.getBoolean(jo, "hasChild", false));
            item.setRegion(JSONUtils.getString(jo, "region", ""));
            item.setParentId(JSONUtils.getInt(jo, "parentId", 0));
            itemList.add(item);
        }
        return itemList;
    }

}
