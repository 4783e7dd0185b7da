/*
 * Maps collection responses onto MyCollectionEntity: a single record under "entity" through build,
 * or many under "entities" through buildList. Both methods copy the same twenty fields, nearly all
 * as strings, so a change to one mapping needs the matching change in the other. Only an explicit
 * "200" status is parsed; the "300" default turns a missing status into a failure.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.MyCollectionEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionListBuilder extends JSONLocalBuilder<MyCollectionEntity> {

    @Override
    public MyCollectionEntity build(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        // The entity is allocated before the status check but returned only on success. Any
        // non-"200" status makes build return null.
        MyCollectionEntity entity = new MyCollectionEntity();
        JSONObject jo;
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            // getJSONObject throws JSONException when a "200" response lacks "entity", so a
            // success without a body surfaces as an exception rather than null.
            jo = jsonObject.getJSONObject("entity");

            entity.address = JSONUtils.getString(jo, "address", "");
            entity.applyStatus = JSONUtils.getString(jo, "applyStatus", "");
            entity.applyStatusId = JSONUtils.getString(jo, "applyStatusId", "");
            entity.applyType = JSONUtils.getString(jo, "applyType", "");
            // companyId is the only field read as an int. Ids, createdTime and flags such as
            // isDeleted and isDelegation all go through getString with an empty-string default.
            entity.companyId = JSONUtils.getInt(jo, "companyId", 0);
            entity.companyName = JSONUtils.getString(jo, "companyName", "");
            entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
            entity.degree = JSONUtils.getString(jo, "degree", "");
            entity.id = JSONUtils.getString(jo, "id", "");
            entity.industryId1 = JSONUtils.getString(jo, "industryId1", "");
            entity.isDelegation = JSONUtils.getString(jo, "isDelegation", "");
            entity.isDeleted = JSONUtils.getString(jo, "isDeleted", "");
            entity.jobId = JSONUtils.getString(jo, "jobId", "");
            entity.jobName = JSONUtils.getString(jo, "jobName", "");
            entity.number = JSONUtils.getString(jo, "number", "");
            entity.resumeId = JSONUtils.getString(jo, "resumeId", "");
            entity.resumeName = JSONUtils.getString(jo, "resumeName", "");
            entity.resumeUserName = JSONUtils.getString(jo, "resumeUserName", "");
            entity.salary = JSONUtils.getString(jo, "salary", "");
            entity.userId = JSONUtils.getString(jo, "userId", "");
            return entity;
        }
        return null;
    }

    @Override
    public List<MyCollectionEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        // Unlike build, a failed status here gives an empty list rather than null, so callers of
        // the two methods check for different results.
        List<MyCollectionEntity> list = new ArrayList<MyCollectionEntity>();
        JSONObject jo;
        // Status is read directly here, without the checkError call that build makes first.
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            JSONArray ja = jsonObject.getJSONArray("entities");
            for (int i = 0; i < ja.length(); i++) {
                // Each array element is reparsed from its string form into its own JSONObject. A
                // non-object element throws JSONException and aborts the whole list.
                jo = new JSONObject(ja.get(i).toString());
                // A fresh entity is created inside the loop, so each list slot holds a distinct
                // object.
                MyCollectionEntity entity = new MyCollectionEntity();
                entity.address = JSONUtils.getString(jo, "address", "");
                entity.applyStatus = JSONUtils.getString(jo, "applyStatus", "");
                entity.applyStatusId = JSONUtils.getString(jo, "applyStatusId", "");
                entity.applyType = JSONUtils.getString(jo, "applyType", "");
                entity.companyId = JSONUtils.getInt(jo, "companyId", 0);
                entity.companyName = JSONUtils.getString(jo, "companyName", "");
                entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
                entity.degree = JSONUtils.getString(jo, "degree", "");
                entity.id = JSONUtils.getString(jo, "id", "");
                entity.industryId1 = JSONUtils.getString(jo, "industryId1", "");
                entity.isDelegation = JSONUtils.getString(jo, "isDelegation", "");
                entity.isDeleted = JSONUtils.getString(jo, "isDeleted", "");
                entity.jobId = JSONUtils.getString(jo, "jobId", "");
                entity.jobName = JSONUtils.getString(jo, "jobName", "");
                entity.number = JSONUtils.getString(jo, "number", "");
                entity.resumeId = JSONUtils.getString(jo, "resumeId", "");
                entity.resumeName = JSONUtils.getString(jo, "resumeName", "");
                entity.resumeUserName = JSONUtils.getString(jo, "resumeUserName", "");
                entity.salary = JSONUtils.getString(jo, "salary", "");
                entity.userId = JSONUtils.getString(jo, "userId", "");
                list.add(entity);
            }
        }
        return list;
    }

}
