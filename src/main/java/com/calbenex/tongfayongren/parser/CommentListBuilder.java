/*
 * Reads a comment listing response into CommentEntity rows from its "entities" array. Each row
 * carries the comment text, its check status, the related news item, and the author's name and
 * picture. Only buildList parses; build returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.CommentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListBuilder extends JSONLocalBuilder<CommentEntity> {

    @Override
    public CommentEntity build(JSONObject jsonObject) throws JSONException, CommException {
        return null;
    }

    @Override
    public List<CommentEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
        checkError(jsonObject);
        List<CommentEntity> mList = new ArrayList<CommentEntity>();
        CommentEntity entity;
        JSONObject jo;
        // Any status other than an explicit "200" leaves the list empty rather than null. This
        // includes a missing status, through the "300" default.
        String status = JSONUtils.getString(jsonObject, "status", "300");
        if (status.equals("200")) {
            JSONArray ja = jsonObject.getJSONArray("entities");
            for (int i = 0; i < ja.length(); i++) {
                jo = new JSONObject(ja.get(i).toString());
                entity = new CommentEntity();
                // checkStatus is the only numeric field; ids and createdTime are read as strings.
                entity.checkStatus = JSONUtils.getInt(jo, "checkStatus", 0);
                entity.comment = JSONUtils.getString(jo, "comment", "");
                entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
                entity.id = JSONUtils.getString(jo, "id", "");
                entity.newsId = JSONUtils.getString(jo, "newsId", "");
                entity.newsTitle = JSONUtils.getString(jo, "newsTitle", "");
                entity.userHeadPic = JSONUtils.getString(jo, "userHeadPic", "");
                entity.userId = JSONUtils.getString(jo, "userId", "");
                // userName alone gets a non-empty default, a fixed display string, so a comment
                // without an author name still carries a name.
                entity.userName = JSONUtils.getString(jo, "userName","未知用户");
                mList.add(entity);
            }
        }
        return mList;
    }

}
