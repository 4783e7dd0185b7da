/*
 * Extends JSONBuilder for BaseResultEntity; build ignores the JSONObject it receives and returns
 * null for every input.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.parser.JSONBuilder;
import com.calbenex.lib.util.CommException;
import com.calbenex.tongfayongren.entity.BaseResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleBaseResultBuilder extends JSONBuilder<BaseResultEntity> {

	@Override
	public BaseResultEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		return null;
	}
}
