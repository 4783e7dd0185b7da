/*
 * Static entry points that pass a JSON object to a JSONBuilder and return its single-object or
 * list result as Object.
 */
package com.calbenex.lib.parser;

import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.util.CommException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用解析器解析服务器返回的JSON
 */
public class ParserFactory {

	public static Object getParserResultObj(JSONBuilder<?> builder, JSONObject jsonObject)
			throws JSONException, CommException {
		return builder.build(jsonObject);
	}

	/**
	 * The params overloads accept request parameters but ignore them, giving the same result as
	 * the two-argument forms.
	 */
	public static Object getParserResultObj(JSONBuilder<?> builder, JSONObject jsonObject,
			RequestParams params) throws JSONException, CommException {
		return builder.build(jsonObject);
	}

	public static Object getParserResultList(JSONBuilder<?> builder, JSONObject jsonObject)
			throws JSONException, CommException {
		// Null when the builder does not override buildList.
		return builder.buildList(jsonObject);
	}

	public static Object getParserResultList(JSONBuilder<?> builder, JSONObject jsonObject,
			RequestParams params) throws JSONException, CommException {
		return builder.buildList(jsonObject);
	}
}
