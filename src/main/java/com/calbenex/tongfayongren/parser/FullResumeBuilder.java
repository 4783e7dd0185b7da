/*
 * Turns one server response into a FullResumesEntity that gathers a resume's education entries,
 * language skills, personal profile, job wishes and work history. The single build method first
 * runs the shared status check, then fills each part only when its key is present and the lookup
 * gives a non-null value, so any part can stay as the entity was constructed. Array parts become
 * new entities appended in response order; object parts are copied field by field into sub-objects
 * the resume already holds. A JSONException from any part stops the build, and no partial resume
 * is returned.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;
import com.calbenex.tongfayongren.entity.FullResumesEntity;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullResumeBuilder extends JSONLocalBuilder<FullResumesEntity> {

    /**
     * Returns null for a positive non-200 status and throws CommException, through checkError, for
     * status 10, 500 or a code of zero or below. Otherwise it returns a new resume, even when the
     * response carries none of the five parts. Example: status "404" passes checkError as false
     * and then takes the null return; status "500" throws with code 302 before anything is built.
     */
    @Override
    public FullResumesEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        // Its boolean result is not used here; the call matters only for the codes it turns into
        // exceptions, and a non-numeric status makes its parseInt throw.
        checkError(jsonObject);
        FullResumesEntity fullResume = null;

        // A missing status is given the default "200" and treated as success, the same default
        // checkError uses.
        if (!JSONUtils.getString(jsonObject, "status", "200").equals("200")) {
            return null;
        } else {
            fullResume = new FullResumesEntity();
            // Both the has() test and the null check must pass before any entries are read; if
            // either fails, the education list is left as it was.
            if (jsonObject.has("education")) {
                JSONArray ja = JSONUtils.getJSONArray(jsonObject, "education",
                        null);
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        EducationExprienceEntity entity = new EducationExprienceEntity();
                        // Each element is turned back into text and parsed again as an object, so
                        // an element that is not a JSON object makes the constructor throw
                        // JSONException and aborts the whole build.
                        JSONObject jo = new JSONObject(ja.get(i).toString());
                        // The defaults passed are 0 for numbers, "" for text and false for flags,
                        // so an id of 0 may only mean that the field was missing.
                        entity.setId(JSONUtils.getInt(jo, "id", 0));
                        // Times and dates are stored as the raw longs sent, with no unit
                        // conversion here.
                        entity.setCreatedTime(JSONUtils.getLong(jo, "createdTime", 0L));
                        entity.setDegree(JSONUtils.getString(jo, "degree", ""));
                        entity.setDegreeId(JSONUtils.getInt(jo, "degreeId", 0));
                        entity.setMajor(JSONUtils.getString(jo, "major", ""));
                        entity.setMajorId(JSONUtils.getInt(jo, "majorId", 0));
                        entity.setMajorDescription(JSONUtils.getString(jo, "majorDescription", ""));
                        entity.setOverseas(JSONUtils.getBoolean(jo, "overseas", false));
                        entity.setResumeId(JSONUtils.getInt(jo, "resumeId", 0));
                        entity.setSchool(JSONUtils.getString(jo, "school", ""));
                        entity.setUserId(JSONUtils.getInt(jo, "userId", 0));
                        entity.setStartDate(JSONUtils.getLong(jo, "startDate", 0L));
                        entity.setEndDate(JSONUtils.getLong(jo, "endDate", 0L));
                        // One entity per array element, appended in array order; duplicate entries
                        // are kept.
                        fullResume.mEduExpList.add(entity);
                    }
                }
            }

            // Same pattern as education: each element becomes one LanguageSkillEntity, with the
            // language text kept beside its numeric id.
            if (jsonObject.has("languageSkill")) {
                JSONArray ja = JSONUtils.getJSONArray(jsonObject,
                        "languageSkill", null);
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        LanguageSkillEntity entity = new LanguageSkillEntity();
                        JSONObject jo = new JSONObject(ja.get(i).toString());
                        entity.setId(JSONUtils.getInt(jo, "id", 0));
                        entity.setLanguageId(JSONUtils.getInt(jo, "languageId", 0));
                        entity.setLanguage(JSONUtils.getString(jo, "language", ""));
                        entity.setLanguageDescription(JSONUtils.getString(jo, "languageDescription",  ""));
                        entity.setResumeId(JSONUtils.getInt(jo, "resumeId", 0));
                        entity.setUserId(JSONUtils.getInt(jo, "userId", 0));
                        fullResume.mLanguageList.add(entity);
                    }
                }
            }

            // The profile is a single object, not an array, so its fields are written into the
            // resume's existing mResumeEntity rather than into a new entity; without user_info
            // that object stays as constructed.
            if (jsonObject.has("user_info")) {
                JSONObject joResume = JSONUtils.getJSONObject(jsonObject,
                        "user_info", null);
                if (joResume != null) {
                    fullResume.mResumeEntity.setId(JSONUtils.getInt(joResume, "id", 0));
                    fullResume.mResumeEntity.setUserId(JSONUtils.getInt(joResume, "userId", 0));
                    fullResume.mResumeEntity.setBirthday(JSONUtils.getLong(joResume, "birthday", 0L));
                    fullResume.mResumeEntity.setCurrentSalaryId(JSONUtils.getInt(joResume, "currentSalaryId", 0));
                    fullResume.mResumeEntity.setCurrentSalary(JSONUtils.getString(joResume, "currentSalary", ""));
                    fullResume.mResumeEntity.setDegreeId(JSONUtils.getInt(joResume, "degreeId", 0));
                    fullResume.mResumeEntity.setDegree(JSONUtils.getString(joResume, "degree", ""));
                    // gender and phoneRegion are read as booleans into the _b setters, with false
                    // passed as the default.
                    fullResume.mResumeEntity.setGender_b(JSONUtils.getBoolean(joResume, "gender", false));
                    fullResume.mResumeEntity.setHeadPic(JSONUtils.getString(joResume, "headPic", ""));
                    fullResume.mResumeEntity.setHukouId(JSONUtils.getInt(joResume, "hukouId", 0));
                    fullResume.mResumeEntity.setHukou(JSONUtils.getString(joResume, "hukou", ""));
                    fullResume.mResumeEntity.setIdNumber(JSONUtils.getString(joResume, "idNumber", ""));
                    fullResume.mResumeEntity.setIdTypeId(JSONUtils.getInt(joResume, "idTypeId", 0));
                    fullResume.mResumeEntity.setIdType(JSONUtils.getString(joResume, "idType", ""));
                    fullResume.mResumeEntity.setJobStatusId(JSONUtils.getInt(joResume, "jobStatusId", 0));
                    fullResume.mResumeEntity.setJobStatus(JSONUtils.getString(joResume, "jobStatus", ""));
                    fullResume.mResumeEntity.setName(JSONUtils.getString(joResume, "name", ""));
                    fullResume.mResumeEntity.setResumeName(JSONUtils.getString(joResume, "resumeName", ""));
                    fullResume.mResumeEntity.setPhoneRegion_b(JSONUtils.getBoolean(joResume, "phoneRegion", false));
                    fullResume.mResumeEntity.setPhone(JSONUtils.getString(joResume, "phone", ""));
                    fullResume.mResumeEntity.setRegionId(JSONUtils.getInt(joResume, "regionId", 0));
                    fullResume.mResumeEntity.setRegion(JSONUtils.getString(joResume, "region", ""));
                    fullResume.mResumeEntity.setWorkingYearsId(JSONUtils.getInt(joResume, "workingYearsId", 0));
                    fullResume.mResumeEntity.setWorkingYears(JSONUtils.getString(joResume, "workingYears", ""));
                    fullResume.mResumeEntity.setCreatedTime(JSONUtils.getLong(joResume, "createdTime", 0L));
                    fullResume.mResumeEntity.setFreshTime(JSONUtils.getLong(joResume, "freshTime", 0L));
                    fullResume.mResumeEntity.setHeadPic(JSONUtils.getString(joResume, "headPic", ""));
                    // The has* flags and the send and browse counts are copied as sent; nothing
                    // here checks them against which arrays were actually present.
                    fullResume.mResumeEntity.setHasEducation(JSONUtils.getBoolean(joResume, "hasEducation", false));
                    fullResume.mResumeEntity.setHasWorkEx(JSONUtils.getBoolean(joResume, "hasWorkEx", false));
                    fullResume.mResumeEntity.setHasLanguage(JSONUtils.getBoolean(joResume, "hasLanguage", false));
                    fullResume.mResumeEntity.setHasWishes(JSONUtils.getBoolean(joResume, "hasWishes", false));
                    fullResume.mResumeEntity.setSendNum(JSONUtils.getInt(joResume, "sendNum", 0));
                    fullResume.mResumeEntity.setBrowseNum(JSONUtils.getInt(joResume, "browseNum", 0));
                }
            }

            // Job wishes likewise fill the existing mWorkIntentEntity in place.
            if (jsonObject.has("wishes")) {
                JSONObject workIntention = JSONUtils.getJSONObject(jsonObject,
                        "wishes", null);
                if (workIntention != null) {
                    fullResume.mWorkIntentEntity.setId(JSONUtils.getInt(workIntention, "id", 0));
                    fullResume.mWorkIntentEntity.setIndustry(JSONUtils.getString(workIntention, "industry", ""));
                    // The value under the key jobType is stored as the job-type id.
                    fullResume.mWorkIntentEntity.setJobTypeId(JSONUtils.getInt(workIntention, "jobType", 0));
                    fullResume.mWorkIntentEntity.setPosition(JSONUtils.getString(workIntention, "position", ""));
                    fullResume.mWorkIntentEntity.setRegion(JSONUtils.getString(workIntention, "region", ""));
                    fullResume.mWorkIntentEntity.setResumeId(JSONUtils.getInt(workIntention, "resumeId", 0));
                    fullResume.mWorkIntentEntity.setSalaryId(JSONUtils.getInt(workIntention, "salaryId", 0));
                    fullResume.mWorkIntentEntity.setSalary(JSONUtils.getString(workIntention, "salary", ""));
                }
            }

            // This key is all lower case, unlike the camel-case keys of the other parts, and must
            // be matched exactly.
            if (jsonObject.has("workexperience")) {
                JSONArray ja = JSONUtils.getJSONArray(jsonObject,
                        "workexperience", null);
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        WorkExprienceEntity entity = new WorkExprienceEntity();
                        JSONObject jo = new JSONObject(ja.get(i).toString());
                        entity.setId(JSONUtils.getInt(jo, "id", 0));
                        entity.setCompany(JSONUtils.getString(jo, "company", ""));
                        entity.setCompanyType(JSONUtils.getString(jo, "companyType", ""));
                        entity.setCompanyTypeId(JSONUtils.getInt(jo, "companyTypeId", 0));
                        entity.setDepartment(JSONUtils.getString(jo, "department", ""));
                        entity.setIndustryId(JSONUtils.getInt(jo, "industryId", 0));
                        entity.setIndustry(JSONUtils.getString(jo, "industry", ""));
                        entity.setJobDescription(JSONUtils.getString(jo, "jobDescription", ""));
                        entity.setPositionId(JSONUtils.getInt(jo, "positionId", 0));
                        entity.setPosition(JSONUtils.getString(jo, "position", ""));
                        entity.setResumeId(JSONUtils.getInt(jo, "resumeId", 0));
                        entity.setScaleId(JSONUtils.getInt(jo, "scaleId", 0));
                        entity.setScale(JSONUtils.getString(jo, "scale", ""));
                        entity.setUserId(JSONUtils.getInt(jo, "userId", 0));
                        // The keys read are startDate and endDate, as in education, although they
                        // go to setStartTime and setEndTime.
                        entity.setStartTime(JSONUtils.getLong(jo, "startDate",  0L));
                        entity.setEndTime(JSONUtils.getLong(jo, "endDate", 0L));
                        fullResume.mWorkExpList.add(entity);
                    }
                }
            }
        }
        // Reached only on the success path, so fullResume is never null here.
        return fullResume;
    }
}
