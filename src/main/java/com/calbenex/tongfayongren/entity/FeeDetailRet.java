/*
 * Status string plus a single FeeDetail entity rather than a list.
 */
package com.calbenex.tongfayongren.entity;

public class FeeDetailRet {

	private String status;
	private FeeDetail entity;

	public FeeDetail getEntity() {
		return entity;
	}

	public String getStatus() {
		return status;
	}

}
