/*
 * Turns a server response into one full resume or a list of them. Both build and buildList call
 * checkError on the whole response and then compare its "status" string with "200". Any other
 * status gives null; a match leads to copying each field into a new ResumeEntity. build reads a
 * single nested "resume" object, while buildList walks the "entities" array and keeps the array's
 * order. The two methods copy the same keys with the same defaults, so a key added to one belongs
 * in the other too.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ResumeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; each call works only on the JSONObject passed in, with checkError
 * coming from JSONLocalBuilder.
 */
public class ResumeBuilder extends JSONLocalBuilder<ResumeEntity> {
	
	@Override
	public ResumeEntity build(JSONObject jsonObject) throws JSONException, CommException {
		// checkError runs on the outer object before the status test, so if it throws, no entity
		// is created.
		checkError(jsonObject);
		ResumeEntity resumesEntity = null;
		// A non-"200" status returns null rather than throwing, so callers must null-check. For
		// example, status "500" gives null and status "200" builds the entity.
		if(!JSONUtils.getString(jsonObject, "status", "200").equals("200")){
			resumesEntity = null;
		}else {
			resumesEntity = new ResumeEntity();
			// org.json's getJSONObject throws JSONException when "resume" is missing or is not an
			// object. A success status without that key therefore fails instead of giving an empty
			// entity.
			JSONObject joResume = jsonObject.getJSONObject("resume");	
				// Each key is read with a fallback: 0 for int ids and long times, "" for text and
				// false for flags. An absent key and a real zero or empty value end up the same in
				// the entity.
				resumesEntity.setId(JSONUtils.getInt(joResume, "id", 0));
				resumesEntity.setUserId(JSONUtils.getInt(joResume, "userId", 0));
				resumesEntity.setBirthday(JSONUtils.getLong(joResume, "birthday", 0));
				resumesEntity.setCurrentSalaryId(JSONUtils.getInt(joResume, "currentSalaryId", 0));
				resumesEntity.setCurrentSalary(JSONUtils.getString(joResume, "currentSalary", ""));
				resumesEntity.setDegreeId(JSONUtils.getInt(joResume, "degreeId", 0));
				resumesEntity.setDegree(JSONUtils.getString(joResume, "degree", ""));
				// gender is read as a boolean into setGender_b, not as text; phoneRegion below is
				// handled the same way.
				resumesEntity.setGender_b(JSONUtils.getBoolean(joResume, "gender", false));
				resumesEntity.setHeadPic(JSONUtils.getString(joResume, "headPic", ""));
				resumesEntity.setHukouId(JSONUtils.getInt(joResume, "hukouId", 0));
				resumesEntity.setHukou(JSONUtils.getString(joResume, "hukou", ""));
				resumesEntity.setIdNumber(JSONUtils.getString(joResume, "idNumber", ""));
				resumesEntity.setIdTypeId(JSONUtils.getInt(joResume, "idTypeId", 0));
				resumesEntity.setIdType(JSONUtils.getString(joResume, "idType", ""));
				resumesEntity.setJobStatusId(JSONUtils.getInt(joResume, "jobStatusId", 0));
				resumesEntity.setJobStatus(JSONUtils.getString(joResume, "jobStatus", ""));
				resumesEntity.setName(JSONUtils.getString(joResume, "name", ""));
				resumesEntity.setResumeName(JSONUtils.getString(joResume, "resumeName", ""));
				resumesEntity.setPhoneRegion_b(JSONUtils.getBoolean(joResume, "phoneRegion", false));
				resumesEntity.setPhone(JSONUtils.getString(joResume, "phone", ""));
				resumesEntity.setRegionId(JSONUtils.getInt(joResume, "regionId", 0));
				resumesEntity.setRegion(JSONUtils.getString(joResume, "region", ""));
				resumesEntity.setWorkingYearsId(JSONUtils.getInt(joResume, "workingYearsId", 0));
				resumesEntity.setWorkingYears(JSONUtils.getString(joResume, "workingYears", ""));
				
				// createdTime and freshTime are longs, like birthday, with 0 as the fallback.
				resumesEntity.setCreatedTime(JSONUtils.getLong(joResume, "createdTime", 0));
				resumesEntity.setFreshTime(JSONUtils.getLong(joResume, "freshTime", 0));
				resumesEntity.setHeadPic(JSONUtils.getString(joResume, "headPic", ""));
				// The four has* flags fall back to false when their key is absent.
				resumesEntity.setHasEducation(JSONUtils.getBoolean(joResume, "hasEducation", false));
				resumesEntity.setHasWorkEx(JSONUtils.getBoolean(joResume, "hasWorkEx", false));
				resumesEntity.setHasLanguage(JSONUtils.getBoolean(joResume, "hasLanguage", false));
				resumesEntity.setHasWishes(JSONUtils.getBoolean(joResume, "hasWishes", false));
		}
		// null for a non-"200" status, otherwise the filled entity.
		return resumesEntity;
	}
	
