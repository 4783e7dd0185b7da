/*
 * Generic contract for storing entities of type T: insert, delete and update by object or integer
 * id, plus lookups by id and of all rows.
 */
package com.calbenex.tongfayongren.db.dao;

import java.util.List;

public interface BaseDaoI<T> {

	public boolean insert(T model);

	public boolean insert(List<T> models);

	public boolean delete(T model);

	public boolean deleteById(int id);

	public void update(T model);

	public void updateById(T model, int id);

	public T getDataById(int id);

	public List<T> getAllData();

}
