package com.calbenex.tongfayongren.entity;

/**
 * One entry of the industry, major or position menus. Sub items point at their group through
 * parentId; level is the depth the server gives.
 */
public class MenuItemEntity {
	private int id;
	private int parentId;
	private int level;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
