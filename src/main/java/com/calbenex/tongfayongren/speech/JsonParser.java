package com.calbenex.tongfayongren.speech;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 解析语音听写结果，结果格式为 {"text":"识别出的文字"}
 */
public class JsonParser {

	/**
	 * 取出识别出的文字；结果无法解析时返回空串
	 */
	public static String parseIatResult(String json) {
		try {
			return new JSONObject(json).optString("text");
		} catch (JSONException e) {
			return "";
		}
	}
}
