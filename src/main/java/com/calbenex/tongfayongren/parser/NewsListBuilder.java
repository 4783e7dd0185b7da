/*
 * Turns a response object into a list of NewsTrainEntity, one per element of its "entities" array,
 * after first passing the whole response to the inherited checkError. Only a "status" of "200"
 * leads to parsing; any other value, or a missing one (which falls back to "300"), gives an empty
 * list rather than null, so callers can iterate the result without a null check.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListBuilder extends JSONLocalBuilder<NewsTrainEntity> {

	@Override
	public NewsTrainEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		// Single-object parsing yields null here; news items come only from buildList.
		return null;
	}

	@Override
	public List<NewsTrainEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		checkError(jsonObject);
		NewsTrainEntity entity;
		List<NewsTrainEntity> mList = new ArrayList<NewsTrainEntity>();
		String status = JSONUtils.getString(jsonObject, "status", "300");
		if (status.equals("200")) {
			JSONArray ja = jsonObject.getJSONArray("entities");
			JSONObject jo;
			for (int i = 0; i < ja.length(); i++) {
				// Each element is turned back into text and reparsed, so an element that is not a
				// JSON object makes the JSONObject constructor throw JSONException.
				jo = new JSONObject(ja.get(i).toString());
				entity = new NewsTrainEntity();
				entity.commentNum = JSONUtils.getString(jo, "commentNum", "");
				entity.content = JSONUtils.getString(jo, "content", "");
				entity.contentSimple = JSONUtils.getString(jo, "contentSimple",
						"");
				entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
				// id and type2 are read as ints with fallback 0; the other fields are strings with
				// fallback "".
				entity.id = JSONUtils.getInt(jo, "id", 0);
				entity.picture = JSONUtils.getString(jo, "picture", "");
				entity.pictureSmall = JSONUtils.getString(jo, "pictureSmall",
						"");
				entity.tag = JSONUtils.getString(jo, "tag", "");
				entity.title = JSONUtils.getString(jo, "title", "");
				entity.type = JSONUtils.getString(jo, "type", "");
				entity.userHeadPic = JSONUtils.getString(jo, "userHeadPic", "");
				entity.userId = JSONUtils.getString(jo, "userId", "");
				entity.userName = JSONUtils.getString(jo, "userName", "");
				entity.type2 = JSONUtils.getInt(jo, "type2", 0);
				mList.add(entity);
			}
		}
		return mList;
	}
}
