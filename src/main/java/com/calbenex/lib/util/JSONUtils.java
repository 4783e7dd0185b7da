/*
 * Typed getters over org.json that return the caller's default instead of throwing. This happens
 * when the object or key is null, the key is missing, the value is JSON null, or the value cannot
 * be converted.
 */
package com.calbenex.lib.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON取值：对象为null、键不存在、值为null或类型不符时返回默认值
 */
public class JSONUtils {

	public static String getString(JSONObject jo, String key, String defaultValue) {
		// isNull is true both for a missing key and for an explicit JSON null, so neither one
		// produces the text null.
		if (jo == null || key == null || jo.isNull(key)) {
			return defaultValue;
		}
		// Values that are not strings come back as text; a number 5 returns the string 5.
		return jo.optString(key, defaultValue);
	}

	public static int getInt(JSONObject jo, String key, int defaultValue) {
		if (jo == null || key == null || jo.isNull(key)) {
			return defaultValue;
		}
		// Numeric strings are converted, so a quoted 12 gives 12; text such as abc gives the
		// default.
		return jo.optInt(key, defaultValue);
	}

	public static long getLong(JSONObject jo, String key, long defaultValue) {
		if (jo == null || key == null || jo.isNull(key)) {
			return defaultValue;
		}
		return jo.optLong(key, defaultValue);
	}

	public static double getDouble(JSONObject jo, String key, double defaultValue) {
		if (jo == null || key == null || jo.isNull(key)) {
			return defaultValue;
		}
		return jo.optDouble(key, defaultValue);
	}

	public static boolean getBoolean(JSONObject jo, String key, boolean defaultValue) {
		if (jo == null || key == null || jo.isNull(key)) {
			return defaultValue;
		}
		return jo.optBoolean(key, defaultValue);
	}

	public static JSONArray getJSONArray(JSONObject jo, String key, JSONArray defaultValue) {
		// opt returns null for a missing key or for a value that is not an array, so both fall
		// back to the default.
		JSONArray value = jo == null || key == null ? null : jo.optJSONArray(key);
		return value == null ? defaultValue : value;
	}

	public static JSONObject getJSONObject(JSONObject jo, String key, JSONObject defaultValue) {
		JSONObject value = jo == null || key == null ? null : jo.optJSONObject(key);
		return value == null ? defaultValue : value;
	}
}
