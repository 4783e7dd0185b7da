/*
 * Builds one WorkIntentEntity from the "wishes" object of a JSON response, copying id, industry,
 * job type, position, region, resume id and salary. A status other than "200" returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.tongfayongren.entity.WorkIntentEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkWishesBuilder extends JSONLocalBuilder<WorkIntentEntity> {

    @Override
    public WorkIntentEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        // item stays null unless the status check passes, and that null is what the caller
        // receives.
        WorkIntentEntity item = null;
        checkError(jsonObject);
        if (!JSONUtils.getString(jsonObject, "status", "200").equals("200")) {
        }else {
            item = new WorkIntentEntity();
            // org.json's getJSONObject throws JSONException when "wishes" is missing, so a "200"
            // response must carry it.
            JSONObject workIntention = jsonObject.getJSONObject("wishes");
            item.setId(JSONUtils.getInt(workIntention, "id", 0));
            item.setIndustry(JSONUtils.getString(workIntention, "industry", ""));
            // The JSON key is "jobType", but its value is stored as the job type id.
            item.setJobTypeId(JSONUtils.getInt(workIntention, "jobType", 0));
            item.setPosition(JSONUtils.getString(workIntention, "position", ""));
            item.setRegion(JSONUtils.getString(workIntention, "region", ""));
            item.setResumeId(JSONUtils.getInt(workIntention, "resumeId", 0));
            item.setSalaryId(JSONUtils.getInt(workIntention, "salaryId", 0));
            item.setSalary(JSONUtils.getString(workIntention, "salary", ""));
            LogUtils.d("zxq","return entity");

        }
        return item;
    }

}
