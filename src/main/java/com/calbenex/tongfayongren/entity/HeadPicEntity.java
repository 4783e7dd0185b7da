package com.calbenex.tongfayongren.entity;

/**
 * Reply to a head picture upload: the stored picture path and the resume's new fresh time.
 */
public class HeadPicEntity {
	private int id;
	private long freshTime;
	private String headPic;

	public void setId(int id) {
		this.id = id;
	}

	public long getFreshTime() {
		return freshTime;
	}

	public void setFreshTime(long freshTime) {
		this.freshTime = freshTime;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
}
