/*
 * Converts the "idTypes" array of a status-tagged response into CertificateTypeEntity records
 * holding id, deleted flag, num and type name. Only buildList is implemented; build returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.CertificateTypeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateTypeBuilder extends JSONLocalBuilder<CertificateTypeEntity> {

    @Override
    public CertificateTypeEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<CertificateTypeEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        List<CertificateTypeEntity> itemList = null;
        // With "200" as the default, a missing status is parsed as success. A non-"200" status
        // returns null, so callers must handle null as well as an empty list.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            return null;
        }

        itemList = new ArrayList<CertificateTypeEntity>();
        JSONArray ja = jsonObject.getJSONArray("idTypes");
        CertificateTypeEntity item;
        JSONObject jo;
        for (int i = 0; i < ja.length(); i++) {
            item = new CertificateTypeEntity();
            jo = new JSONObject(ja.get(i).toString());
            item.setId(JSONUtils.getInt(jo, "id", 0));
            // The JSON key is "isDeleted" but the value goes through setDeleted, with false passed
            // as the default.
            item.setDeleted(JSONUtils.getBoolean(jo, "isDeleted", false));
            item.setNum(JSONUtils.getInt(jo, "num", 0));
            item.setIdType(JSONUtils.getString(jo, "idType", ""));
            itemList.add(item);
        }
        return itemList;
    }

}
