/*
 * Binds the generic contract to ConditionEntity and adds an existence check keyed by cid.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.ConditionEntity;

public abstract class ConditionDaoI implements BaseDaoI<ConditionEntity> {

	public abstract boolean isExist(int cid);

}
