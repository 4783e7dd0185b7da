/*
 * Parses the "jobStatus" array of a reply into JobStatusEntity items, each holding an int id and a
 * status string. Only buildList reads data; build returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.JobStatusEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前就业状态请求
 */
public class JobStatusBuilder extends JSONLocalBuilder<JobStatusEntity> {

    @Override
    public JobStatusEntity build(JSONObject jsonObject) throws JSONException,
            CommException {

        // Returns null whatever the input, so only buildList yields entities.
        return null;
    }

    @Override
    public List<JobStatusEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        List<JobStatusEntity> itemList = null;
        checkError(jsonObject);
        // The fallback here is "200", not "300". A status string other than "200" returns null
        // rather than an empty list, so callers need a null check.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            return itemList;
        }
        itemList = new ArrayList<JobStatusEntity>();
        JSONArray ja = jsonObject.getJSONArray("jobStatus");
        for (int i = 0; i < ja.length(); i++) {
            JobStatusEntity item = new JobStatusEntity();
            // The element's text is parsed again; a non-object element throws JSONException.
            JSONObject jo = new JSONObject(ja.get(i).toString());
            item.setId(JSONUtils.getInt(jo, "id", 0));
            item.setStatus(JSONUtils.getString(jo, "status", ""));
            itemList.add(item);
        }
        return itemList;
    }
}
