/*
 * Holds one record of integer cost, amount and repayment figures, together with the employee's id,
 * name and ID card, a year and month, and the company id and name. Every field is private and is
 * reached only through a plain getter and setter pair. The accessors do no validation and no
 * arithmetic, so each value is exactly what the last caller stored.
 */
package com.calbenex.tongfayongren.entity;

/**
 * Before any setter is called, the int fields read as 0 and the three String fields read as null,
 * so an unset figure cannot be told apart from a real zero.
 */
public class SocialFundEntity {
	/**
	 * Five Cost figures. Unlike the amount and repayment groups below, they carry no P_ or C_
	 * prefix.
	 */
	private int DICost;
	private int OICost;
	private int IMCost;
	private int WICost;
	private int FMCost;
	/**
	 * The P_Amount and C_Amount totals are independent fields. Nothing here sums the P_ or C_
	 * parts into them, so whoever fills the record must keep them in step.
	 */
	private int P_Amount;	
	private int C_Amount;
	/**
	 * The P_ amount group has OI, DI, WI, LDI and CI entries.
	 */
	private int P_OIAmount;
	private int P_DIAmount;
	private int P_WIAmount;
	private int P_LDIAmount;
	private int P_CIAmount;
	/**
	 * The C_ amount group repeats the P_ entries and adds IM and FM. That gives seven C_ amounts
	 * against five P_ amounts.
	 */
	private int C_OIAmount;
	private int C_DIAmount;
	private int C_WIAmount;
	private int C_IMAmount;
	private int C_FMAmount;
	private int C_LDIAmount;
	private int C_CIAmount;
	/**
	 * The repayment groups follow the same split: P_ has OI, DI and WI, while C_ adds IM and FM.
	 */
	private int P_RepayOI;
	private int P_RepayDI;
	private int P_RepayWI;
	private int C_RepayOI;
	private int C_RepayDI;
	private int C_RepayWI;
	private int C_RepayIM;
	private int C_RepayFM;
	private int EmpId;
	private String EmpName;
	private String IDCard;
	/**
	 * Year and Month are stored unchecked. For example, setMonth(13) or setMonth(0) is kept
	 * exactly as given.
	 */
	private int Year;
	private int Month;
	private String CompanyName;
	private int CompanyId;
	/**
	 * Each accessor below only reads or assigns its own field, with no side effects on the others.
	 */
	public int getDICost() {
		return DICost;
	}
	public void setDICost(int dICost) {
		DICost = dICost;
	}

