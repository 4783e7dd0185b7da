/*
 * Pulls a title string out of the entity key of a response, logging the response, each key and the
 * value found.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.lib.util.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTitleBuilder extends JSONLocalBuilder<String> {

	@Override
	public String build(JSONObject jsonObject) throws JSONException,
			CommException {
		
		LogUtils.i("title", "title:" + jsonObject);			
		Iterator keys = jsonObject.keys();  		
		while (keys.hasNext()) {
			String key = keys.next().toString();
			LogUtils.i("key", "key:" + key);
			if(key.equals("entity"))
			{
				String value = JSONUtils.getString(jsonObject, key, "");
				LogUtils.i("value", "value:" + value);	
				return value;
			}
		}
		
		// With no entity key the result is an empty string rather than null; the status is never
		// checked.
		return "";
	}
}
