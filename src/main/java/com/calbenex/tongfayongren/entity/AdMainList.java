/*
 * Read-only holder for one ad record: content, picture, title, type and order number, plus an int
 * id, a creation time string and a deleted flag.
 */
package com.calbenex.tongfayongren.entity;

public class AdMainList {

	private String content;
    private String createdTime;
    private int id;
    /**
     * Its accessor is named isDeleted(), so bean introspection reports this property as deleted.
     */
    private boolean isDeleted;
    private String orderNumber;
    private String picture;
    private String title;
    private String type;
	public String getContent() {
		return content;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public int getId() {
		return id;
	}
	public boolean isDeleted() {
		return isDeleted;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public String getPicture() {
		return picture;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
    
	
}
