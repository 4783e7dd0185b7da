/*
 * Turns a reply into MessageListEntity records. build reads one record from "entity", and
 * buildList reads each element of "entities", copying the same fields. Both call checkError first
 * and parse only when the status equals "200". Otherwise build returns a blank entity and
 * buildList returns an empty list, so neither returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.MessageListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表请求
 */
public class MessageListBuilder extends JSONLocalBuilder<MessageListEntity> {

    @Override
    public MessageListEntity build(JSONObject jsonObject)
            throws JSONException, CommException {
        checkError(jsonObject);

        // The entity is made before the status test, so a failing status still returns this empty
        // object.
        final MessageListEntity entity = new MessageListEntity();

        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            // getJSONObject throws JSONException when "entity" is missing from a "200" reply.
            JSONObject jo = jsonObject.getJSONObject("entity");

            entity.content = JSONUtils.getString(jo, "content", "");
            entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
            // hasRead, id and userId are all held as strings, while isDeleted is a boolean.
            // Compare these three fields as text.
            entity.hasRead = JSONUtils.getString(jo, "hasRead", "");
            entity.id = JSONUtils.getString(jo, "id", "");
            entity.userId = JSONUtils.getString(jo, "userId", "");
            entity.userName = JSONUtils.getString(jo, "userName", "");

            entity.isDeleted = JSONUtils.getBoolean(jo, "isDeleted", false);

        }
        return entity;
    }

    @Override
    public List<MessageListEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {

        // The list is returned unchanged on a non-"200" status.
        List<MessageListEntity> list = new ArrayList<>();

        checkError(jsonObject);

        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            JSONArray ja = jsonObject.getJSONArray("entities");

            for (int i = 0; i < ja.length(); i++) {
                // Each element's text is parsed again into a new object; a non-object element
                // throws JSONException.
                JSONObject jo = new JSONObject(ja.get(i).toString());
                final MessageListEntity entity = new MessageListEntity();

                entity.content = JSONUtils.getString(jo, "content", "");
                entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
                entity.hasRead = JSONUtils.getString(jo, "hasRead", "");
                entity.id = JSONUtils.getString(jo, "id", "");
                entity.userId = JSONUtils.getString(jo, "userId", "");
                entity.userName = JSONUtils.getString(jo, "userName", "");

                // The field set matches build. If you change a key in one method, change it in the
                // other too.
                entity.isDeleted = JSONUtils.getBoolean(jo, "isDeleted", false);
                list.add(entity);
            }
        }

        return list;
    }
}
