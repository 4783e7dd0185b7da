/*
 * Reads an id and a refresh time straight from the top level of a response into a PostBackEntity;
 * a non-200 status gives null, while a missing status defaults to "200" and still builds an
 * entity.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.PostBackEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBackBuilder extends JSONLocalBuilder<PostBackEntity> {

	@Override
	public PostBackEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		checkError(jsonObject);
		PostBackEntity postBackEntity=null;
		String status = JSONUtils.getString(jsonObject, "status","200");
		if (!status.equals("200")) {
			postBackEntity=null;
		} else {
			postBackEntity=new PostBackEntity();
			postBackEntity.setId(JSONUtils.getInt(jsonObject, "id", 0));
			// The JSON key is "freshTime", not "refresh_time".
			postBackEntity.setRefresh_time(JSONUtils.getLong(jsonObject, "freshTime", 0));
		}
		return postBackEntity;
	}
}
