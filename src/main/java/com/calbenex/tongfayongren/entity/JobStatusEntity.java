package com.calbenex.tongfayongren.entity;

/**
 * One current job status option of the resume pickers.
 */
public class JobStatusEntity {
	private int id;
	private String status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
