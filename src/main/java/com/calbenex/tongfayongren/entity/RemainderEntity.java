/*
 * Plain holder for a user's call fee balance, filled through setters. Callers can read only the
 * remaining amount.
 */
package com.calbenex.tongfayongren.entity;

/**
 * Call fee balance of a user.
 */
public class RemainderEntity {
	private int id;
	private int userId;
	/**
	 * surplusCharge and totalCharge are set separately, and nothing checks that the surplus stays
	 * at or below the total.
	 */
	private int surplusCharge;
	private int totalCharge;
	private long createdTime;
	private boolean deleted;

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getSurplusCharge() {
		return surplusCharge;
	}

	public void setSurplusCharge(int surplusCharge) {
		this.surplusCharge = surplusCharge;
	}

	public void setTotalCharge(int totalCharge) {
		this.totalCharge = totalCharge;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
