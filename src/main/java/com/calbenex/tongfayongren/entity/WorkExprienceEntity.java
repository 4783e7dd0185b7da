/*
 * ORMLite maps each annotated field to a column of the workExprience table, and rows are keyed by
 * id. copy overwrites all eighteen fields of this object with those of another entry, including
 * the id, so both objects then map to the same row. Several facts are held twice: an id beside its
 * text for company type, scale, industry and position, and millis beside text for the start and
 * end dates. No method here keeps a pair in step, so a caller that changes one half must set the
 * other as well.
 */
package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One work experience entry of a resume. startTime and endTime are epoch millis; start and end are
 * the texts sent to the server, set by the edit screen. A negative id marks an entry not yet
 * uploaded.
 */
@DatabaseTable(tableName = "workExprience")
public class WorkExprienceEntity {
	/**
	 * Primary key of the table; ORMLite finds, updates and deletes the row by this value alone, so
	 * two entries sharing an id share one row.
	 */
	@DatabaseField(id = true, canBeNull = false, unique = true)
	private int id;
	@DatabaseField
	private int userId;
	@DatabaseField
	private int resumeId;
	@DatabaseField
	private String company;
	/**
	 * companyTypeId and companyType are separate columns; setCompanyTypeId leaves companyType as
	 * it was, and the same holds for scale, industry and position below.
	 */
	@DatabaseField
	private int companyTypeId;
	@DatabaseField
	private String companyType;
	@DatabaseField
	private int scaleId;
	@DatabaseField
	private String scale;
	@DatabaseField
	private int industryId;
	@DatabaseField
	private String industry;
	@DatabaseField
	private int positionId;
	@DatabaseField
	private String position;
	@DatabaseField
	private String department;
	@DatabaseField
	private String jobDescription;
	/**
	 * startTime and endTime are stored next to start and end, and setting one pair never changes
	 * the other, so the millis and the texts can disagree unless both are set.
	 */
	@DatabaseField
	private long startTime;
	@DatabaseField
	private long endTime;
	@DatabaseField
	private String start;
	@DatabaseField
	private String end;

	/**
	 * 复制所有信息给当前对象
	 */
	public void copy(WorkExprienceEntity entity) {
		// entity must not be null, as this first read of entity.id throws NullPointerException.
		// The copy is shallow: the String fields end up referring to the same objects as in
		// entity, which cannot change because Strings are immutable.
		this.id = entity.id;
		this.userId = entity.userId;
		this.resumeId = entity.resumeId;
		this.company = entity.company;
		this.companyTypeId = entity.companyTypeId;
		this.companyType = entity.companyType;
		this.scaleId = entity.scaleId;
		this.scale = entity.scale;
		this.industryId = entity.industryId;
		this.industry = entity.industry;
		this.positionId = entity.positionId;
		this.position = entity.position;
		this.department = entity.department;
		this.jobDescription = entity.jobDescription;
		this.startTime = entity.startTime;
		this.endTime = entity.endTime;
		this.start = entity.start;
		this.end = entity.end;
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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getCompanyTypeId() {
		return companyTypeId;
	}

	public void setCompanyTypeId(int companyTypeId) {
		this.companyTypeId = companyTypeId;
	}

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public int getScaleId() {
		return scaleId;
	}

	public void setScaleId(int scaleId) {
		this.scaleId = scaleId;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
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

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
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
}
