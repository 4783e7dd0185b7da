/*
 * Packs a response's status, message, session id and id into a SimpleResultEntity, using the
 * boolean that checkError returns to set the ok flag.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleResultEntityBuilder extends
		JSONLocalBuilder<SimpleResultEntity> {

	@Override
	public SimpleResultEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		SimpleResultEntity entity = new SimpleResultEntity();
		entity.setStatus(JSONUtils.getString(jsonObject, "status", "200"));
		entity.setMassage(JSONUtils.getString(jsonObject, "msg",""));
		// ok starts false. Status and message are copied first, so they are kept even when
		// checkError returns false.
		entity.setOk(false);
		if(checkError(jsonObject) == true) {
			entity.setOk(true);
			// sessionId and id are set only when checkError returns true.
			entity.setSessionId(JSONUtils.getString(jsonObject, "sessionId", ""));
			entity.setApplicationId(JSONUtils.getInt(jsonObject, "id", 0));
			entity.setMassage( JSONUtils.getString(jsonObject, "msg",""));
		}
		return entity;
	}
}
