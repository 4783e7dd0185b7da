/*
 * Parses the work-experience list from a JSON response; only buildList yields data. When the
 * status reads "200", each element of the workExperience array becomes one WorkExprienceEntity, in
 * array order. Any other status returns null rather than an empty list.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkExpBuilder extends JSONLocalBuilder<WorkExprienceEntity> {

    @Override
    public WorkExprienceEntity build(JSONObject jsonObject)
            throws JSONException, CommException {
        // This builder produces results only through buildList; a single-object build always
        // returns null.
        return null;
    }

    @Override
    public List<WorkExprienceEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        WorkExprienceEntity item = null;
        checkError(jsonObject);
        List<WorkExprienceEntity> itemList = null;
        // A status other than "200" leaves itemList null, so callers must tell a null result
        // (error status) apart from an empty list (success with no entries).
        if (!JSONUtils.getString(jsonObject, "status", "200").equals("200")) {

        }else{
            itemList = new ArrayList<WorkExprienceEntity>();
            // The array is fetched with null as its default, and the loop tests ja != null. A
            // successful response without workExperience therefore yields an empty list rather
            // than an exception.
            JSONArray ja = JSONUtils.getJSONArray(jsonObject, "workExperience", null);
            for (int i = 0; ja != null && i < ja.length(); i++) {
                item = new WorkExprienceEntity();
                // Each element is re-parsed from its string form; an element that is not a JSON
                // object makes the constructor throw JSONException.
                JSONObject jo = new JSONObject(ja.get(i).toString());
                item.setId(JSONUtils.getInt(jo, "id", 0));
                item.setCompany(JSONUtils.getString(jo, "company", ""));
                item.setCompanyType(JSONUtils.getString(jo, "companyType", ""));
                item.setCompanyTypeId(JSONUtils.getInt(jo, "companyTypeId", 0));
                item.setIndustryId(JSONUtils.getInt(jo, "industryId", 0));
                item.setIndustry(JSONUtils.getString(jo, "industry", ""));
                item.setJobDescription(JSONUtils.getString(jo, "jobDescription", ""));
                item.setPositionId(JSONUtils.getInt(jo, "positionId", 0));
                item.setPosition(JSONUtils.getString(jo, "position", ""));
                item.setResumeId(JSONUtils.getInt(jo, "resumeId", 0));
                item.setScaleId(JSONUtils.getInt(jo, "scaleId", 0));
                item.setScale(JSONUtils.getString(jo, "scale", ""));
                item.setUserId(JSONUtils.getInt(jo, "userId", 0));
                // The JSON keys startDate and endDate feed the entity's startTime and endTime.
                item.setStartTime(JSONUtils.getLong(jo, "startDate", 0));
                item.setEndTime(JSONUtils.getLong(jo, "endDate", 0));
                itemList.add(item);

            }

        }
        return itemList;
    }
}
