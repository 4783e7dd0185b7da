/*
 * Read-only job posting record covering the posting text, employer, location, salary, requirements
 * and status fields. Most values are Strings, including the numbered id fields and the flags
 * isDeleted, isOpen and isRecord; only companyId and id are ints, and checkStatus and viewCount
 * are doubles. With no setters, fields keep Java defaults (null, 0, 0.0) unless filled by
 * reflection.
 */
package com.calbenex.tongfayongren.entity;

/**
 * 名称：工作详细信息实体类
 */
public class JobDetailList {
    private String address;
    private String applicationId;
    /**
     * Stored as a double, so converting it to text gives 1.0 rather than 1, and Java cannot switch
     * on a double; cast to int before using it as a code.
     */
    private double checkStatus;
    private String company;
    private int companyId;
    private String companyType;
    private String companyTypeId;
    private String createdTime;
    private String degree;
    private String degreeId;
    private String description;
    private String descriptionSimple;
    /**
     * Distance is text, so any numeric comparison or sorting needs a parse first.
     */
    private String distance;
    private String freshTime;
    private int id;
    private String industry;
    /**
     * Industry, region and position carry two, three and three numbered id fields as separate
     * Strings, so any one of them may be null on its own.
     */
    private String industryId1;
    private String industryId2;
    /**
     * These flags are Strings, not booleans: callers must compare text with equals, and null is a
     * possible third state.
     */
    private String isDeleted;
    private String isOpen;
    private String isRecord;
    private String jobType;
    private String number;
    private String phone;
    private String position;
    private String positionId1;
    private String positionId2;
    private String positionId3;
    private String region;
    private String regionId1;
    private String regionId2;
    private String regionId3;
    private String salary;
    private String salaryId;
    private String scale;
    private String scaleId;
    private String title;
    private String type2;
    /**
     * A double count, so its text form carries a decimal point, for example 12.0.
     */
    private double viewCount;
    /**
     * Held as one String, not a list; splitting it into items is up to the caller.
     */
    private String welfares;
    private String yearLimit;
    private String yearLimitId;

    public String getAddress() {
        return address;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public double getCheckStatus() {
        return checkStatus;
    }

    public String getCompany() {
        return company;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getCompanyTypeId() {
        return companyTypeId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDegree() {
        return degree;
    }

    public String getDegreeId() {
        return degreeId;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionSimple() {
        return descriptionSimple;
    }

    public String getDistance() {
        return distance;
    }

    public String getFreshTime() {
        return freshTime;
    }

    public int getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIndustryId1() {
        return industryId1;
    }

    public String getIndustryId2() {
        return industryId2;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getIsRecord() {
        return isRecord;
    }

    public String getJobType() {
        return jobType;
    }

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionId1() {
        return positionId1;
    }

    public String getPositionId2() {
        return positionId2;
    }

    public String getPositionId3() {
        return positionId3;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionId1() {
        return regionId1;
    }

    public String getRegionId2() {
        return regionId2;
    }

    public String getRegionId3() {
        return regionId3;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalaryId() {
        return salaryId;
    }

    public String getScale() {
        return scale;
    }

    public String getScaleId() {
        return scaleId;
    }

    public String getTitle() {
        return title;
    }

    public String getType2() {
        return type2;
    }

    public double getViewCount() {
        return viewCount;
    }

    public String getWelfares() {
        return welfares;
    }

    public String getYearLimit() {
        return yearLimit;
    }

    public String getYearLimitId() {
        return yearLimitId;
    }
}
