/*
 * Reads the latest-version details from the entity object of a response, logging the raw response
 * and every key it walks. No status check is made.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.tongfayongren.entity.NewVersionEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewVersionBuilder extends JSONLocalBuilder<NewVersionEntity> {

	@Override
	public NewVersionEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		
		LogUtils.i("getNewVersion", "getNewVersion:" + jsonObject);			
		// The loop only looks for a key named entity and returns at the first match; without one
		// the result is null.
		Iterator keys = jsonObject.keys();  		
		while (keys.hasNext()) {
			String key = keys.next().toString();
			LogUtils.i("key", "key:" + key);
			if(key.equals("entity"))
			{
				NewVersionEntity entity = new NewVersionEntity();
				// The entity value is taken as text and parsed again, so it must be JSON object
				// text, or JSONException is thrown.
				JSONObject jsObject = new JSONObject(JSONUtils.getString(jsonObject, "entity",""));
				
				entity.setCurVersion(JSONUtils.getString(jsObject, "curVersion", ""));
				entity.setUrl(JSONUtils.getString(jsObject, "url", ""));
				entity.setHeadPic(JSONUtils.getString(jsObject, "headPic",""));
				entity.setQrCodeUrl(JSONUtils.getString(jsObject, "qrCodeUrl",""));
				
				return entity;				
			}
		}
		
		return null;
	}

}
