package com.calbenex.tongfayongren.entity;

/**
 * One hot search word. Field names match the reply's keys, since Gson fills WorkHotRet too.
 */
public class WorkHotEntity {
	private int id;
	private String others;
	private int ratio;

	public void setId(int id) {
		this.id = id;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
}
