/*
 * Parses question records into QuestionListEntity, either one from a response's "entity" object
 * via build or many from its "entities" array via buildList. Both methods run checkError first,
 * treat only status "200" as success with "300" as the fallback, and copy the same eight fields
 * with the same fallbacks, so a change to the mapping in one should be mirrored in the other.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.tongfayongren.entity.QuestionListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListBuilder extends JSONLocalBuilder<QuestionListEntity> {

	@Override
	public QuestionListEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		checkError(jsonObject);
		// The entity exists before the status test, so a non-200 response returns an empty entity
		// rather than null.
		QuestionListEntity entity = new QuestionListEntity();
		String status = JSONUtils.getString(jsonObject, "status", "300");
		if (status.equals("200")) {
			JSONObject jo = jsonObject.getJSONObject("entity");
			entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
			entity.id = JSONUtils.getInt(jo, "id", 0);
			entity.isDeleted = JSONUtils.getBoolean(jo, "isDeleted", false);
			entity.questionnaireId = JSONUtils.getInt(jo, "questionnaireId", 0);
			entity.questionnaireName = JSONUtils.getString(jo,
					"questionnaireName", "");
			// score is kept as a string while the ids are ints.
			entity.score = JSONUtils.getString(jo, "score", "");
			entity.userId = JSONUtils.getInt(jo, "userId", 0);
			entity.userName = JSONUtils.getString(jo, "userName", "");
		}
		return entity;
	}

	@Override
	public List<QuestionListEntity> buildList(JSONObject jsonObject)
			throws JSONException, CommException {
		checkError(jsonObject);
		QuestionListEntity entity;
		// A non-200 response leaves this list empty; it is returned, never null.
		List<QuestionListEntity> list = new ArrayList<QuestionListEntity>();
		String status = JSONUtils.getString(jsonObject, "status", "300");
		LogUtils.d("test","test");
		if (status.equals("200")) {
			JSONArray ja = jsonObject.getJSONArray("entities");
			JSONObject jo;
			for (int i = 0; i < ja.length(); i++) {
				// Reparsing each element's text means a non-object element throws JSONException
				// and stops the whole list.
				jo = new JSONObject(ja.get(i).toString());
				entity = new QuestionListEntity();
				entity.createdTime = JSONUtils.getString(jo, "createdTime", "");
				entity.id = JSONUtils.getInt(jo, "id", 0);
				entity.isDeleted = JSONUtils.getBoolean(jo, "isDeleted", false);
				entity.questionnaireId = JSONUtils.getInt(jo,
						"questionnaireId", 0);
				entity.questionnaireName = JSONUtils.getString(jo,
						"questionnaireName", "");
				entity.score = JSONUtils.getString(jo, "score", "");
				entity.userId = JSONUtils.getInt(jo, "userId", 0);
				entity.userName = JSONUtils.getString(jo, "userName", "");

				list.add(entity);
			}
		}
		return list;
	}

}
