/*
 * Stores one region row in the ORMLite table region, keyed by id, and turns province, city and
 * area records into that single shape. Provinces get parent_id 0, while cities and areas keep the
 * parent id they carry. copy() fills a row from string values instead.
 */
package com.calbenex.tongfayongren.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "region")
public class RegionEntity {
	@DatabaseField(id = true, canBeNull = false, unique = true)
	private int id;
	@DatabaseField
	private int parent_id;
	@DatabaseField
	private String region;
	@DatabaseField
	private boolean has_child;

	/**
	 * ORMLite needs this no-argument constructor to build objects from rows.
	 */
	public RegionEntity() {
	}
	
	public RegionEntity(ProvinceEntity provinceEntity) {
		this.id = provinceEntity.getId();
		this.parent_id = 0;
		this.region = new String(provinceEntity.getRegion());
		this.has_child = provinceEntity.getHasChild();
	}
	
	public RegionEntity(AreaEntity areaEntity) {
		this.id = areaEntity.getId();
		this.parent_id = areaEntity.getParentId();
		this.region = new String(areaEntity.getRegion());
		this.has_child = areaEntity.isHasChild();
	}
	
	public RegionEntity(CityEntity cityEntity) {
		this.id = cityEntity.getId();
		this.parent_id = cityEntity.getParentId();
		this.region = new String(cityEntity.getRegion());
		this.has_child = cityEntity.isHasChild();
	}
	
	/**
	 * 复制所有信息给当前对象
	 */
	public void copy(String inId, String inParent_id, String inRegion,
			String inHasChild) {
		// Integer.parseInt throws NumberFormatException for a null or non-numeric inId, before any
		// field has changed.
		this.id = Integer.parseInt(inId);
		if (inParent_id != null) {
			this.parent_id = Integer.parseInt(inParent_id);
		} else {
			this.parent_id = 0;
		}
		this.region = inRegion;
		// Only the exact string "1" gives true, so "0" or "true" give false, and a null inHasChild
		// throws after id, parent_id and region are already set. For example, copy("12", null,
		// "X", "0") yields id 12, parent_id 0 and has_child false.
		if (inHasChild.equals("1")) {
			this.has_child = true;
		} else {
			this.has_child = false;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public boolean isHas_child() {
		return has_child;
	}

	public void setHas_child(boolean has_child) {
		this.has_child = has_child;
	}

}
