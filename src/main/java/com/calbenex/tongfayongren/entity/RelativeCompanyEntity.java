package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A company a user has linked to his account for the wage and fund queries. id is the company's
 * id; selected is only the check state of the picker and is not stored.
 */
@DatabaseTable(tableName = "relativeCompany")
public class RelativeCompanyEntity {
	@DatabaseField(id = true, canBeNull = false, unique = true)
	private int id;
	@DatabaseField
	private int userId;
	@DatabaseField
	private String companyName;
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
