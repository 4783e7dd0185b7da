/*
 * Reduces a count response to a SimpleResultEntity whose status is "200" or "300". A non-zero
 * ErrorCode carries ErrorMessages as the message. Otherwise the message holds the EmpCount value
 * from the first Data element.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountEntityBuilder extends JSONLocalBuilder<SimpleResultEntity> {
    @Override
    public SimpleResultEntity build(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        SimpleResultEntity entity = new SimpleResultEntity();
        // A missing ErrorCode reads as 0 and is treated as success.
        int ErrorCode = JSONUtils.getInt(jsonObject, "ErrorCode", 0);
        if (ErrorCode != 0) {
            entity.setStatus("300");
            entity.setMassage(JSONUtils.getString(jsonObject, "ErrorMessages",
                    ""));
        } else {
            entity.setStatus("200");

            // On success, a missing Data array or an empty one makes getJSONArray or get(0) throw
            // JSONException.
            JSONArray ja = jsonObject.getJSONArray("Data");
            JSONObject jo = new JSONObject(ja.get(0).toString());
            // The count stays a string in the message field, with "0" when EmpCount is absent;
            // elements after index 0 are ignored.
            entity.setMassage(JSONUtils.getString(jo, "EmpCount", "0"));
        }
        return entity;
    }
}
