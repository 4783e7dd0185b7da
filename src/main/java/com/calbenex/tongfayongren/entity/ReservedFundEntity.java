/*
 * Plain holder for one month of an employee's housing fund, with each key's value kept in the
 * field of the same name. Getters and setters keep that capitalization, and no value is derived or
 * checked here.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One month of an employee's housing fund. Field names follow the server's keys.
 */
public class ReservedFundEntity {
	/**
	 * Every amount is an int, so any fractional part has to be dropped or scaled before a setter
	 * receives it.
	 */
	private int PFCost;
	private int P_Amount;
	private int C_Amount;
	private int P_PFAmount;
	private int C_PFAmount;
	private int P_PFRepayAmount;
	private int C_PFRepayAmount;
	/**
	 * EmpId, EmpName and IDCard identify the employee whose row this is.
	 */
	private int EmpId;
	private String EmpName;
	/**
	 * IDCard is a String, so leading zeros and non-digit characters are kept.
	 */
	private String IDCard;
	/**
	 * Year and Month take any int. For example, a Month of 13 is stored unchanged.
	 */
	private int Year;
	private int Month;
	/**
	 * CompanyId and CompanyName tell which company the month's fund row was paid under.
	 */
	private int CompanyId;
	private String CompanyName;

	public int getPFCost() {
		return PFCost;
	}

	public void setPFCost(int PFCost) {
		this.PFCost = PFCost;
	}

	public int getP_Amount() {
		return P_Amount;
	}

	public void setP_Amount(int P_Amount) {
		this.P_Amount = P_Amount;
	}

	public int getC_Amount() {
		return C_Amount;
	}

	public void setC_Amount(int C_Amount) {
		this.C_Amount = C_Amount;
	}

	public int getP_PFAmount() {
		return P_PFAmount;
	}

	public void setP_PFAmount(int P_PFAmount) {
		this.P_PFAmount = P_PFAmount;
	}

	public int getC_PFAmount() {
		return C_PFAmount;
	}

	public void setC_PFAmount(int C_PFAmount) {
		this.C_PFAmount = C_PFAmount;
	}

	public int getP_PFRepayAmount() {
		return P_PFRepayAmount;
	}

	public void setP_PFRepayAmount(int P_PFRepayAmount) {
		this.P_PFRepayAmount = P_PFRepayAmount;
	}

	public int getC_PFRepayAmount() {
		return C_PFRepayAmount;
	}

	public void setC_PFRepayAmount(int C_PFRepayAmount) {
		this.C_PFRepayAmount = C_PFRepayAmount;
	}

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

	public int getYear() {
		return Year;
	}

	public void setYear(int Year) {
		this.Year = Year;
	}

	public int getMonth() {
		return Month;
	}

	public void setMonth(int Month) {
		this.Month = Month;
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
}
