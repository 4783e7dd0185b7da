package com.calbenex.tongfayongren.entity;

/**
 * 电话邀约
 *
 */
public class PhoneEntity {

    public String jobName;  //职位名称
    public String companyName;   //单位名称
    public String salary;      //薪资
    public String address;//招聘单位地址
    /**
     * The time is a long here, unlike the string times in the message entities.
     */
    public long createdTime;            //DateTime：接收时间
    public String phone;   //电话


}
