/*
 * Adds a list of SalaryInfoKeyValueEntity items to BaseEntity. data stays null until setData runs,
 * and toString prints the list.
 */
package com.calbenex.tongfayongren.entity;

import com.calbenex.lib.bean.BaseEntity;

import java.util.List;

public class SalaryEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private List<SalaryInfoKeyValueEntity> data;

	public List<SalaryInfoKeyValueEntity> getData() {
		return data;
	}

	public void setData(List<SalaryInfoKeyValueEntity> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "SalaryEntity [data=" + data + "]";
	}

}
