/*
 * Plain holder for one call fee recharge record, filled through setters. Callers read the amount,
 * the check status, the creation time, the phone number and the description.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One call fee recharge record. Times are epoch millis; phoneNum is 0 when the record has no number.
 */
public class RechargeRecordEntity {
	private int id;
	private int userId;
	private String userName;
	/**
	 * charge is an int, so an amount with a fractional part cannot be stored here.
	 */
	private int charge;
	/**
	 * checkStatus is kept as the raw int from the server, and this class gives none of its values
	 * a meaning.
	 */
	private int checkStatus;
	private long createTime;
	private long orderSuccessTime;
	/**
	 * phoneNum is a long because a number of 11 digits, such as 10,000,000,000, exceeds int's
	 * maximum of 2,147,483,647. As a number, it drops any leading zeros.
	 */
	private long phoneNum;
	private String descript;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getCharge() {
		return charge;
	}

	public void setCharge(int charge) {
		this.charge = charge;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setOrderSuccessTime(long orderSuccessTime) {
		this.orderSuccessTime = orderSuccessTime;
	}

	public long getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(long phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}
}
