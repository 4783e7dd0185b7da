/*
 * Holds one month of a company's fund account. The company, title and period are plain setters,
 * and the amounts sit in the item object.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One month of a company's fund account statement; the amounts sit in itemEntity.
 */
public class FundAccountEntity {
	private int companyId;
	private String companyName;
	private String costTitle;
	private int year;
	private int month;
	/**
	 * itemEntity stays null until setItemEntity runs, so callers of getItemEntity must handle
	 * null.
	 */
	private FundAccountItemEntity itemEntity;

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCostTitle(String costTitle) {
		this.costTitle = costTitle;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public FundAccountItemEntity getItemEntity() {
		return itemEntity;
	}

	public void setItemEntity(FundAccountItemEntity itemEntity) {
		this.itemEntity = itemEntity;
	}
}
