/*
 * Maps a company account's company to the ORMLite table company, with one column per annotated
 * field. The log-in code fills it through setters, and screens read back a few values: the name,
 * address, description, industry, scale, location and linked fund company. Every field is stored,
 * so a loaded row carries the same values that were saved.
 */
package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A company account's company, stored at log in next to the user. latitude and longitude are the
 * degrees the server sends; both 0 means no location.
 */
@DatabaseTable(tableName = "company")
public class CompanyEntity {
	/**
	 * id = true makes the company id the primary key, so the table never holds two rows with one
	 * id and a lookup by id finds at most one row.
	 */
	@DatabaseField(id = true, canBeNull = false, unique = true)
	private int id;
	/**
	 * userId ties the row to the account it was saved for, and it is only written, never read,
	 * through this class.
	 */
	@DatabaseField
	private int userId;
	@DatabaseField
	private String name;
	@DatabaseField
	private String address;
	@DatabaseField
	private String description;
	@DatabaseField
	private String contacts;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String email;
	@DatabaseField
	private String headPic;
	/**
	 * checkStatus is stored as the raw int the server sent, and this class gives none of its
	 * values a meaning.
	 */
	@DatabaseField
	private int checkStatus;
	@DatabaseField
	private int companyTypeId;
	@DatabaseField
	private String companyType;
	/**
	 * The industry is stored as two ids plus one display text, and the regionId1 and regionId2
	 * pair with region follows the same pattern. The getters expose only industryId1.
	 */
	@DatabaseField
	private int industryId1;
	@DatabaseField
	private int industryId2;
	@DatabaseField
	private String industry;
	@DatabaseField
	private int regionId1;
	@DatabaseField
	private int regionId2;
	@DatabaseField
	private String region;
	/**
	 * scaleId and the scale text are set separately, so nothing keeps them in step; a caller that
	 * changes one must change the other.
	 */
	@DatabaseField
	private int scaleId;
	@DatabaseField
	private String scale;
	/**
	 * These are doubles, so a reading such as 30.5 degrees keeps its fraction. Because 0 and 0 are
	 * taken to mean no location, a real spot at exactly 0,0 looks the same as an unset company.
	 */
	@DatabaseField
	private double latitude;
	@DatabaseField
	private double longitude;
	/**
	 * createdTime is a long column, so values past int's limit of 2,147,483,647 still fit.
	 */
	@DatabaseField
	private long createdTime;
	/**
	 * deleted is stored as a plain column; no code in this class filters rows on it.
	 */
	@DatabaseField
	private boolean deleted;
	/**
	 * Id of the company in the fund and wage system; 0 when none is linked.
	 */
	@DatabaseField
	private int associateCompanyId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setCompanyTypeId(int companyTypeId) {
		this.companyTypeId = companyTypeId;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public int getIndustryId1() {
		return industryId1;
	}

	public void setIndustryId1(int industryId1) {
		this.industryId1 = industryId1;
	}

	public void setIndustryId2(int industryId2) {
		this.industryId2 = industryId2;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setRegionId1(int regionId1) {
		this.regionId1 = regionId1;
	}

	public void setRegionId2(int regionId2) {
		this.regionId2 = regionId2;
	}

	public void setRegion(String region) {
		this.region = region;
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

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public int getAssociateCompanyId() {
		return associateCompanyId;
	}

	public void setAssociateCompanyId(int associateCompanyId) {
		this.associateCompanyId = associateCompanyId;
	}
}
