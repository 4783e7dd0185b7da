/*
 * Read-only contact row linking a department name to a position and a telephone string, with an
 * int id.
 */
package com.calbenex.tongfayongren.entity;

public class AddressListDetail {

	private String departmentName;
	private int id;
	private String position;
	private String tel;

	public String getDepartmentName() {
		return departmentName;
	}

	public int getId() {
		return id;
	}

	public String getPosition() {
		return position;
	}

	public String getTel() {
		return tel;
	}

}
