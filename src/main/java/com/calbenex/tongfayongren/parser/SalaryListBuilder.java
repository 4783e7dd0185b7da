/*
 * Extends JSONBuilder for SalaryEntity, but both build and buildList return null for any input, so
 * callers get neither an entity nor a list.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.parser.JSONBuilder;
import com.calbenex.lib.util.CommException;
import com.calbenex.tongfayongren.entity.SalaryEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SalaryListBuilder extends JSONBuilder<SalaryEntity> {
	@Override
	public SalaryEntity build(JSONObject jsonObject) throws JSONException, CommException {
		return null;
	}

	@Override
	public List<SalaryEntity> buildList(JSONObject jsonObject) throws JSONException, CommException {
		return null;
	}

}
