/*
 * Binds the generic contract to RegionEntity and adds an id existence check, a listing of children
 * by parent id and a lookup by region name. getAllData is declared abstract again here.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.RegionEntity;

import java.util.List;

public abstract class RegionDaoI implements BaseDaoI<RegionEntity> {

	public abstract boolean isExist(int id);
	
	public abstract List<RegionEntity> getAllDataByParentId(int parentId);
	
	@Override
	public abstract List<RegionEntity> getAllData();
	
	public abstract RegionEntity getDataByRegionName(String name);

}
