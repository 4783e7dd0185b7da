/*
 * Parses the "entities" array of a JSON response into WorkHotEntity items holding id, others and
 * ratio. Only buildList yields data, and a status other than "200" returns null in place of a
 * list.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.WorkHotEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkHotBuilder extends JSONLocalBuilder<WorkHotEntity> {

    @Override
    public WorkHotEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        return null;
    }

    @Override
    public List<WorkHotEntity> buildList(JSONObject jsonObject)
            throws JSONException, CommException {
        WorkHotEntity item = null;
        checkError(jsonObject);
        List<WorkHotEntity> itemList=null;
        // A non-"200" status leaves itemList null, so callers get null, not an empty list.
        if (!JSONUtils.getString(jsonObject, "status", "200").equals("200")) {

        }else{
            itemList = new ArrayList<WorkHotEntity>();
            // org.json's getJSONArray throws JSONException when "entities" is absent. A successful
            // response therefore must carry the array, unlike the null-guarded lookup in
            // WorkExpBuilder.
            JSONArray ja = jsonObject.getJSONArray("entities");
            for (int i = 0; i < ja.length(); i++) {
                item = new WorkHotEntity();
                // Each element is re-parsed from its string; a non-object element throws
                // JSONException.
                JSONObject jo = new JSONObject(ja.get(i).toString());
                item.setId(JSONUtils.getInt(jo, "id", 0));
                item.setOthers(JSONUtils.getString(jo, "others", ""));
                item.setRatio(JSONUtils.getInt(jo, "ratio", 0));
                itemList.add(item);
            }
        }
        return itemList;
    }

}
