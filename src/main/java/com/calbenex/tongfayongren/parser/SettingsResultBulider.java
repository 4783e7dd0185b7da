/*
 * Extends JSONBuilder for SettingsResultEntity; its one override, build, returns null for any
 * input, so no entity comes from the response.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.parser.JSONBuilder;
import com.calbenex.lib.util.CommException;
import com.calbenex.tongfayongren.entity.SettingsResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsResultBulider extends JSONBuilder<SettingsResultEntity>{

	@Override
	public SettingsResultEntity build(JSONObject jsonObject)
			throws JSONException, CommException {
		return null;
	}
}
