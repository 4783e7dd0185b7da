/*
 * Reads the "jobResume" array of a response into a list of short ResumeSimpleEntity records that
 * carry counts, times and flags rather than personal details. buildList checks the response,
 * prints it, and builds the list only when "status" equals "200"; build returns null for any
 * input.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ResumeSimpleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeSimpleBuilder extends JSONLocalBuilder<ResumeSimpleEntity> {
    /**
     * Returns null whatever object is passed.
     */
    @Override
    public ResumeSimpleEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<ResumeSimpleEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        // Writes the whole response text to standard output on every call.
        System.out.println(jsonObject.toString());
        List<ResumeSimpleEntity> resumeList = null;
        if(!JSONUtils.getString(jsonObject, "status", "200").equals("200")) {
            resumeList = null;
        }else{
            resumeList = new ArrayList<ResumeSimpleEntity>();
            // org.json's getJSONArray throws JSONException when "jobResume" is absent. A "200"
            // response without that key therefore fails instead of giving an empty list, unlike
            // ResumeBuilder.buildList.
            JSONArray ja = jsonObject.getJSONArray("jobResume");
            for(int i = 0; i < ja.length(); i++) {
                ResumeSimpleEntity resume = new ResumeSimpleEntity();
                // Each element is parsed again from its text, so a non-object element throws
                // JSONException.
                JSONObject jo = new JSONObject(ja.get(i).toString());
                resume.setId(JSONUtils.getInt(jo, "id", 0));
                resume.setBrowseNum(JSONUtils.getInt(jo, "browseNum", 0));
                resume.setCreatedTime(JSONUtils.getLong(jo, "createdTime", 0));
                resume.setFreshTime(JSONUtils.getLong(jo, "freshTime", 0));
                resume.setHasEducation(JSONUtils.getBoolean(jo, "hasEducation", false));
                resume.setHasLanguage(JSONUtils.getBoolean(jo, "hasLanguage", false));
                resume.setHasWishes(JSONUtils.getBoolean(jo, "hasWishes", false));
                resume.setHasWorkEx(JSONUtils.getBoolean(jo, "hasWorkEx", false));
                resume.setHeadPic(JSONUtils.getString(jo, "headPic", ""));
                // isDelegate and isDeleted are read as booleans, while isPublic on the next line
                // is an int with 0 as the fallback.
                resume.setDelegate(JSONUtils.getBoolean(jo, "isDelegate", false));
                resume.setDeleted(JSONUtils.getBoolean(jo, "isDeleted", false));
                resume.setPublic(JSONUtils.getInt(jo, "isPublic", 0));
                resume.setResumeName(JSONUtils.getString(jo, "resumeName", ""));
                resume.setSendNum(JSONUtils.getInt(jo, "sendNum", 0));
                resume.setUserId(JSONUtils.getInt(jo, "userId", 0));
                resumeList.add(resume);
            }
        }
        // null for a non-"200" status; otherwise a list in array order, empty when "jobResume" is
        // empty.
        return resumeList;
    }

}
