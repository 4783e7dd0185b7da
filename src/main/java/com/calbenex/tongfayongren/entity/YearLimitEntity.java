/*
 * Plain holder filled through its setters. Only the id and the yearLimit text can be read back;
 * deleted and num can be set but have no getter.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One working-years option of the resume pickers.
 */
public class YearLimitEntity {
	private int id;
	private boolean deleted;
	private int num;
	private String yearLimit;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getYearLimit() {
		return yearLimit;
	}

	public void setYearLimit(String yearLimit) {
		this.yearLimit = yearLimit;
	}
}
