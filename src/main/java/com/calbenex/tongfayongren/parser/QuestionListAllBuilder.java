/*
 * Builds a list of QuestionListEntity from the "entities" array, copying only createdTime, id and
 * title from each element; other fields keep the values a new QuestionListEntity has. Only a "200"
 * status is parsed; anything else, including a missing status read as "300", gives an empty list.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.QuestionListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListAllBuilder extends JSONLocalBuilder<QuestionListEntity> {

	@Override
	public QuestionListEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		// Single-object parsing yields null; only buildList produces entities.
		return null;
	}

	@Override
	public List<QuestionListEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		checkError(jsonObject);
		QuestionListEntity entity;
		List<QuestionListEntity> mList = new ArrayList<QuestionListEntity>();
		String status = JSONUtils.getString(jsonObject, "status", "300");
		if (status.equals("200")) {
			JSONArray ja = jsonObject.getJSONArray("entities");
			JSONObject jo;
			for (int i = 0; i < ja.length(); i++) {
				jo = new JSONObject(ja.get(i).toString());
				entity = new QuestionListEntity();
				entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
				entity.id = JSONUtils.getInt(jo, "id", 0);
				entity.title = JSONUtils.getString(jo, "title", "");
				mList.add(entity);
			}
		}
		return mList;
	}

}
