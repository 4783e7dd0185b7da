/*
 * Parses the "entities" array of a reply into LawsHelpEntity records. Each record holds a title,
 * content, a reply, string timestamps, a user name, int ids, an int checkStatus and a deleted
 * flag. build returns null, and buildList returns an empty list rather than null when the status
 * is not "200".
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.LawsHelpEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LawsListBuilder extends JSONLocalBuilder<LawsHelpEntity> {

    @Override
    public LawsHelpEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        return null;
    }

    @Override
    public List<LawsHelpEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        checkError(jsonObject);

        List<LawsHelpEntity> list = new ArrayList<>();
        // Only the exact string "200" enters the loop; "300" is the fallback.
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            JSONArray ja = jsonObject.getJSONArray("entities");

            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = new JSONObject(ja.get(i).toString());

                LawsHelpEntity entity = new LawsHelpEntity();
                // checkStatus is read as an int here, whereas JobListBuilder reads a field of that
                // name as a string.
                entity.checkStatus = JSONUtils.getInt(jo, "checkStatus", 0);
                entity.id = JSONUtils.getInt(jo, "id", 0);
                // The field and the key are both spelled usetId, so they match each other.
                entity.usetId = JSONUtils.getInt(jo, "usetId", 0);

                entity.isDeleted = JSONUtils.getBoolean(jo, "isDeleted", false);

                entity.content = JSONUtils.getString(jo, "content", "");
                entity.createdTime = JSONUtils.getString(jo, "createdTime", "");

                entity.reply = JSONUtils.getString(jo, "reply", "");
                // reply and replyTime are read as strings, each with an empty string as the
                // fallback.
                entity.replyTime = JSONUtils.getString(jo, "replyTime", "");

                entity.userName = JSONUtils.getString(jo, "userName", "");
                entity.title = JSONUtils.getString(jo, "title", "");

                list.add(entity);
            }
        }

        return list;
    }

}
