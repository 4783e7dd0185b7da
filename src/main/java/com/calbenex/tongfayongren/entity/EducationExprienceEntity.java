/*
 * Maps one education entry of a resume to the ORMLite table educationExprience. Edit screens fill
 * it through setters and send its text dates, and copy() overwrites one instance with another's
 * values so an entry can be updated in place. A new entry with a negative id can be saved locally
 * before the server assigns a real id.
 */
package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One education entry of a resume. startDate and endDate are epoch millis; start and end are the
 * texts sent to the server, set by the edit screen. A negative id marks an entry not yet uploaded.
 */
@DatabaseTable(tableName = "educationExprience")
public class EducationExprienceEntity {
	/**
	 * As the primary key, id means a locally saved negative id and the server's later positive id
	 * are two separate rows, unless the caller removes the old one.
	 */
	@DatabaseField(id = true, canBeNull = false, unique = true)
	private int id;
	@DatabaseField
	private int userId;
	/**
	 * userId and resumeId link the entry to its owner and to the resume it belongs to.
	 */
	@DatabaseField
	private int resumeId;
	@DatabaseField
	private String school;
	/**
	 * degreeId and majorId are stored next to their display texts. Neither is derived from the
	 * other, so the setters for both halves must be called together.
	 */
	@DatabaseField
	private int degreeId;
	@DatabaseField
	private String degree;
	@DatabaseField
	private int majorId;
	@DatabaseField
	private String major;
	@DatabaseField
	private String majorDescription;
	@DatabaseField
	private boolean overseas;
	/**
	 * A value of 0 is the epoch itself, 1970-01-01 UTC, so 0 cannot tell an unset date from that
	 * moment.
	 */
	@DatabaseField
	private long startDate;
	@DatabaseField
	private long endDate;
	/**
	 * start and end are independent of startDate and endDate; changing one of a pair does not
	 * update the other.
	 */
	@DatabaseField
	private String start;
	@DatabaseField
	private String end;
	@DatabaseField
	private long createdTime;

	/**
	 * 复制所有信息给当前对象
	 */
	public void copy(EducationExprienceEntity entity) {
		// Copies every persisted field, including id, so afterwards this object stands for the
		// same row. The strings are shared by reference, and because String is immutable,
		// reassigning a field on either object leaves the other unchanged. A null entity throws
		// NullPointerException.
		this.id = entity.id;
		this.userId = entity.userId;
		this.resumeId = entity.resumeId;
		this.school = entity.school;
		this.degreeId = entity.degreeId;
		this.degree = entity.degree;
		this.majorId = entity.majorId;
		this.major = entity.major;
		this.majorDescription = entity.majorDescription;
		this.overseas = entity.overseas;
		this.startDate = entity.startDate;
		this.endDate = entity.endDate;
		this.start = entity.start;
		this.end = entity.end;
		this.createdTime = entity.createdTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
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

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public int getDegreeId() {
		return degreeId;
	}

	public void setDegreeId(int degreeId) {
		this.degreeId = degreeId;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public int getMajorId() {
		return majorId;
	}

	public void setMajorId(int majorId) {
		this.majorId = majorId;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getMajorDescription() {
		return majorDescription;
	}

	public void setMajorDescription(String majorDescription) {
		this.majorDescription = majorDescription;
	}

	public boolean getOverseas() {
		return overseas;
	}

	public void setOverseas(boolean overseas) {
		this.overseas = overseas;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}
}
