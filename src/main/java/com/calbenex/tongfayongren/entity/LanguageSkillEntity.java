/*
 * Maps one language skill entry of a resume to the ORMLite table languageSkill. Edit screens fill
 * it through setters, and copy() overwrites one instance with another so a list entry can be
 * updated in place after editing or uploading.
 */
package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One language skill entry of a resume. A negative id marks an entry not yet uploaded.
 */
@DatabaseTable(tableName = "languageSkill")
public class LanguageSkillEntity {
	/**
	 * As with the other resume parts, a negative local id and the server's later id form two
	 * separate rows unless the caller replaces the old one.
	 */
	@DatabaseField(id = true, canBeNull = false, unique = true)
	private int id;
	@DatabaseField
	private int userId;
	@DatabaseField
	private int resumeId;
	/**
	 * languageId and the language text are set separately, so the caller keeps them matching.
	 */
	@DatabaseField
	private int languageId;
	@DatabaseField
	private String language;
	@DatabaseField
	private String languageDescription;

	/**
	 * 复制所有信息给当前对象
	 */
	public void copy(LanguageSkillEntity entity) {
		// Copies every persisted field, including id, so this object then stands for the same row.
		// A null entity throws NullPointerException.
		this.id = entity.id;
		this.userId = entity.userId;
		this.resumeId = entity.resumeId;
		this.languageId = entity.languageId;
		this.language = entity.language;
		this.languageDescription = entity.languageDescription;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getResumeId() {
		return resumeId;
	}

	public void setResumeId(int resumeId) {
		this.resumeId = resumeId;
	}

	public int getLanguageId() {
		return languageId;
	}

	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguageDescription() {
		return languageDescription;
	}

	public void setLanguageDescription(String languageDescription) {
		this.languageDescription = languageDescription;
	}
}
