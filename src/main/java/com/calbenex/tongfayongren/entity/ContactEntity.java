/*
 * Public-field message record with author and target details; list nests further ContactEntity
 * items, so replies form a tree.
 */
package com.calbenex.tongfayongren.entity;

import java.util.List;

public class ContactEntity {

	public int id;
	public int moduleId;
	public int userId;
	public String content;
	public String reply;
	public long time;
	public String headPic;
	public String userName;
	public String targetUserName;
	public int targetId;
	public String imageList;
	public List<ContactEntity> list;
	/**
	 * Boxed Boolean, so it can be null as well as true or false.
	 */
	public Boolean isAnonymous;

}
