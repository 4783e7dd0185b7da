package com.calbenex.tongfayongren.entity;

/**
 * One line of a wage slip: the column name and its value, both as text.
 */
public class SalaryInfoKeyValueEntity {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
