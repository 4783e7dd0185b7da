/*
 * Plain holder for one resume delivered to a job, filled through setters. Callers read the
 * resume's id and name, the sender's name, sex, number and address, and the delivery time. Nothing
 * here is derived, and each value stays at its Java default until its setter runs.
 */
package com.calbenex.tongfayongren.entity;

/**
 * One resume delivered to a job: who sent which resume, for which job, and when (epoch millis).
 */
public class ResumeShowEntity {
	/**
	 * id identifies the delivery itself, and resumeId identifies the resume that was sent, so the
	 * same resume can appear under several ids.
	 */
	private int id;
	private int userId;
	private int resumeId;
	private String resumeName;
	private String resumeUserName;
	private String sex;
	/**
	 * number and address are free text, stored as given and never parsed here.
	 */
	private String number;
	private String address;
	/**
	 * applyType is kept as the raw int the server sent, and this class gives none of its values a
	 * meaning.
	 */
	private int applyType;
	private int jobId;
	private String jobName;
	/**
	 * delegation and deleted are plain flags stored as given.
	 */
	private boolean delegation;
	/**
	 * createdTime is a long, since millisecond times exceed int's maximum of 2,147,483,647.
	 */
	private long createdTime;
	private boolean deleted;
	/**
	 * companyId and companyName name the company the job belongs to.
	 */
	private int companyId;
	private String companyName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getResumeId() {
		return resumeId;
	}

	public void setResumeId(int resumeId) {
		this.resumeId = resumeId;
	}

	public String getResumeName() {
		return resumeName;
	}

	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}

	public String getResumeUserName() {
		return resumeUserName;
	}

	public void setResumeUserName(String resumeUserName) {
		this.resumeUserName = resumeUserName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setApplyType(int applyType) {
		this.applyType = applyType;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setDelegation(boolean delegation) {
		this.delegation = delegation;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
