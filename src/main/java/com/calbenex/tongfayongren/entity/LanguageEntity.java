/*
 * Plain mutable holder for one language choice; callers read its id and language text.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One language option of the language skill picker.
 */
public class LanguageEntity {
	private int id;
	private int num;
	private String language;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
