/*
 * Parses a single company response into a CompanyEntity, setting the "entity" object's profile,
 * contact, classification, location and status fields through setters. The method never returns
 * null. On a non-"200" status it returns the freshly constructed entity with none of these setters
 * called, so callers cannot tell failure from an empty record by nullness alone.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.CompanyEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyBuilder extends JSONLocalBuilder<CompanyEntity> {

    @Override
    public CompanyEntity build(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);

        CompanyEntity entity = new CompanyEntity();
        JSONObject jo;
        // The "300" default means a missing status counts as failure and skips all parsing.
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            // A "200" response without an "entity" object makes getJSONObject throw JSONException
            // instead of returning the blank entity.
            jo = jsonObject.getJSONObject("entity");
            entity.setAddress(JSONUtils.getString(jo, "address", ""));
            entity.setCheckStatus(JSONUtils.getInt(jo, "checkStatus", 0));
            // Classifications are read twice. companyType, scale, region and industry come in as
            // display strings. companyTypeId, scaleId, regionId1/2 and industryId1/2 come in as
            // int ids.
            entity.setCompanyType(JSONUtils.getString(jo, "companyType", ""));
            entity.setCreatedTime(JSONUtils.getLong(jo, "createdTime", 0L));
            entity.setId(JSONUtils.getInt(jo, "id", 0));
            entity.setScale(JSONUtils.getString(jo, "scale", ""));
            entity.setRegion(JSONUtils.getString(jo, "region", ""));
            entity.setIndustry(JSONUtils.getString(jo, "industry", ""));
            entity.setCompanyTypeId(JSONUtils.getInt(jo, "companyTypeId", 0));
            entity.setContacts(JSONUtils.getString(jo, "contacts", ""));
            entity.setDescription(JSONUtils.getString(jo, "description", ""));
            entity.setEmail(JSONUtils.getString(jo, "email", ""));
            entity.setHeadPic(JSONUtils.getString(jo, "headPic", ""));
            entity.setName(JSONUtils.getString(jo, "name", ""));
            entity.setPhone(JSONUtils.getString(jo, "phone", ""));
            entity.setIndustryId1(JSONUtils.getInt(jo, "industryId1", 0));
            entity.setIndustryId2(JSONUtils.getInt(jo, "industryId2", 0));
            entity.setRegionId1(JSONUtils.getInt(jo, "regionId1", 0));
            entity.setRegionId2(JSONUtils.getInt(jo, "regionId2", 0));
            entity.setScaleId(JSONUtils.getInt(jo, "scaleId", 0));
            entity.setUserId(JSONUtils.getInt(jo, "userId", 0));
            // Coordinates are read as doubles, with 0 passed as the default for both latitude and
            // longitude.
            entity.setLatitude(JSONUtils.getDouble(jo, "latitude", 0));
            entity.setLongitude(JSONUtils.getDouble(jo, "longitude", 0));
            entity.setDeleted(JSONUtils.getBoolean(jo, "isDeleted", false));
        }
        return entity;
    }

}
