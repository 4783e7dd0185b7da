/*
 * Parses a JSON response into ResumeCenterEntity rows from its "entities" array, copying job,
 * company and contact fields straight into public entity fields. Only buildList does work; build
 * returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ResumeCenterEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyListBuilder extends JSONLocalBuilder<ResumeCenterEntity> {

    @Override
    public ResumeCenterEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<ResumeCenterEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        // The list is created before the status check, so a failed response yields an empty list,
        // never null.
        List<ResumeCenterEntity> mList = new ArrayList<ResumeCenterEntity>();
        ResumeCenterEntity entity;
        JSONObject jo;
        // The "300" default makes a response with no status count as a failure: only an explicit
        // "200" reaches the array.
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            JSONArray ja = jsonObject.getJSONArray("entities");
            for (int i = 0; i < ja.length(); i++) {
                // Each element is reparsed from its string form into a fresh JSONObject. An
                // element that is not a JSON object makes the constructor throw JSONException.
                jo = new JSONObject(ja.get(i).toString());
                entity = new ResumeCenterEntity();
                entity.salary = JSONUtils.getString(jo, "salary", "");
                entity.companyName = JSONUtils.getString(jo, "companyName", "");
                // createdTime is read as a long, with 0L passed as its default.
                entity.createdTime = JSONUtils.getLong(jo, "createdTime", 0L);
                entity.jobName = JSONUtils.getString(jo, "jobName", "");
                entity.phone = JSONUtils.getString(jo, "phone", "");
                entity.address = JSONUtils.getString(jo, "address", "");
                entity.number = JSONUtils.getString(jo, "number", "");
                entity.degree = JSONUtils.getString(jo, "degree", "");
                entity.number = JSONUtils.getString(jo, "number", "");
                entity.isDelegation = JSONUtils.getBoolean(jo, "isDelegation", false);
                entity.companyId = JSONUtils.getInt(jo, "companyId", 0);
                entity.jobId = JSONUtils.getInt(jo, "jobId", 0);
                mList.add(entity);
            }
        }
        return mList;
    }

}
