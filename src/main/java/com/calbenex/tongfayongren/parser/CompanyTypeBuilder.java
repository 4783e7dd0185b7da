/*
 * Reads the "companyTypes" array of a status-tagged response into CompanyTypeEntity items with id,
 * num and type name. Only buildList parses; build returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.CompanyTypeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyTypeBuilder extends JSONLocalBuilder<CompanyTypeEntity> {

    @Override
    public CompanyTypeEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<CompanyTypeEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        List<CompanyTypeEntity> itemList = null;
        // With "200" as the default, a response lacking status is parsed. Any other status, say
        // "500", returns null rather than an empty list.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            return null;
        }

        itemList = new ArrayList<CompanyTypeEntity>();
        JSONArray ja = jsonObject.getJSONArray("companyTypes");
        CompanyTypeEntity item;
        JSONObject jo;
        for (int i = 0; i < ja.length(); i++) {
            item = new CompanyTypeEntity();
            // Parsing stops at the first element that is not a JSON object, since the JSONObject
            // constructor throws JSONException and no partial list is returned.
            jo = new JSONObject(ja.get(i).toString());
            item.setId(JSONUtils.getInt(jo, "id", 0));
            item.setNum(JSONUtils.getInt(jo, "num", 0));
            item.setCompanyType(JSONUtils.getString(jo, "companyType", ""));
            itemList.add(item);
        }
        return itemList;
    }

}
