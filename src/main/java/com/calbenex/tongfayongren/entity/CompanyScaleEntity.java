package com.calbenex.tongfayongren.entity;

/**
 * One company scale option of the work experience picker.
 */
public class CompanyScaleEntity {
	private int id;
	private int num;
	private String scale;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}
}
