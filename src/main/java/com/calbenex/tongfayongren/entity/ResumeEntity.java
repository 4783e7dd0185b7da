/*
 * Persists one resume as a row of the ORMLite table resumeTable, keyed by id, and carries it
 * between screens. Coded choices are stored twice, as an id and as its display text (jobStatusId
 * and jobStatus, and so on), and the setters change each half separately. The no-argument
 * constructor fills the strings with "" so that the copy constructor and copy(), which wrap most
 * strings in new String, can run on a default resume. Both copy paths assign the same set of
 * fields.
 */
package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calbenex.lib.util.TimeUtils;

@DatabaseTable(tableName = "resumeTable")
public class ResumeEntity {

	/**
	 * Primary key. The default constructor leaves it at 0, so every unsaved default resume carries
	 * the same key.
	 */
	@DatabaseField(id = true, canBeNull = false, unique = true)
	private int id;
	/**
	 * Text form of birthday. setBirthday rewrites it, but setBirth leaves birthday untouched, so
	 * the two agree only when birthday was set last.
	 */
	@DatabaseField
	private String birth;
	@DatabaseField
	private long birthday;
	@DatabaseField
	private int phoneRegion;
	/**
	 * Stored apart from phoneRegion, and no code here derives one from the other. Neither
	 * constructor nor copy() assigns it, so it stays false unless set directly.
	 */
	@DatabaseField
	private boolean phoneRegion_b;
	@DatabaseField
	private String phone;
	/**
	 * Each id in this group pairs with a text field below, such as jobStatusId with jobStatus,
	 * hukouId with hukou and regionId with region.
	 */
	@DatabaseField
	private int jobStatusId;
	@DatabaseField
	private int workingYearsId;
	@DatabaseField
	private int currentSalaryId;
	@DatabaseField
	private int idTypeId;
	@DatabaseField
	private String idNumber;
	@DatabaseField
	private int hukouId;
	@DatabaseField
	private int regionId;

	/**
	 * Display labels for the ids above. Keeping each id and its label consistent is left to the
	 * caller.
	 */
	@DatabaseField
	private String jobStatus;
	@DatabaseField
	private String workingYears;
	@DatabaseField
	private String currentSalary;
	@DatabaseField
	private String idType;
	@DatabaseField
	private String hukou;
	@DatabaseField
	private String region;

	@DatabaseField
	private String resumeName;
	@DatabaseField
	private String name;
	/**
	 * Numeric code, 0 by default. The boolean gender_b is a separate column.
	 */
	@DatabaseField
	private int gender;
	@DatabaseField
	private int userId;
	@DatabaseField
	private long freshTime;
	@DatabaseField
	private int status;
	@DatabaseField
	private int browseNum;
	@DatabaseField
	private long createdTime;
	/**
	 * Not set by the no-argument constructor, so it starts null, and neither copy path assigns it.
	 */
	@DatabaseField
	private String headPic;
	@DatabaseField
	private int isPublic;
	@DatabaseField
	private int sendNum;
	@DatabaseField
	private int degreeId;
	@DatabaseField
	private String degree;
	/**
	 * Companion to gender, kept separately like phoneRegion_b. The constructors and copy()
	 * likewise leave it false.
	 */
	@DatabaseField
	private boolean gender_b;

	@DatabaseField
	private boolean isDelegate;

	/**
	 * Four section flags. All are false by default, and both copy paths carry them over.
	 */
	@DatabaseField
	private boolean hasEducation;
	@DatabaseField
	private boolean hasLanguage;
	@DatabaseField
	private boolean hasWishes;
	@DatabaseField
	private boolean hasWorkEx;

	/**
	 * Gives every string that the copy paths wrap a non-null start, either "" or "my resume".
	 * birthday, createdTime, headPic and the two _b flags keep Java defaults (0, null, false).
	 */
	public ResumeEntity() {
		this.id = 0;
		this.birth = "";
		this.phoneRegion = 0;
		this.phone = "";
		this.jobStatusId = 0;
		this.workingYearsId = 0;
		this.currentSalaryId = 0;
		this.idTypeId = 0;
		this.idNumber = "";
		this.hukouId = 0;
		this.regionId = 0;
		this.jobStatus = "";
		this.workingYears = "";
		this.currentSalary = "";
		this.idType = "";
		this.hukou = "";
		this.region = "";
		// Default name, so a resume built without one still has a label and passes through new
		// String in the copy paths.
		this.resumeName = "my resume";
		this.name = "";
		this.gender = 0;
		this.userId = 0;
		this.freshTime = 0;
		this.status = 0;
		this.browseNum = 0;
		this.isPublic = 0;
		this.sendNum = 0;
		this.degreeId = 0;
		this.degree = "";
		this.isDelegate = false;
		this.hasEducation = false;
		this.hasLanguage = false;
		this.hasWishes = false;
		this.hasWorkEx = false;
	}

