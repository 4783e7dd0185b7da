/*
 * Carries a summary of one resume as plain get/set pairs over private fields, with no persistence
 * annotations and no logic. It shares names such as id, browseNum, freshTime, the four has flags
 * and isDelegate with ResumeEntity, adds isDeleted, and leaves out the personal and job-preference
 * fields. Nothing here converts between the two classes.
 */
package com.calbenex.tongfayongren.entity;

/**
 * 简历的简单信息
 */
public class ResumeSimpleEntity {

	private int id; // :简历Id
	private int browseNum; // :简历的浏览次数
	/**
	 * createdTime and freshTime are longs, as in ResumeEntity, so callers can compare them
	 * directly without parsing.
	 */
	private long createdTime; // :创建时间
	private long freshTime; // :刷新时间
	private boolean hasEducation; // :是否填写教育经历
	private boolean hasLanguage; // :是否填写语言能力
	private boolean hasWishes; // :是否填写职位愿望
	private boolean hasWorkEx; // :是否填写是否工作经历
	private String headPic; // :简历照片相对地址
	private boolean isDelegate; // :是否受托
	private boolean isDeleted; // :是否删除
	private int isPublic; // :是否共享，0=普通，1=共享
	private String resumeName; // :简历名称
	private int sendNum; // :发送次数
	private int userId; // :用户Id

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public long getFreshTime() {
		return freshTime;
	}

	public void setFreshTime(long freshTime) {
		this.freshTime = freshTime;
	}

	public boolean isHasEducation() {
		return hasEducation;
	}

	public void setHasEducation(boolean hasEducation) {
		this.hasEducation = hasEducation;
	}

	public boolean isHasLanguage() {
		return hasLanguage;
	}

	public void setHasLanguage(boolean hasLanguage) {
		this.hasLanguage = hasLanguage;
	}

	public boolean isHasWishes() {
		return hasWishes;
	}

	public void setHasWishes(boolean hasWishes) {
		this.hasWishes = hasWishes;
	}

	public boolean isHasWorkEx() {
		return hasWorkEx;
	}

	public void setHasWorkEx(boolean hasWorkEx) {
		this.hasWorkEx = hasWorkEx;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public boolean isDelegate() {
		return isDelegate;
	}

	/**
	 * setDelegate and isDelegate drop the field's is prefix, as setDeleted and isDeleted do.
	 */
	public void setDelegate(boolean isDelegate) {
		this.isDelegate = isDelegate;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Returns the int code, not a boolean, despite the is prefix, so callers must compare it
	 * against 0 or 1.
	 */
	public int isPublic() {
		return isPublic;
	}

	public void setPublic(int isPublic) {
		this.isPublic = isPublic;
	}

	public String getResumeName() {
		return resumeName;
	}

	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}

	public int getSendNum() {
		return sendNum;
	}

	public void setSendNum(int sendNum) {
		this.sendNum = sendNum;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
