package com.calbenex.tongfayongren.entity;

public class ResumeCenterEntity {
	
	public int jobId;		//int：申请职位的Id
	public int companyId;		//int	公司的Id
	public String jobName;		//String	职位名称
	public String address;		//String	职位地址
	public String phone;		//String	公司联系方式
	public String number;		//String	招聘人数
	public String degree;		//String	学历要求
	public String salary;		//String	职位薪资
	/**
	 * A long time value, unlike the string times in the list entities.
	 */
	public long  createdTime;    //查看时间
	public String companyName; //	String	单位名称
	public boolean isDelegation; // true：受托 false：普通
	
}
