package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged in user, as the log in reply gives it, with the reply's status and message. Only the
 * user's own fields are stored; the company is stored apart.
 */
@DatabaseTable(tableName = "userInfo")
public class UserInfoEntity extends BaseResultEntity {
	/**
	 * -1 until a log in fills it, which MainApplication.isLogin reads as logged out.
	 */
	@DatabaseField(id = true, canBeNull = false, unique = true)
	private int id;
	@DatabaseField
	private String userName;
	/**
	 * 2 is a company account, 0 a normal one; -1 until a log in fills it, so neither home takes a
	 * logged out user for the other type.
	 */
	@DatabaseField
	private int userType;
	@DatabaseField
	private String phoneNumber;
	@DatabaseField
	private String email;
	@DatabaseField
	private String headPic;
	@DatabaseField
	private String idCardNum;
	@DatabaseField
	private String associationCompanyId;
	/**
	 * "0" hides the report screens; it starts as "0" so a fresh user sees none.
	 */
	@DatabaseField
	private String reportSuthority;
	@DatabaseField
	private long createdTime;
	@DatabaseField
	private boolean deleted;
	private CompanyEntity company;
	private String massage;

	public UserInfoEntity() {
		this.id = -1;
		this.userType = -1;
		this.reportSuthority = "0";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getIdCardNum() {
		return idCardNum;
	}

	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}

	public void setAssociationCompanyId(String associationCompanyId) {
		this.associationCompanyId = associationCompanyId;
	}

	public String getReportSuthority() {
		return reportSuthority;
	}

	public void setReportSuthority(String reportSuthority) {
		this.reportSuthority = reportSuthority;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public CompanyEntity getCompany() {
		return company;
	}

	public void setCompany(CompanyEntity company) {
		this.company = company;
	}

	public String getMassage() {
		return massage;
	}

	public void setMassage(String massage) {
		this.massage = massage;
	}
}
