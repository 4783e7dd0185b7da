package com.calbenex.tongfayongren.entity;

/**
 * One company type option of the work experience picker.
 */
public class CompanyTypeEntity {
	private int id;
	private int num;
	private String companyType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}
}
