/*
 * Plain mutable holder for one degree choice; callers read its id and degree text.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One degree option of the resume pickers.
 */
public class DegreeEntity {
	/**
	 * The fields start at 0, null and false until their setters run.
	 */
	private int id;
	private String degree;
	private int num;
	private boolean deleted;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
