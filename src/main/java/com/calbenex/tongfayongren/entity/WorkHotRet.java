/*
 * A response holder pairing a status string with a list of WorkHotEntity records.
 */
package com.calbenex.tongfayongren.entity;

import java.util.List;

/**
 * There are no setters or constructor, so both fields stay null unless assigned from outside these
 * methods.
 */
public class WorkHotRet {
	
	private String status;
	private List<WorkHotEntity> entities;

	public String getStatus() {
		return status;
	}
	
	/**
	 * Returns the held list itself, so changes made by the caller are visible here.
	 */
	public List<WorkHotEntity> getEntities() {
		return entities;
	}
	
}
