/*
 * Public-field module descriptor; canReply is a boxed Boolean and may be null.
 */
package com.calbenex.tongfayongren.entity;

public class ContactModuleEntity {

	public int id;
	public String name;
	public String pic;
	public boolean canAnonymous;
	public Boolean canReply;

}
