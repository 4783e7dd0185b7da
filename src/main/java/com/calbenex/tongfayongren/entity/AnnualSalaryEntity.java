/*
 * Plain mutable holder for one annual salary choice. Every field keeps its Java default until its
 * setter runs, and callers can read back the id and the salary text.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One annual salary option of the resume pickers, as AnnualSalaryBuilder reads it.
 */
public class AnnualSalaryEntity {
	/**
	 * No setter checks its input, so a negative num or a null salary is stored exactly as given.
	 */
	private int id;
	private boolean deleted;
	private int num;
	private String salary;
	private int salaryType;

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

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setSalaryType(int salaryType) {
		this.salaryType = salaryType;
	}
}
