package com.calbenex.tongfayongren.entity;

/**
 * Title of the call fee reservation screen: the amount reserved so far and the upper limit, both
 * as the text the server sent.
 */
public class ReserveTitleEntity extends SimpleResultEntity {
	private String currentMoney;
	private String totalMoney;

	public String getCurrentMoney() {
		return currentMoney;
	}

	public void setCurrentMoney(String currentMoney) {
		this.currentMoney = currentMoney;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
}
