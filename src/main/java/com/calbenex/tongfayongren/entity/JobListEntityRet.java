/*
 * Status string plus a list typed as JobDetailList, not JobListEntity, exposed read-only.
 */
package com.calbenex.tongfayongren.entity;

import java.util.List;

public class JobListEntityRet {

	private String status;

	private List<JobDetailList> entities;

	public String getStatus() {
		return status;
	}

	public List<JobDetailList> getEntities() {
		return entities;
	}

}
