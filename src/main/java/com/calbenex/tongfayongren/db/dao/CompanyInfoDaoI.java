/*
 * Binds the generic contract to CompanyEntity and adds an existence check by id.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.CompanyEntity;

public abstract class CompanyInfoDaoI implements BaseDaoI<CompanyEntity> {

	public abstract boolean isExist(int id);
}