	/**
	 * Uses the same status rule as build, but on success the result is a list, possibly empty,
	 * instead of a single entity.
	 */
	@Override
	public List<ResumeEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
		checkError(jsonObject);
		List<ResumeEntity> mList = null;	
		if(!JSONUtils.getString(jsonObject, "status", "200").equals("200")){
			mList = null;
		}else {
			mList = new ArrayList<ResumeEntity>();
			// The array is fetched with null as its default and checked just below. With status
			// "200" and no "entities" key, the result is an empty list, unlike build, which throws
			// on a missing "resume".
			JSONArray ja = JSONUtils.getJSONArray(jsonObject, "entities", null);
			if(ja != null) {
				for(int i = 0; i < ja.length(); i++) {	
					ResumeEntity resumesEntity = new ResumeEntity();
					// Each element is turned into text and parsed into a fresh JSONObject. An
					// element that is not object text makes the constructor throw JSONException,
					// which ends the whole list.
					JSONObject jo = new JSONObject(ja.get(i).toString());
					resumesEntity.setId(JSONUtils.getInt(jo, "id", 0));
					resumesEntity.setUserId(JSONUtils.getInt(jo, "userId", 0));
					resumesEntity.setBirthday(JSONUtils.getLong(jo, "birthday", 0));
					resumesEntity.setCurrentSalaryId(JSONUtils.getInt(jo, "currentSalaryId", 0));
					resumesEntity.setCurrentSalary(JSONUtils.getString(jo, "currentSalary", ""));
					resumesEntity.setDegreeId(JSONUtils.getInt(jo, "degreeId", 0));
					resumesEntity.setDegree(JSONUtils.getString(jo, "degree", ""));
					resumesEntity.setGender_b(JSONUtils.getBoolean(jo, "gender", false));
					resumesEntity.setHeadPic(JSONUtils.getString(jo, "headPic", ""));
					resumesEntity.setHukouId(JSONUtils.getInt(jo, "hukouId", 0));
					resumesEntity.setHukou(JSONUtils.getString(jo, "hukou", ""));
					resumesEntity.setIdNumber(JSONUtils.getString(jo, "idNumber", ""));
					resumesEntity.setIdTypeId(JSONUtils.getInt(jo, "idTypeId", 0));
					resumesEntity.setIdType(JSONUtils.getString(jo, "idType", ""));
					resumesEntity.setJobStatusId(JSONUtils.getInt(jo, "jobStatusId", 0));
					resumesEntity.setJobStatus(JSONUtils.getString(jo, "jobStatus", ""));
					resumesEntity.setName(JSONUtils.getString(jo, "name", ""));
					resumesEntity.setResumeName(JSONUtils.getString(jo, "resumeName", ""));
					resumesEntity.setPhoneRegion_b(JSONUtils.getBoolean(jo, "phoneRegion", false));
					resumesEntity.setPhone(JSONUtils.getString(jo, "phone", ""));
					resumesEntity.setRegionId(JSONUtils.getInt(jo, "regionId", 0));
					resumesEntity.setRegion(JSONUtils.getString(jo, "region", ""));
					resumesEntity.setWorkingYearsId(JSONUtils.getInt(jo, "workingYearsId", 0));
					resumesEntity.setWorkingYears(JSONUtils.getString(jo, "workingYears", ""));
					
					resumesEntity.setCreatedTime(JSONUtils.getLong(jo, "createdTime", 0));
					resumesEntity.setFreshTime(JSONUtils.getLong(jo, "freshTime", 0));
					resumesEntity.setHeadPic(JSONUtils.getString(jo, "headPic", ""));
					resumesEntity.setHasEducation(JSONUtils.getBoolean(jo, "hasEducation", false));
					resumesEntity.setHasWorkEx(JSONUtils.getBoolean(jo, "hasWorkEx", false));
					resumesEntity.setHasLanguage(JSONUtils.getBoolean(jo, "hasLanguage", false));
					resumesEntity.setHasWishes(JSONUtils.getBoolean(jo, "hasWishes", false));
					// Entities are appended in array order, so index i of the list matches index i
					// of "entities".
					mList.add(resumesEntity);
				}	
			}		

		}
		// null only when the status is not "200".
		return mList;
	}
}
