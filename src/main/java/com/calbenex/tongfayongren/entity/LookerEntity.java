/*
 * Public fields for one recently viewed company entry; createdTime is a long, not text.
 */
package com.calbenex.tongfayongren.entity;

/**
 * 名称：最近浏览企业信息
 */
public class LookerEntity {

	public String company;
	public String companyAddress;
	public int companyId;
	public long createdTime;
	public String resumeName;
}
