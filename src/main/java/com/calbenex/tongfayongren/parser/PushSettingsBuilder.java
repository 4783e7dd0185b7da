/*
 * Fills a PushSettingsEntity from the "entity" object of a response whose "status" is "200". The
 * entity is created before the status test, so a failed or status-less response (fallback "300")
 * still returns a non-null object left as constructed.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.PushSettingsEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSettingsBuilder extends JSONLocalBuilder<PushSettingsEntity> {

	@Override
	public PushSettingsEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		checkError(jsonObject);
		PushSettingsEntity entity = new PushSettingsEntity();
		String status = JSONUtils.getString(jsonObject, "status", "300");
		if (status.equals("200")) {
			JSONObject jo = jsonObject.getJSONObject("entity");
			// All four flags fall back to true when their key is absent.
			entity.isDeleted = JSONUtils.getBoolean(jo, "isDeleted", true);
			entity.isVisible = JSONUtils.getBoolean(jo, "isVisible", true);
			entity.pushMessage = JSONUtils.getBoolean(jo, "pushMessage", true);
			entity.pushResume = JSONUtils.getBoolean(jo, "pushResume", true);
			entity.userId = JSONUtils.getInt(jo, "userId", 0);
		}
		return entity;
	}

}
