/*
 * Legal aid record with public fields, mapped to an ORMLite table through @DatabaseField
 * annotations.
 */
package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.calbenex.lib.bean.BaseEntity;

/**
 * 名称：法律援助实体类
 */
public class LawsHelpEntity extends BaseEntity {

	/**
	 * Primary key of the table; ids must be unique, so a second record with the same id refers to
	 * the same row.
	 */
	@DatabaseField(canBeNull = false, id = true, unique = true)
	public int id;
	@DatabaseField
	// 内容
	public String content;
	@DatabaseField
	public String createdTime;
	@DatabaseField
	// 回复
	public String reply;
	@DatabaseField
	// 回复时间
	public String replyTime;

	public int checkStatus;
	public boolean isDeleted;
	@DatabaseField
	// 标题
	public String title;
	@DatabaseField
	// 用户名
	public String userName;
	@DatabaseField
	public int usetId;

}
