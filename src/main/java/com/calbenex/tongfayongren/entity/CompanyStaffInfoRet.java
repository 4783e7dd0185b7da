/*
 * Status string, an int count and a list of CompanyStaffInfo records, all read-only; the count is
 * stored separately from the list size.
 */
package com.calbenex.tongfayongren.entity;

import java.util.List;

public class CompanyStaffInfoRet {

	/**
	 * 返回状态
	 */
	private String status;
	private int counts;
	public int getCounts() {
		return counts;
	}
	private List<CompanyStaffInfo> entities;

	public String getStatus() {
		return status;
	}

	public List<CompanyStaffInfo> getEntities() {
		return entities;
	}
	

}