	/**
	 * Builds an independent duplicate. new String on phone, idNumber, the six labels, resumeName,
	 * name and degree throws NullPointerException if the source holds null in any of them.
	 * birthday, createdTime, headPic, gender_b and phoneRegion_b are not copied.
	 */
	public ResumeEntity(ResumeEntity resume) {
		this.id = resume.getId();
		this.birth = resume.getBirth();
		this.phoneRegion = resume.getPhoneRegion();
		this.phone = new String(resume.getPhone());
		this.jobStatusId = resume.getJobStatusId();
		this.workingYearsId = resume.getWorkingYearsId();
		this.currentSalaryId = resume.getCurrentSalaryId();
		this.idTypeId = resume.getIdTypeId();
		this.idNumber = new String(resume.getIdNumber());
		this.hukouId = resume.getHukouId();
		this.regionId = resume.getRegionId();
		this.jobStatus = new String(resume.getJobStatus());
		this.workingYears = new String(resume.getWorkingYears());
		this.currentSalary = new String(resume.getCurrentSalary());
		this.idType = new String(resume.getIdType());
		this.hukou = new String(resume.getHukou());
		this.region = new String(resume.getRegion());
		this.resumeName = new String(resume.getResumeName());
		this.name = new String(resume.getName());
		this.gender = resume.getGender();
		this.userId = resume.getUserId();
		this.freshTime = resume.getFreshTime();
		this.status = resume.getStatus();
		this.browseNum = resume.getBrowseNum();
		this.isPublic = resume.getIsPublic();
		this.sendNum = resume.getSendNum();
		this.degreeId = resume.getDegreeId();
		this.degree = new String(resume.getDegree());
		this.isDelegate = resume.isDelegate();
		this.hasEducation = resume.isHasEducation();
		this.hasLanguage = resume.isHasLanguage();
		this.hasWishes = resume.isHasWishes();
		this.hasWorkEx = resume.isHasWorkEx();
	}
	
	/**
	 * 复制所有信息给当前对象
	 */
	public void copy(ResumeEntity resume) {
		this.id = resume.getId();
		this.birth = resume.getBirth();
		this.phoneRegion = resume.getPhoneRegion();
		this.phone = new String(resume.getPhone());
		this.jobStatusId = resume.getJobStatusId();
		this.workingYearsId = resume.getWorkingYearsId();
		this.currentSalaryId = resume.getCurrentSalaryId();
		this.idTypeId = resume.getIdTypeId();
		this.idNumber = new String(resume.getIdNumber());
		this.hukouId = resume.getHukouId();
		this.regionId = resume.getRegionId();
		this.jobStatus = new String(resume.getJobStatus());
		this.workingYears = new String(resume.getWorkingYears());
		this.currentSalary = new String(resume.getCurrentSalary());
		this.idType = new String(resume.getIdType());
		this.hukou = new String(resume.getHukou());
		this.region = new String(resume.getRegion());
		this.resumeName = new String(resume.getResumeName());
		this.name = new String(resume.getName());
		this.gender = resume.getGender();
		this.userId = resume.getUserId();
		this.freshTime = resume.getFreshTime();
		this.status = resume.getStatus();
		this.browseNum = resume.getBrowseNum();
		this.isPublic = resume.getIsPublic();
		this.sendNum = resume.getSendNum();
		this.degreeId = resume.getDegreeId();
		this.degree = new String(resume.getDegree());
		this.isDelegate = resume.isDelegate();
		this.hasEducation = resume.isHasEducation();
		this.hasLanguage = resume.isHasLanguage();
		this.hasWishes = resume.isHasWishes();
		this.hasWorkEx = resume.isHasWorkEx();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		// Keeps birth in step by formatting the new value through TimeUtils.getDateNotMin. This is
		// the only place the two fields are written together.
		this.birth = TimeUtils.getDateNotMin(birthday);
		this.birthday = birthday;
	}

	public int getPhoneRegion() {
		return phoneRegion;
	}

	public void setPhoneRegion(int phoneRegion) {
		this.phoneRegion = phoneRegion;
	}

	public boolean isPhoneRegion_b() {
		return phoneRegion_b;
	}

	public void setPhoneRegion_b(boolean phoneRegion_b) {
		this.phoneRegion_b = phoneRegion_b;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Accepts null, but a null phone makes any later copy of this resume throw. The same holds for
	 * the other string setters whose fields the copy paths wrap.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getJobStatusId() {
		return jobStatusId;
	}

	public void setJobStatusId(int jobStatusId) {
		this.jobStatusId = jobStatusId;
	}

	public int getWorkingYearsId() {
		return workingYearsId;
	}

	public void setWorkingYearsId(int workingYearsId) {
		this.workingYearsId = workingYearsId;
	}

	public int getCurrentSalaryId() {
		return currentSalaryId;
	}

	public void setCurrentSalaryId(int currentSalaryId) {
		this.currentSalaryId = currentSalaryId;
	}

	public int getIdTypeId() {
		return idTypeId;
	}

	public void setIdTypeId(int idTypeId) {
		this.idTypeId = idTypeId;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public int getHukouId() {
		return hukouId;
	}

	public void setHukouId(int hukouId) {
		this.hukouId = hukouId;
	}

	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getWorkingYears() {
		return workingYears;
	}

	public void setWorkingYears(String workingYears) {
		this.workingYears = workingYears;
	}

	public String getCurrentSalary() {
		return currentSalary;
	}

	public void setCurrentSalary(String currentSalary) {
		this.currentSalary = currentSalary;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getHukou() {
		return hukou;
	}

	public void setHukou(String hukou) {
		this.hukou = hukou;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getResumeName() {
		return resumeName;
	}

	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getFreshTime() {
		return freshTime;
	}

	public void setFreshTime(long freshTime) {
		this.freshTime = freshTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public int getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}

	public int getSendNum() {
		return sendNum;
	}

	public void setSendNum(int sendNum) {
		this.sendNum = sendNum;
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

	public boolean isGender_b() {
		return gender_b;
	}

	public void setGender_b(boolean gender_b) {
		this.gender_b = gender_b;
	}

	public boolean isDelegate() {
		return isDelegate;
	}

	/**
	 * Named setDelegate although the field is isDelegate. ORMLite maps the field itself, so the
	 * column name follows the field.
	 */
	public void setDelegate(boolean isDelegate) {
		this.isDelegate = isDelegate;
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
}
