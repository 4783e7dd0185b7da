/*
 * Status string plus the list of Agreement records it returns, read-only.
 */
package com.calbenex.tongfayongren.entity;

import java.util.List;

public class AgreementRet {

	private String status;
	private List<Agreement> entities;

	public String getStatus() {
		return status;
	}

	public List<Agreement> getEntities() {
		return entities;
	}
	

}
