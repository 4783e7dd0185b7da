/*
 * Reads one news item from the "entity" object of a reply into a NewsTrainEntity; this builder has
 * no list path. checkError runs first. A non-"200" status returns a blank entity rather than null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailBuilder extends JSONLocalBuilder<NewsTrainEntity> {

    @Override
    public NewsTrainEntity build(JSONObject jsonObject) throws JSONException,
            CommException {
        checkError(jsonObject);

        // "300" is the fallback, and only the exact string "200" leads into parsing.
        String status = JSONUtils.getString(jsonObject, "status", "300");

        // The entity is created before the status test, so a failing status still returns this
        // object with no fields set.
        final NewsTrainEntity entity = new NewsTrainEntity();

        if (status.equals("200")) {
            // getJSONObject throws JSONException when "entity" is absent from a "200" reply.
            JSONObject jo = jsonObject.getJSONObject("entity");

            // commentNum is read as a string, as are createdTime and userId; id is the only int
            // field.
            entity.commentNum = JSONUtils.getString(jo, "commentNum", "");
            entity.content = JSONUtils.getString(jo, "content", "");
            entity.contentSimple = JSONUtils
                    .getString(jo, "contentSimple", "");
            entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
            entity.id = JSONUtils.getInt(jo, "id", 0);
            entity.picture = JSONUtils.getString(jo, "picture", "");
            entity.pictureSmall = JSONUtils.getString(jo, "pictureSmall", "");
            entity.tag = JSONUtils.getString(jo, "tag", "");
            entity.title = JSONUtils.getString(jo, "title", "");
            entity.type = JSONUtils.getString(jo, "type", "");
            entity.userHeadPic = JSONUtils.getString(jo, "userHeadPic", "");
            entity.userId = JSONUtils.getString(jo, "userId", "");
            entity.userName = JSONUtils.getString(jo, "userName", "");
        }
        return entity;
    }
}
