/*
 * A push message is its text plus a creation-time string. It can turn itself into ContentValues
 * for a table row with a message column and a createTime column.
 */
package com.calbenex.tongfayongren.entity;

import android.content.ContentValues;

public class pushMessage {

	private String message;
	private String creatTime;
	
	public pushMessage(String message, String creatTime){
		this.message = message;
		this.creatTime = creatTime;
	}
	
	public String getMessage() {
		return message;
	}
	

	public void setMessage(String message) {
		this.message = message;
	}
	

	public String getCreatTime() {
		return creatTime;
	}
	

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	/**
	 * Builds a fresh ContentValues on each call. The creatTime field goes in under the key
	 * createTime, so the column name differs from the field name.
	 */
	public ContentValues getValueToMessageTable() {
		ContentValues v = new ContentValues();
		v.put("message", this.message);
		v.put("createTime", this.creatTime);
		return v;
	}
}
