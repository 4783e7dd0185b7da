/*
 * Builds a ReserveTitleEntity that always carries the response's status string and an ok flag, and
 * fills current and total money only when checkError returns true.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ReserveTitleEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReserveTitleParser extends JSONLocalBuilder<ReserveTitleEntity> {

	@Override
	public ReserveTitleEntity build(JSONObject jsonObject) throws JSONException,
			CommException {
		ReserveTitleEntity entity = new ReserveTitleEntity();
		entity.setStatus(JSONUtils.getString(jsonObject, "status", "200"));
		entity.setOk(false);
		if(checkError(jsonObject)){
			entity.setOk(true);
			entity.setCurrentMoney(JSONUtils.getString(jsonObject, "presentMTsCharge", "0"));
			// Fallbacks are the strings "0" for the current amount and "500" for the upper limit.
			entity.setTotalMoney(JSONUtils.getString(jsonObject, "telChargeTsUpperLimit", "500"));
		}
		return entity;
	}

}
