/*
 * Binds the generic contract to RelativeCompanyEntity and adds two existence checks, one by id and
 * one by a user and company pair. It also lists and bulk-deletes all records of one user.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;

import java.util.List;

public abstract class RelativeCompanyDaoI implements
		BaseDaoI<RelativeCompanyEntity> {

	public abstract boolean isExist(int id);
	public abstract boolean isExistByUserId(int userId , int companyId);
	
	public abstract List<RelativeCompanyEntity> getAllDataByUserId(int userId);
	public abstract boolean deleteAllDataByUserId(int userId);

}
