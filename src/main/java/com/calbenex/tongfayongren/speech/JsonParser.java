/*
 * Joins the words of one dictation result, in order, into a single string.
 */
package com.calbenex.tongfayongren.speech;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 解析语音听写结果，结果格式为 {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"词"}]}]}
 */
public class JsonParser {

	/**
	 * 按顺序连起每个词（ws）的首选结果（cw 的第一个 w）；结果无法解析时返回空串
	 */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// Only the first candidate of cw is used. A word with an empty cw array throws
				// JSONException, which turns the whole result into an empty string, while a
				// missing w adds nothing because optString returns "".
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).optString("w"));
			}
		} catch (JSONException e) {
			return "";
		}
		return text.toString();
	}
}
