/*
 * Stores CompanyEntity rows through an injected OrmLite Dao, shared as one instance built from the
 * first Dao passed to getInstance. insert checks the id with isExist, then either updates the row
 * or creates one. Deletes and lookups filter on the id column. Each SQLException is printed and
 * mapped to false or null.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.CompanyInfoDaoI;
import com.calbenex.tongfayongren.entity.CompanyEntity;

import java.util.List;

public class CompanyInfoDao extends CompanyInfoDaoI {
	/**
	 * Created lazily on the first getInstance call; the Dao arguments of later calls have no
	 * effect.
	 */
	private static CompanyInfoDao taskManager = null;
	private Dao<CompanyEntity, Integer> taskDao = null;

	public CompanyInfoDao(Dao<CompanyEntity, Integer> daoModel) {
		this.taskDao = daoModel;
	}

	public static CompanyInfoDao getInstance(
			Dao<CompanyEntity, Integer> daoModel) {
		if (taskManager == null) {
			taskManager = new CompanyInfoDao(daoModel);
		}
		return taskManager;
	}

	@Override
	public boolean insert(CompanyEntity model) {
		// An existing id leads to an update and a false result. Only a fresh create of exactly one
		// row returns true.
		if (isExist(model.getId())) {
			update(model);
		} else
			try {
				int code = taskDao.create(model);
				if (code == 1) {
					return true;
				}
				return false;
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
			}

		return false;
	}

	@Override
	public boolean insert(List<CompanyEntity> models) {

		if (models == null) {
			return false;
		}
		// Per-item results are dropped, so the method returns true for any non-null list,
		// including an empty one.
		for (int i = 0; i < models.size(); i++) {
			insert(models.get(i));
		}
		return true;
	}

	@Override
	public boolean delete(CompanyEntity model) {
		return deleteById(model.getId());
	}

	@Override
	public boolean deleteById(int id) {
		DeleteBuilder<CompanyEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try {
			// Removes all rows with this id and returns true only if the delete count is above
			// zero.
			deleteBuilder.where().eq("id", id);
			int code = deleteBuilder.delete();
			if (code > 0) {
				return true;
			} else {
				return false;
			}
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void update(CompanyEntity model) {
		try {
			taskDao.update(model);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void updateById(CompanyEntity model, int id) {
		// The given id replaces the model's id, so update targets that row.
		model.setId(id);
		update(model);
	}

	@Override
	public CompanyEntity getDataById(int id) {
		QueryBuilder<CompanyEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			return queryBuilder.queryForFirst();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<CompanyEntity> getAllData() {
		QueryBuilder<CompanyEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		List<CompanyEntity> list = null;
		try {
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		// Null here means the query threw; a successful query returns a list.
		return list;
	}

	@Override
	public boolean isExist(int id) {
		QueryBuilder<CompanyEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// Counts matching rows instead of fetching them, and returns false on SQLException.
			return queryBuilder.countOf() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

}
