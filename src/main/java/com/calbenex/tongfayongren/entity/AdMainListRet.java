/*
 * Pairs a status string with the list of AdMainList records it accompanies, both read-only.
 */
package com.calbenex.tongfayongren.entity;

import java.util.List;

public class AdMainListRet {

	private String status;
	private List<AdMainList> entities;

	public String getStatus() {
		return status;
	}

	public List<AdMainList> getEntities() {
		return entities;
	}
	

}
