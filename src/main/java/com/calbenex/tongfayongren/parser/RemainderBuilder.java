/*
 * Reads a balance record (total and surplus charge, creation time, deletion flag, ids) from a
 * response's "entity" object into a RemainderEntity. Here a missing "status" falls back to "", so
 * only an explicit "200" builds an entity; every other case returns null.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.RemainderEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class RemainderBuilder extends JSONLocalBuilder<RemainderEntity> {

	@Override
	public RemainderEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		checkError(jsonObject);
		
		RemainderEntity remainderEntity=null;
		String status = JSONUtils.getString(jsonObject, "status", "");
		if (!status.equals("200")) {
			remainderEntity=null;
		} else {
			remainderEntity=new RemainderEntity();
			
			// The nested object is looked up through JSONUtils with a null fallback instead of
			// jsonObject.getJSONObject.
			JSONObject jo=JSONUtils.getJSONObject(jsonObject, "entity", null);
			remainderEntity.setCreatedTime(JSONUtils.getLong(jo, "createdTime", 0));
			remainderEntity.setDeleted(JSONUtils.getBoolean(jo, "isDeleted", false));
			remainderEntity.setId(JSONUtils.getInt(jo, "id", 0));
			remainderEntity.setSurplusCharge(JSONUtils.getInt(jo, "surplusCharge", 0));
			remainderEntity.setTotalCharge(JSONUtils.getInt(jo, "totalCharge", 0));
			remainderEntity.setUserId(JSONUtils.getInt(jo, "userId", 0));
		}
		return remainderEntity;
	}

}
