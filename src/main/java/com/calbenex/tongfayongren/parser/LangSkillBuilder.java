/*
 * Parses the "languageSkill" array of a reply into LanguageSkillEntity items, each holding
 * language and description text plus int id, languageId, resumeId and userId. Only buildList reads
 * data; build returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语言技能
 */
public class LangSkillBuilder extends JSONLocalBuilder<LanguageSkillEntity> {

    @Override
    public LanguageSkillEntity build(JSONObject jsonObject)
            throws JSONException, CommException {
        return null;
    }

    @Override
    public List<LanguageSkillEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        List<LanguageSkillEntity> list = null;

        checkError(jsonObject);

        // A status other than "200" returns null. A "200" reply without the array gives an empty
        // list instead.
        String status = JSONUtils.getString(jsonObject, "status", "200");
        if (!status.equals("200")) {
            return list;
        }

        list = new ArrayList<LanguageSkillEntity>();
        // The array is fetched through JSONUtils with null as its fallback. The check below turns
        // a null result into an empty list instead of letting the loop fail.
        JSONArray ja = JSONUtils.getJSONArray(jsonObject, "languageSkill", null);
        if (ja == null) {
            return list;
        }
        for (int i = 0; i < ja.length(); i++) {
            LanguageSkillEntity entity = new LanguageSkillEntity();
            // Parsing each element's text again means a non-object element throws JSONException.
            JSONObject jo = new JSONObject(ja.get(i).toString());
            entity.setId(JSONUtils.getInt(jo, "id", 0));
            entity.setLanguageId(JSONUtils.getInt(jo, "languageId", 0));
            entity.setLanguage(JSONUtils.getString(jo, "language", ""));
            entity.setLanguageDescription(JSONUtils.getString(jo, "languageDescription", ""));
            entity.setResumeId(JSONUtils.getInt(jo, "resumeId", 0));
            entity.setUserId(JSONUtils.getInt(jo, "userId", 0));
            list.add(entity);
        }
        return list;
    }
}
