/*
 * Read-only agreement record holding title, type, usage, picture, remarks and a start, end and
 * validity period, linked to a company by a string id. Every field except the int id and the
 * deleted flag is a String, so dates and validity stay as text and nothing here parses them.
 */
package com.calbenex.tongfayongren.entity;

public class Agreement {

	private String createdTime;
	private String startTime;
	private String title;
	private String endTime;
	private String type;
	private String remarks;
	private boolean isDeleted;
	private String picture;
	private String validity;
	/**
	 * Company id is text here, while the record's own id below is an int.
	 */
	private String companyId;
	private int id;
	private  String useWay;

	public String getUseWay() {
		return useWay;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public String getPicture() {
		return picture;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getValidity() {
		return validity;
	}
}
