/*
 * Read-only fee breakdown held entirely as strings: three totals, an agent tax figure, m_Cost, and
 * two cost groups whose names start with c_ and p_.
 */
package com.calbenex.tongfayongren.entity;

public class FeeDetail {

	/**
	 * All amounts are Strings, so callers must parse them before any arithmetic and handle null or
	 * non-numeric text themselves.
	 */
	private String payTotal;
	private String pfTotal;
	private String wagesTotal;
	private String agentTax;
	/**
	 * The c_ and p_ groups share the suffixes DICost, ITotal, OICost, PFCost and WICost; only the
	 * c_ group also has FMCost and IMCost.
	 */
	private String c_DICost;
	private String c_FMCost;
	private String c_IMCost;
	private String c_ITotal;
	private String c_OICost;
	private String c_PFCost;
	private String c_WICost;
	private String m_Cost;
	private String p_DICost;
	private String p_ITotal;
	private String p_OICost;
	private String p_PFCost;
	private String p_WICost;

	public String getAgentTax() {
		return agentTax;
	}

	public String getC_DICost() {
		return c_DICost;
	}

	public String getC_FMCost() {
		return c_FMCost;
	}

	public String getC_IMCost() {
		return c_IMCost;
	}

	public String getC_ITotal() {
		return c_ITotal;
	}

	public String getC_OICost() {
		return c_OICost;
	}

	public String getC_PFCost() {
		return c_PFCost;
	}

	public String getC_WICost() {
		return c_WICost;
	}

	public String getM_Cost() {
		return m_Cost;
	}

	public String getP_DICost() {
		return p_DICost;
	}

	public String getP_ITotal() {
		return p_ITotal;
	}

	public String getP_OICost() {
		return p_OICost;
	}

	public String getP_PFCost() {
		return p_PFCost;
	}

	public String getP_WICost() {
		return p_WICost;
	}

	public String getPayTotal() {
		return payTotal;
	}

	public String getPfTotal() {
		return pfTotal;
	}

	public String getWagesTotal() {
		return wagesTotal;
	}

}
