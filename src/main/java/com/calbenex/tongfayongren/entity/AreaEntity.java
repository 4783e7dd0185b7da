package com.calbenex.tongfayongren.entity;

/**
 * A third-level region; parentId is its city. It is filled by AreaBuilder or copied from a stored
 * RegionEntity.
 */
public class AreaEntity {
	private int id;
	private int parentId;
	private String region;
	private boolean hasChild;

	public AreaEntity() {
	}

	public AreaEntity(RegionEntity regionEntity) {
		this.id = regionEntity.getId();
		this.parentId = regionEntity.getParent_id();
		this.region = regionEntity.getRegion();
		this.hasChild = regionEntity.isHas_child();
	}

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

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}
}
