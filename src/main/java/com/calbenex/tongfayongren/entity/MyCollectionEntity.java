/*
 * Public-field record with no methods, filled and read directly. Most ids, flags and times are
 * kept as Strings, so callers parse them before comparing or counting, while companyId alone is an
 * int.
 */
package com.calbenex.tongfayongren.entity;

/**
 * 我的收藏、我的岗位申请 公用一个类
 */
public class MyCollectionEntity {
    public String id;

    public int companyId;
    public String companyName;
    public String jobName;
    public String address;
    public String number;	// "3-5",
    public String degree;	// "本科",
    public String salary;	// "8001-10000",
    public String applyStatusId;   //岗位申请的状态
    public String applyType; //申请分类
    public String applyStatus; //申请状态
    public String resumeUserName; //申请简历的用户名称
    public String resumeName;  //申请简历的名称
    public String industryId1; //行业Id
    public String userId;  //申请人Id
    public String  resumeId;             //int：申请简历的Id
    public String jobId;          //int：申请职位的Id
    public String createdTime;    //DateTime：创建时间
    public String isDeleted;       //Bool：是否删除
    public String isDelegation; //是否为受托申请
}
