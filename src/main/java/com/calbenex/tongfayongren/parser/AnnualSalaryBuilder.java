/*
 * Turns a status-tagged JSON response into a list of AnnualSalaryEntity items read from its
 * "salary" array. The single-object build is not implemented and returns null, so parsing goes
 * through buildList.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.AnnualSalaryEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnualSalaryBuilder extends JSONLocalBuilder<AnnualSalaryEntity> {

    /**
     * Always returns null; this builder parses only list responses.
     */
    @Override
    public AnnualSalaryEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<AnnualSalaryEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        List<AnnualSalaryEntity> itemList = null;
        // A missing status defaults to "200", so a response without that key is still parsed. Any
        // other value, for example "500", makes buildList return null rather than an empty list.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            return null;
        }

        itemList = new ArrayList<AnnualSalaryEntity>();
        JSONArray ja = jsonObject.getJSONArray("salary");
        AnnualSalaryEntity item;
        JSONObject jo;
        for (int i = 0; i < ja.length(); i++) {
            item = new AnnualSalaryEntity();
            jo = new JSONObject(ja.get(i).toString());
            item.setId(JSONUtils.getInt(jo, "id", 0));
            item.setDeleted(JSONUtils.getBoolean(jo, "isDeleted", false));
            item.setNum(JSONUtils.getInt(jo, "num", 0));
            item.setSalary(JSONUtils.getString(jo, "salary", ""));
            item.setSalaryType(JSONUtils.getInt(jo, "salaryType", 0));
            itemList.add(item);
        }
        return itemList;
    }

}
