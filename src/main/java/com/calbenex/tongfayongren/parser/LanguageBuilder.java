/*
 * Parses the "languages" array of a reply into LanguageEntity items, each holding an id, a num and
 * a language name. build returns null, so only buildList yields entities.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.LanguageEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语言请求
 */
public class LanguageBuilder extends JSONLocalBuilder<LanguageEntity> {

    @Override
    public LanguageEntity build(JSONObject jsonObject) throws JSONException,
            CommException {

        return null;
    }

    @Override
    public List<LanguageEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        List<LanguageEntity> itemList = null;
        checkError(jsonObject);
        // With "200" as the fallback, any other status string returns null rather than an empty
        // list.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            return itemList;
        }
        itemList = new ArrayList<LanguageEntity>();
        // org.json throws JSONException here when "languages" is missing, so a "200" reply has to
        // carry the array.
        JSONArray ja = jsonObject.getJSONArray("languages");
        for (int i = 0; i < ja.length(); i++) {
            LanguageEntity item = new LanguageEntity();
            JSONObject jo = new JSONObject(ja.get(i).toString());
            item.setId(JSONUtils.getInt(jo, "id", 0));
            // num is read as an int with zero as the fallback, the same way as id.
            item.setNum(JSONUtils.getInt(jo, "num", 0));
            item.setLanguage(JSONUtils.getString(jo, "language", ""));
            itemList.add(item);
        }
        return itemList;
    }
}
