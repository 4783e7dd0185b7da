/*
 * Holds one province, the root of the region tree. It is built empty and filled by setters, or
 * copied from a stored RegionEntity.
 */
package com.calbenex.tongfayongren.entity;

/**
 * A top-level region. It is filled by ProvinceBuilder or copied from a stored RegionEntity.
 */
public class ProvinceEntity {
	private int id;
	private String region;
	private boolean hasChild;

	public ProvinceEntity() {
	}

	/**
	 * No parent id is copied, since a province is at the top level. A null regionEntity throws
	 * NullPointerException.
	 */
	public ProvinceEntity(RegionEntity regionEntity) {
		this.id = regionEntity.getId();
		this.region = regionEntity.getRegion();
		this.hasChild = regionEntity.isHas_child();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * This boolean getter is named get rather than is, unlike in CityEntity.
	 */
	public boolean getHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}
}
