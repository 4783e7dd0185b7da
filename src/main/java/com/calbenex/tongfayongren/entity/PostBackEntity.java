package com.calbenex.tongfayongren.entity;

/**
 * Reply to a resume part upload or delete: the server id of the item and the resume's new fresh
 * time.
 */
public class PostBackEntity {
	private int id;
	private long refresh_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getRefresh_time() {
		return refresh_time;
	}

	public void setRefresh_time(long refresh_time) {
		this.refresh_time = refresh_time;
	}
}
