/*
 * Builds RelativeCompanyEntity items from a response that signals success through "ErrorCode" and
 * carries its items in "Data". This is a different envelope from the status-based parsers. build
 * returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyListBuilder extends JSONLocalBuilder<RelativeCompanyEntity> {

    @Override
    public RelativeCompanyEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<RelativeCompanyEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        List<RelativeCompanyEntity> itemList = null;
        // A nonzero ErrorCode returns null. A missing one is passed 0 as its default, so the
        // response is parsed.
        int ErrorCode = JSONUtils.getInt(jsonObject, "ErrorCode", 0);
        if (ErrorCode != 0) {
            return null;
        }

        itemList = new ArrayList<RelativeCompanyEntity>();
        JSONArray ja = jsonObject.getJSONArray("Data");
        RelativeCompanyEntity item;
        JSONObject jo;
        for (int i = 0; i < ja.length(); i++) {
            item = new RelativeCompanyEntity();
            jo = new JSONObject(ja.get(i).toString());
            item.setId(JSONUtils.getInt(jo, "CompanyId", 0));
            // userId does not come from the JSON. Every item takes the id of MainApplication's
            // current userInfo, which must be non-null when this runs, or the call throws
            // NullPointerException.
            item.setUserId(MainApplication.getInstance().userInfo.getId());
            item.setCompanyName(JSONUtils.getString(jo, "CompanyName", ""));
            // Every parsed item starts unselected.
            item.setSelected(false);
            itemList.add(item);
        }
        return itemList;
    }

}
