/*
 * Builds ChooseTagEntity items from the "newsTags" array of a response, mapping each tag's id and
 * its "tag" text. build returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ChooseTagEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBuilder extends JSONLocalBuilder<ChooseTagEntity> {

    @Override
    public ChooseTagEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<ChooseTagEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        // The list is allocated up front, so any status other than "200" returns an empty list.
        // This includes a missing status, through the "300" default.
        List<ChooseTagEntity> mList = new ArrayList<ChooseTagEntity>();
        ChooseTagEntity entity;
        JSONObject jo;
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            JSONArray ja = jsonObject.getJSONArray("newsTags");
            for (int i = 0; i < ja.length(); i++) {
                jo = new JSONObject(ja.get(i).toString());
                entity = new ChooseTagEntity();
                entity.id = JSONUtils.getInt(jo, "id", 0);
                // The JSON key is "tag" while the entity field is name; an entry without it gets
                // an empty name.
                entity.name =  JSONUtils.getString(jo, "tag", "");
                mList.add(entity);
            }
        }
        return mList;
    }

}
