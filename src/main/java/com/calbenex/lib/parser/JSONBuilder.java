/*
 * Base for parsers that turn one JSON object into a T with build, or into a list of T with
 * buildList, which returns null unless overridden.
 */
package com.calbenex.lib.parser;

import com.calbenex.lib.util.CommException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON解析基类：build解析单个对象，buildList解析列表
 */
public abstract class JSONBuilder<T> {

	public abstract T build(JSONObject jsonObject) throws JSONException, CommException;

	/**
	 * 默认没有列表，子类按需重写
	 */
	public List<T> buildList(JSONObject jsonObject) throws JSONException, CommException {
		return null;
	}
}
