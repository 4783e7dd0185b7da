/*
 * Parses the "entities" array of a reply into ContactModuleEntity items, each holding an id, a
 * name, a picture and the two boolean flags canReply and canAnonymous. build returns null.
 * buildList returns an empty list rather than null on a non-"200" status.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ContactModuleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子-联系详情
 */
public class ModuleInfoBuilder extends JSONLocalBuilder<ContactModuleEntity> {

    @Override
    public ContactModuleEntity build(JSONObject jsonObject)
            throws JSONException, CommException {
        return null;
    }

    @Override
    public List<ContactModuleEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        checkError(jsonObject);

        List<ContactModuleEntity> list = new ArrayList<>();
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            // org.json throws JSONException when a "200" reply has no "entities" array.
            JSONArray ja = jsonObject.getJSONArray("entities");

            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = new JSONObject(ja.get(i).toString());

                ContactModuleEntity entity = new ContactModuleEntity();

                entity.id = JSONUtils.getInt(jo, "id", 0);
                entity.name = JSONUtils.getString(jo, "name", "");
                // The field pic is filled from the key "picture".
                entity.pic = JSONUtils.getString(jo, "picture", "");

                // Both flags fall back to false, so a missing key reads as not allowed.
                entity.canReply = JSONUtils.getBoolean(jo, "canReply", false);
                entity.canAnonymous = JSONUtils.getBoolean(jo, "canAnonymous", false);

                list.add(entity);
            }
        }

        return list;
    }
}
