/*
 * Parses the "entities" array of a reply into LookerEntity rows, each holding a company name, id
 * and address, a resume name and a long createdTime. build returns null. buildList returns an
 * empty list rather than null when the status is not "200".
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.LookerEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看者列表请求
 */
public class LookerListBuilder extends JSONLocalBuilder<LookerEntity> {

    @Override
    public LookerEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        return null;
    }

    @Override
    public List<LookerEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {

        checkError(jsonObject);

        List<LookerEntity> mList = new ArrayList<>();
        // "300" is the fallback, and only the exact string "200" leads into the loop.
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            JSONArray ja = jsonObject.getJSONArray("entities");

            for (int i = 0; i < ja.length(); i++) {
                // Each element's text is parsed again; a non-object element throws JSONException
                // and stops the list.
                JSONObject jo = new JSONObject(ja.get(i).toString());
                LookerEntity entity = new LookerEntity();

                entity.companyAddress = JSONUtils.getString(jo,
                        "companyAddress", "");
                // createdTime is held as a long here, not as a string.
                entity.createdTime = JSONUtils.getLong(jo, "createdTime", 0);
                entity.company = JSONUtils.getString(jo, "company", "");
                entity.companyId = JSONUtils.getInt(jo, "companyId", 0);
                entity.resumeName = JSONUtils.getString(jo, "resumeName", "");
                mList.add(entity);
            }
        }
        return mList;
    }
}
