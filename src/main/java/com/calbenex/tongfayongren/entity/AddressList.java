/*
 * Read-only record of one department: name, picture, int id, a count and a deleted flag.
 */
package com.calbenex.tongfayongren.entity;

public class AddressList {

	private String departmentName;
	private int id;
	private boolean isDeleted;
	/**
	 * Primitive int, so an absent value reads as 0 rather than null.
	 */
	private int num;
	private String pic;

	public String getDepartmentName() {
		return departmentName;
	}

	public int getId() {
		return id;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public int getNum() {
		return num;
	}

	public String getPic() {
		return pic;
	}

}
