/*
 * Keeps the entity type generic and adds only an existence check by id to the base contract.
 */
package com.calbenex.tongfayongren.db.dao;

public abstract class HistoryInfoDaoI<T> implements BaseDaoI<T> {
	public abstract boolean isExist(int id);

}
