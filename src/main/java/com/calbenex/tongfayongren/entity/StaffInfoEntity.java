/*
 * Plain holder for one employee record. Each field is written through its setter, but only the id,
 * name, ID card number, company id and company name have getters to read them back; the
 * department, address, mobile, phone and use-way values can be set here and not read.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One employee record of the staff query. Field names follow the server's keys.
 */
public class StaffInfoEntity {
	/**
	 * EmpId and CompanyId are primitive ints, so a record whose id was never set reads as 0 rather
	 * than null.
	 */
	private int EmpId;
	private String EmpName;
	private String IDCard;
	private int CompanyId;
	private String CompanyName;
	private String Depart;
	private String Address;
	private String Mobile;
	private String Phone;
	private String UseWay;

	public int getEmpId() {
		return EmpId;
	}

	public void setEmpId(int EmpId) {
		this.EmpId = EmpId;
	}

	public String getEmpName() {
		return EmpName;
	}

	public void setEmpName(String EmpName) {
		this.EmpName = EmpName;
	}

	public String getIDCard() {
		return IDCard;
	}

	public void setIDCard(String IDCard) {
		this.IDCard = IDCard;
	}

	public int getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(int CompanyId) {
		this.CompanyId = CompanyId;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}

	public void setDepart(String Depart) {
		this.Depart = Depart;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public void setUseWay(String UseWay) {
		this.UseWay = UseWay;
	}
}
