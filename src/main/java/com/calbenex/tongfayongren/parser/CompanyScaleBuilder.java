/*
 * Converts the "scale" array of a status-tagged response into CompanyScaleEntity items holding id,
 * num and scale label; build returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.CompanyScaleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyScaleBuilder extends JSONLocalBuilder<CompanyScaleEntity> {

    @Override
    public CompanyScaleEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<CompanyScaleEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        List<CompanyScaleEntity> itemList = null;
        // A missing status defaults to "200" and is parsed, while a non-"200" value returns null.
        // A "200" response without "scale" throws JSONException from getJSONArray.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            return null;
        }

        itemList = new ArrayList<CompanyScaleEntity>();
        JSONArray ja = jsonObject.getJSONArray("scale");
        CompanyScaleEntity item;
        JSONObject jo;
        for (int i = 0; i < ja.length(); i++) {
            item = new CompanyScaleEntity();
            // Each element is rewrapped from its string form. An entry missing a key gets the 0 or
            // empty-string default passed below.
            jo = new JSONObject(ja.get(i).toString());
            item.setId(JSONUtils.getInt(jo, "id", 0));
            item.setNum(JSONUtils.getInt(jo, "num", 0));
            item.setScale(JSONUtils.getString(jo, "scale", ""));
            itemList.add(item);
        }
        return itemList;
    }

}