	public int getOICost() {
		return OICost;
	}
	public void setOICost(int oICost) {
		OICost = oICost;
	}
	public int getIMCost() {
		return IMCost;
	}
	public void setIMCost(int iMCost) {
		IMCost = iMCost;
	}
	public int getWICost() {
		return WICost;
	}
	public void setWICost(int wICost) {
		WICost = wICost;
	}
	public int getFMCost() {
		return FMCost;
	}
	public void setFMCost(int fMCost) {
		FMCost = fMCost;
	}
	public int getP_Amount() {
		return P_Amount;
	}
	public void setP_Amount(int p_Amount) {
		P_Amount = p_Amount;
	}
	public int getC_Amount() {
		return C_Amount;
	}
	public void setC_Amount(int c_Amount) {
		C_Amount = c_Amount;
	}
	public int getP_OIAmount() {
		return P_OIAmount;
	}
	public void setP_OIAmount(int p_OIAmount) {
		P_OIAmount = p_OIAmount;
	}
	public int getP_DIAmount() {
		return P_DIAmount;
	}
	public void setP_DIAmount(int p_DIAmount) {
		P_DIAmount = p_DIAmount;
	}
	public int getP_WIAmount() {
		return P_WIAmount;
	}
	public void setP_WIAmount(int p_WIAmount) {
		P_WIAmount = p_WIAmount;
	}
	public int getP_LDIAmount() {
		return P_LDIAmount;
	}
	public void setP_LDIAmount(int p_LDIAmount) {
		P_LDIAmount = p_LDIAmount;
	}
	public int getP_CIAmount() {
		return P_CIAmount;
	}
	public void setP_CIAmount(int p_CIAmount) {
		P_CIAmount = p_CIAmount;
	}
	public int getC_OIAmount() {
		return C_OIAmount;
	}
	public void setC_OIAmount(int c_OIAmount) {
		C_OIAmount = c_OIAmount;
	}
	public int getC_DIAmount() {
		return C_DIAmount;
	}
	public void setC_DIAmount(int c_DIAmount) {
		C_DIAmount = c_DIAmount;
	}
	public int getC_WIAmount() {
		return C_WIAmount;
	}
	public void setC_WIAmount(int c_WIAmount) {
		C_WIAmount = c_WIAmount;
	}
	public int getC_IMAmount() {
		return C_IMAmount;
	}
	public void setC_IMAmount(int c_IMAmount) {
		C_IMAmount = c_IMAmount;
	}
	public int getC_FMAmount() {
		return C_FMAmount;
	}
	public void setC_FMAmount(int c_FMAmount) {
		C_FMAmount = c_FMAmount;
	}
	public int getC_LDIAmount() {
		return C_LDIAmount;
	}
	public void setC_LDIAmount(int c_LDIAmount) {
		C_LDIAmount = c_LDIAmount;
	}
	public int getC_CIAmount() {
		return C_CIAmount;
	}
	public void setC_CIAmount(int c_CIAmount) {
		C_CIAmount = c_CIAmount;
	}
	public int getP_RepayOI() {
		return P_RepayOI;
	}
	public void setP_RepayOI(int p_RepayOI) {
		P_RepayOI = p_RepayOI;
	}
	public int getP_RepayDI() {
		return P_RepayDI;
	}
	public void setP_RepayDI(int p_RepayDI) {
		P_RepayDI = p_RepayDI;
	}
	public int getP_RepayWI() {
		return P_RepayWI;
	}
	public void setP_RepayWI(int p_RepayWI) {
		P_RepayWI = p_RepayWI;
	}
	public int getC_RepayOI() {
		return C_RepayOI;
	}
	public void setC_RepayOI(int c_RepayOI) {
		C_RepayOI = c_RepayOI;
	}
	public int getC_RepayDI() {
		return C_RepayDI;
	}
	public void setC_RepayDI(int c_RepayDI) {
		C_RepayDI = c_RepayDI;
	}
	public int getC_RepayWI() {
		return C_RepayWI;
	}
	public void setC_RepayWI(int c_RepayWI) {
		C_RepayWI = c_RepayWI;
	}
	public int getC_RepayIM() {
		return C_RepayIM;
	}
	public void setC_RepayIM(int c_RepayIM) {
		C_RepayIM = c_RepayIM;
	}
	public int getC_RepayFM() {
		return C_RepayFM;
	}
	public void setC_RepayFM(int c_RepayFM) {
		C_RepayFM = c_RepayFM;
	}
	public int getEmpId() {
		return EmpId;
	}
	public void setEmpId(int empId) {
		EmpId = empId;
	}
	public String getEmpName() {
		return EmpName;
	}
	public void setEmpName(String empName) {
		EmpName = empName;
	}
	public String getIDCard() {
		return IDCard;
	}
	/**
	 * The ID card is kept as a String, so any formatting or leading characters survive unchanged.
	 */
	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}
	public int getYear() {
		return Year;
	}
	public void setYear(int year) {
		Year = year;
	}
	public int getMonth() {
		return Month;
	}
	public void setMonth(int month) {
		Month = month;
	}
	/**
	 * The company id and company name are set independently, and nothing checks that they refer to
	 * the same company.
	 */
	public int getCompanyId() {
		return CompanyId;
	}
	public void setCompanyId(int companyId) {
		CompanyId = companyId;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
}
