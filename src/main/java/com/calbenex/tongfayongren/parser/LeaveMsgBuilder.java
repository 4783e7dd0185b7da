/*
 * Parses the "entities" array of a reply into LeaveMsgEntity messages. Each message holds content,
 * an answer, the sender and answerer ids, a user name, read and deleted flags and two long
 * timestamps. Only buildList returns data; build writes a debug line and returns null. Several
 * debug logs trace the parse, including each raw element's text.
 */
package com.calbenex.tongfayongren.parser;

import android.util.Log;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.LeaveMsgEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言请求
 */
public class LeaveMsgBuilder extends JSONLocalBuilder<LeaveMsgEntity> {

    @Override
    public LeaveMsgEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        Log.d("123123", "exception");
        return null;
    }

    @Override
    public List<LeaveMsgEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {

        List<LeaveMsgEntity> itemList = null;
        checkError(jsonObject);
        // A status other than "200" returns null after a debug line, so callers get null rather
        // than an empty list.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            Log.d("123123", 200 + "123123");
            return itemList;
        }
        itemList = new ArrayList<LeaveMsgEntity>();
        JSONArray ja = jsonObject.getJSONArray("entities");
        Log.d("123123", "123123");
        for (int i = 0; i < ja.length(); i++) {

            LeaveMsgEntity item = new LeaveMsgEntity();
            JSONObject jo = new JSONObject(ja.get(i).toString());
            // Writes the element's full JSON text to the debug log, so message content appears in
            // the log.
            Log.d("123123", ja.get(i).toString());
            item.setContent(JSONUtils.getString(jo, "content", ""));
            // createdTime and answerTime are read as longs with zero as the fallback, unlike the
            // string timestamps used by most builders here.
            item.setCreatedTime(JSONUtils.getLong(jo, "createdTime", 0));
            item.setHasRead(JSONUtils.getBoolean(jo, "hasRead", false));
            item.setId(JSONUtils.getInt(jo, "id", 0));

            // The "isDeleted" key feeds setDeleted.
            item.setDeleted(JSONUtils.getBoolean(jo, "isDeleted", false));

            item.setUserId(JSONUtils.getInt(jo, "userId", 0));
            item.setUserName(JSONUtils.getString(jo, "userName", ""));
            item.setAnswerTime(JSONUtils.getLong(jo, "answerTime", 0));
            item.setAnswerUserId(JSONUtils.getInt(jo, "answerUserId", 0));
            item.setAnswer(JSONUtils.getString(jo, "answer", ""));
            itemList.add(item);
        }
        return itemList;
    }
}
