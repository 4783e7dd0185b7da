package com.calbenex.tongfayongren.entity;

/**
 * One line of text shown in a simple list dialog.
 */
public class StringEntity {
	private String text;

	public StringEntity(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
