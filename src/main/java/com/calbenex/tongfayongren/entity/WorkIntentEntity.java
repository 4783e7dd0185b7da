/*
 * ORMLite stores each annotated field as a column of the workIntent table, keyed by id. userId and
 * resumeId tie the row to its owner and resume, and the other fields come in id-and-text pairs for
 * job type, region, industry, position and salary. Every field except userId has both a getter and
 * a setter; userId can only be set.
 */
package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The work wishes of a resume, one per resume. jobTypeId is the index into R.array.work_type. A
 * negative id marks wishes not yet uploaded.
 */
@DatabaseTable(tableName = "workIntent")
public class WorkIntentEntity {
	/**
	 * Primary key; the row is read and updated by this value alone, so two wishes with the same id
	 * share one row.
	 */
	@DatabaseField(id = true, canBeNull = false, unique = true)
	private int id;
	@DatabaseField
	private int userId;
	@DatabaseField
	private int resumeId;
	/**
	 * As an array index, 0 is the first entry of R.array.work_type, and an unset int also reads as
	 * 0, so an unset job type looks the same as the first one.
	 */
	@DatabaseField
	private int jobTypeId;
	@DatabaseField
	private String jobType;
	@DatabaseField
	private int regionId;
	@DatabaseField
	private String region;
	@DatabaseField
	private int industryId;
	@DatabaseField
	private String industry;
	@DatabaseField
	private int positionId;
	@DatabaseField
	private String position;
	/**
	 * salaryId and salary are separate columns; setSalaryId leaves salary unchanged, so a caller
	 * that picks a salary sets both. The other id-and-text pairs work the same way.
	 */
	@DatabaseField
	private int salaryId;
	@DatabaseField
	private String salary;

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

	public int getJobTypeId() {
		return jobTypeId;
	}

	public void setJobTypeId(int jobTypeId) {
		this.jobTypeId = jobTypeId;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public int getIndustryId() {
		return industryId;
	}

	public void setIndustryId(int industryId) {
		this.industryId = industryId;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public int getPositionId() {
		return positionId;
	}

	public void setPositionId(int positionId) {
		this.positionId = positionId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getSalaryId() {
		return salaryId;
	}

	public void setSalaryId(int salaryId) {
		this.salaryId = salaryId;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}
}
