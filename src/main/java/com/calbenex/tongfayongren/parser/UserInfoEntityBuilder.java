/*
 * Converts a JSON response into a UserInfoEntity with a nested CompanyEntity. Status and message
 * are always copied. The session id and the user_info fields are filled only when
 * checkError(jsonObject) returns true. Company details are added only for a userType of 2 whose
 * response carries a company object. The company is created before any parsing, so getCompany() on
 * the result is never null, even when no company data was read.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.CompanyEntity;
import com.calbenex.tongfayongren.entity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoEntityBuilder extends JSONLocalBuilder<UserInfoEntity> {


    @Override
    public UserInfoEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        // The CompanyEntity is attached first so that the userType 2 block below and any caller
        // can call getCompany() without a null check.
        UserInfoEntity user = new UserInfoEntity();
        user.setCompany(new CompanyEntity());
        // Status and msg are read outside the checkError branch, so an error response still hands
        // its status and message back to the caller.
        user.setStatus(JSONUtils.getString(jsonObject, "status", "200"));
        user.setMassage(JSONUtils.getString(jsonObject, "msg", ""));
        if (checkError(jsonObject)) {
            user.setSessionId(JSONUtils.getString(jsonObject, "sessionId", ""));
            // org.json's getJSONObject throws JSONException when "user_info" is missing or is not
            // an object, and that exception leaves build. The company lookup below passes null as
            // its default instead, so a missing company is tolerated.
            JSONObject joUser = jsonObject.getJSONObject("user_info");
            user.setId(JSONUtils.getInt(joUser, "id", 0));
            user.setCreatedTime(JSONUtils.getLong(joUser, "createdTime", 0));
            user.setEmail(JSONUtils.getString(joUser, "email", ""));
            user.setHeadPic(JSONUtils.getString(joUser, "headPic", ""));
            user.setDeleted(JSONUtils.getBoolean(joUser, "isDeleted", false));
            user.setPhoneNumber(JSONUtils.getString(joUser, "phoneNumber", ""));
            user.setUserName(JSONUtils.getString(joUser, "userName", ""));
            user.setUserType(JSONUtils.getInt(joUser, "userType", 0));
            user.setIdCardNum(JSONUtils.getString(joUser, "idCardNum", ""));
            user.setAssociationCompanyId(JSONUtils.getString(joUser, "associationCompanyId", ""));
            user.setReportSuthority(JSONUtils.getString(joUser, "reportSuthority", ""));
            // Only userType 2 gets company fields, and they come from the top-level "company"
            // object, not from inside user_info. For other types the company entity keeps its
            // freshly constructed values.
            if (user.getUserType()==2) {
                JSONObject joCompany=JSONUtils.getJSONObject(jsonObject, "company", null);
                if (joCompany!=null) {
                    user.getCompany().setId(JSONUtils.getInt(joCompany, "id", 0));
                    user.getCompany().setAddress(JSONUtils.getString(joCompany, "address", ""));
                    user.getCompany().setCheckStatus(JSONUtils.getInt(joCompany, "checkStatus", 0));
                    user.getCompany().setCompanyType(JSONUtils.getString(joCompany, "companyType", ""));
                    user.getCompany().setCompanyTypeId(JSONUtils.getInt(joCompany, "companyTypeId", 0));
                    user.getCompany().setContacts(JSONUtils.getString(joCompany, "contacts", ""));
                    user.getCompany().setCreatedTime(JSONUtils.getLong(joCompany, "createdTime", 0));
                    user.getCompany().setEmail(JSONUtils.getString(joCompany, "email", ""));
                    user.getCompany().setHeadPic(JSONUtils.getString(joCompany, "headPic", ""));
                    user.getCompany().setIndustry(JSONUtils.getString(joCompany, "industry", ""));
                    user.getCompany().setIndustryId1(JSONUtils.getInt(joCompany, "industryId1", 0));
                    user.getCompany().setIndustryId2(JSONUtils.getInt(joCompany, "industryId2", 0));
                    user.getCompany().setDeleted(JSONUtils.getBoolean(joCompany, "isDeleted", false));
                    user.getCompany().setName(JSONUtils.getString(joCompany, "name", ""));
                    user.getCompany().setPhone(JSONUtils.getString(joCompany, "phone", ""));
                    user.getCompany().setRegion(JSONUtils.getString(joCompany, "region", ""));
                    user.getCompany().setRegionId1(JSONUtils.getInt(joCompany, "regionId1", 0));
                    user.getCompany().setRegionId2(JSONUtils.getInt(joCompany, "regionId2", 0));
                    user.getCompany().setScale(JSONUtils.getString(joCompany, "scale", ""));
                    user.getCompany().setScaleId(JSONUtils.getInt(joCompany, "scaleId", 0));
                    user.getCompany().setUserId(JSONUtils.getInt(joCompany, "userId", 0));
                    // The company reads associationCompanyId as an int, while the user reads the
                    // same key as a string, so the two fields do not share a type.
                    user.getCompany().setAssociateCompanyId(JSONUtils.getInt(joCompany, "associationCompanyId", 0));
                }
            }
        }

        // When checkError returns false, the returned user has only status, message and an empty
        // company set.
        return user;
    }
}
