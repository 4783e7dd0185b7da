/*
 * Parses the reply carrying a head picture into a HeadPicEntity after the shared status check.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.HeadPicEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadPicBuilder extends JSONLocalBuilder<HeadPicEntity> {

	@Override
	public HeadPicEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		
		checkError(jsonObject);
		HeadPicEntity entity = null;
		
		// Positive non-200 codes other than 10 and 500 pass checkError and return null here.
		if (!JSONUtils.getString(jsonObject, "status", "200").equals("200")) {
			return null;
		}else
		{
			entity = new HeadPicEntity();
			// These fields sit at the top level of the response beside status, not in a nested
			// object.
			entity.setId(JSONUtils.getInt(jsonObject, "id", 0));
			entity.setFreshTime(JSONUtils.getLong(jsonObject, "freshTime", 0L));
			entity.setHeadPic(JSONUtils.getString(jsonObject, "headPic", ""));
			
		}
		return entity;
	}

}
