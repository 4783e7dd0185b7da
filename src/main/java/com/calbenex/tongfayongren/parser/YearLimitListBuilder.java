/*
 * Parses the "yearLimit" array of a JSON response into YearLimitEntity items with id, deleted
 * flag, num and yearLimit text. Only buildList yields data; build returns null. A status other
 * than "200" returns null instead of a list.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.YearLimitEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YearLimitListBuilder extends JSONLocalBuilder<YearLimitEntity> {

    @Override
    public YearLimitEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        return null;
    }

    @Override
    public List<YearLimitEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        YearLimitEntity item = null;
        checkError(jsonObject);
        List<YearLimitEntity> itemList=null;
        // Any status other than "200" leaves itemList null, so callers must treat null as the
        // error case.
        if (!JSONUtils.getString(jsonObject, "status", "200").equals("200")) {

        }else {
            itemList = new ArrayList<YearLimitEntity>();
            // getJSONArray throws JSONException if "yearLimit" is missing, so a successful
            // response must include the array even when it is empty.
            JSONArray ja = jsonObject.getJSONArray("yearLimit");
            for (int i = 0; i < ja.length(); i++) {
                item = new YearLimitEntity();
                // Elements are re-parsed from their string form; a non-object element throws
                // JSONException.
                JSONObject jo = new JSONObject(ja.get(i).toString());
                item.setId(JSONUtils.getInt(jo, "id", 0));
                item.setDeleted(JSONUtils.getBoolean(jo, "isDeleted", false));
                item.setNum(JSONUtils.getInt(jo, "num", 0));
                // The key "yearLimit" is read twice at different levels: here it is a string field
                // inside each element, while above it names the array.
                item.setYearLimit(JSONUtils.getString(jo, "yearLimit", ""));
                itemList.add(item);
            }

        }
        return itemList;
    }

}
