/*
 * Turns a server JSON reply into job posting entities. build reads one posting from the "entity"
 * object, and buildList reads every element of the "entities" array. Both methods compare the
 * top-level "status" string with "200", and any other value skips parsing. In that case build
 * returns a blank JobListEntity and buildList returns an empty list, so neither returns null. Each
 * field is copied by key through JSONUtils, with an empty string, zero or false passed as the
 * fallback.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.tongfayongren.entity.JobListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobListBuilder extends JSONLocalBuilder<JobListEntity> {

    @Override
    public JobListEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        // checkError runs on the whole reply before the status is read, so anything it raises
        // reaches the caller before an entity exists.
        checkError(jsonObject);

        // The entity is created before the status test, so a non-"200" reply still returns this
        // object with no fields set.
        JobListEntity entity = new JobListEntity();

        // "300" is the fallback handed to JSONUtils. Only the exact string "200" enters the parse,
        // so a status such as "500" returns the blank entity.
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            // org.json's getJSONObject throws JSONException when "entity" is absent or not an
            // object, so a "200" reply without it fails rather than returning a blank entity.
            JSONObject jo = jsonObject.getJSONObject("entity");

            entity.address = JSONUtils.getString(jo, "address", "");
            entity.checkStatus = JSONUtils.getString(jo, "checkStatus", "");
            entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
            entity.company = JSONUtils.getString(jo, "company", "");
            entity.companyId = JSONUtils.getInt(jo, "companyId", 0);
            entity.companyType = JSONUtils.getString(jo, "companyType", "");
            entity.degree = JSONUtils.getString(jo, "degree", "");
            entity.id = JSONUtils.getInt(jo, "id", 0);
            entity.industry = JSONUtils.getString(jo, "industry", "");
            entity.position = JSONUtils.getString(jo, "position", "");
            entity.region = JSONUtils.getString(jo, "region", "");
            entity.salary = JSONUtils.getString(jo, "salary", "");
            entity.scale = JSONUtils.getString(jo, "scale", "");
            entity.title = JSONUtils.getString(jo, "title", "");
            entity.viewCount = JSONUtils.getInt(jo, "viewCount", 0);
            entity.applicationId = JSONUtils.getInt(jo, "applicationId", 0);
            entity.number = JSONUtils.getString(jo, "number", "");
            entity.yearLimit = JSONUtils.getString(jo, "yearLimit", "");
            // The field dscriptionSimple is filled from the key "descriptionSimple"; the two
            // spellings differ, so keep both when renaming either.
            entity.dscriptionSimple = JSONUtils.getString(jo,
                    "descriptionSimple", "");
            entity.description = JSONUtils.getString(jo, "description", "");
            entity.phone = JSONUtils.getString(jo, "phone", "");
            entity.welfares = JSONUtils.getString(jo, "welfares", "");

            entity.type2 = JSONUtils.getInt(jo, "type2", 0);
            entity.isRecord = JSONUtils.getBoolean(jo, "isRecord", false);
        }
        return entity;
    }

    /**
     * Unlike build, this method makes no checkError call and goes straight to the status check.
     */
    @Override
    public List<JobListEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        // The list is returned unchanged when the status is not "200", so callers get an empty
        // list rather than null.
        List<JobListEntity> mList = new ArrayList<>();

        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {

            JSONArray ja = jsonObject.getJSONArray("entities");

            for (int i = 0; i < ja.length(); i++) {
                // Each element's text is parsed again into a new JSONObject. An element that is
                // not a JSON object makes the constructor throw JSONException, which aborts the
                // whole list.
                JSONObject jo = new JSONObject(ja.get(i).toString());

                JobListEntity entity = new JobListEntity();

                entity.address = JSONUtils.getString(jo, "address", "");
                entity.checkStatus = JSONUtils.getString(jo, "checkStatus", "");
                entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
                entity.company = JSONUtils.getString(jo, "company", "");
                entity.companyId = JSONUtils.getInt(jo, "companyId", 0);
                entity.companyType = JSONUtils.getString(jo, "companyType", "");
                entity.degree = JSONUtils.getString(jo, "degree", "");
                entity.id = JSONUtils.getInt(jo, "id", 0);
                // Writes each parsed id to the debug log as a plain string.
                LogUtils.d("zxq", entity.id + "");
                entity.industry = JSONUtils.getString(jo, "industry", "");
                entity.position = JSONUtils.getString(jo, "position", "");
                entity.region = JSONUtils.getString(jo, "region", "");
                entity.salary = JSONUtils.getString(jo, "salary", "");
                entity.scale = JSONUtils.getString(jo, "scale", "");
                entity.title = JSONUtils.getString(jo, "title", "");
                entity.viewCount = JSONUtils.getInt(jo, "viewCount", 0);
                // Unlike build, this path reads no applicationId, number or welfares. List entries
                // keep whatever values JobListEntity starts with for those fields.
                entity.yearLimit = JSONUtils.getString(jo, "yearLimit", "");
                entity.dscriptionSimple = JSONUtils.getString(jo,
                        "descriptionSimple", "");
                entity.description = JSONUtils.getString(jo, "description", "");
                entity.phone = JSONUtils.getString(jo, "phone", "");

                entity.type2 = JSONUtils.getInt(jo, "type2", 0);
                entity.isRecord = JSONUtils.getBoolean(jo, "isRecord", false);

                // Entries keep array order: an "entities" array of three objects gives a
                // three-element list whose first entry comes from index 0.
                mList.add(entity);
            }
        }

        return mList;
    }
}
