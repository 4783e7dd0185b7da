/*
 * Job list record exposed both as public fields and through getters that return those fields
 * unchanged. Compared with JobDetailList, it keeps ids and counts as ints, checkStatus as a String
 * and isRecord and isDeleted as booleans, and adds contact details and a userId. Because the
 * fields are public, callers can write them directly without going through any method.
 */
package com.calbenex.tongfayongren.entity;

/**
 * 名称：工作列表实体类
 */
public class JobListEntity {
    public String address;
    /**
     * String here, while JobDetailList keeps checkStatus as a double; moving a value between the
     * two needs an explicit conversion.
     */
    public String checkStatus;
    public String createdTime;
    public String company;
    public String companyType;
    public int companyId;
    public String degree;
    public int id;
    public String industry;
    public String position;
    public String region;
    public String salary;
    public String scale;
    public String title;
    public int viewCount;
    public String yearLimit;
    /**
     * Primitive int, so a missing application id reads as 0 and cannot be told apart from an id of
     * 0.
     */
    public int applicationId;


    public int userId;
    /**
     * getDscriptionSimple returns this field; description further down is a separate field with
     * its own getter.
     */
    public String dscriptionSimple;
    public int companyTypeId;
    public int regionId2;
    public int industryId1;
    public int industryId2;
    public int regionId1;
    public int scaleId;
    public String number;
    public String welfares;
    /**
     * An int here but a String in JobDetailList.
     */
    public int type2;

    /**
     *是否已经申请过
     */
    public boolean isRecord;
    public String getAddress() {
        return address;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyType() {
        return companyType;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getDegree() {
        return degree;
    }

    public int getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getPosition() {
        return position;
    }

    public String getRegion() {
        return region;
    }

    public String getSalary() {
        return salary;
    }

    public String getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getYearLimit() {
        return yearLimit;
    }

    public String getDscriptionSimple() {
        return dscriptionSimple;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    /**
     * Declared after some getters, but field order has no effect on behaviour; each field has a
     * getter further down.
     */
    public String description;
    public boolean isDeleted;
    public String contacts;
    public String email;
    public String headPic;
    public String phone;

    public String getDescription() {
        return description;
    }

    /**
     * The getter and the field are both named isDeleted, so bean introspection reports the
     * property as deleted.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public int getUserId() {
        return userId;
    }

    public int getRegionId2() {
        return regionId2;
    }

    public int getIndustryId1() {
        return industryId1;
    }

    public String getContacts() {
        return contacts;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getPhone() {
        return phone;
    }

    public int getIndustryId2() {
        return industryId2;
    }

    public int getRegionId1() {
        return regionId1;
    }

    public int getScaleId() {
        return scaleId;
    }

    public String getNumber() {
        return number;
    }

    public String getWelfares() {
        return welfares;
    }

    /**
     * Same naming as isDeleted(): bean introspection sees this property as record.
     */
    public boolean isRecord() {
        return isRecord;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public int getType2() {
        return type2;
    }
}
