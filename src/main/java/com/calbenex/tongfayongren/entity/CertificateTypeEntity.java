/*
 * Plain mutable holder for one certificate type choice, filled field by field through setters.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One certificate type option of the resume pickers.
 */
public class CertificateTypeEntity {
	/**
	 * Values are kept as given with no checks; for example, a null idType stays null.
	 */
	private int id;
	private boolean deleted;
	private int num;
	private String idType;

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

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}
}
