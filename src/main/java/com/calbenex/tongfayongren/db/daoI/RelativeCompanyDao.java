/*
 * Keeps RelativeCompanyEntity rows in an ORMLite table: insert-or-update, delete and lookups by
 * id, plus per-user checks, reads and deletes on the userId column. getInstance shares one
 * instance built around the first Dao it receives. Methods that run SQL catch SQLException, print
 * it and return false, null or nothing. The id-based methods ignore userId; only the per-user
 * methods filter on it.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.RelativeCompanyDaoI;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;

import java.util.List;

/**
 * Companies each user has linked for the wage and fund queries; the row id is the company id.
 */
public class RelativeCompanyDao extends RelativeCompanyDaoI {
	private static RelativeCompanyDao taskManager = null;
	/**
	 * Every lookup, update and delete below runs on this Dao, keyed by the id column.
	 */
	private Dao<RelativeCompanyEntity, Integer> taskDao = null;

	public RelativeCompanyDao(Dao<RelativeCompanyEntity, Integer> daoModel) {
		this.taskDao = daoModel;
	}

	/**
	 * Lazy and shared: later calls return the first instance and ignore their Dao argument.
	 */
	public static RelativeCompanyDao getInstance(Dao<RelativeCompanyEntity, Integer> daoModel) {
		if (taskManager == null) {
			taskManager = new RelativeCompanyDao(daoModel);
		}
		return taskManager;
	}

	@Override
	public boolean insert(RelativeCompanyEntity model) {
		// Existence is checked by id alone: inserting a company id that is already stored updates
		// that row, whatever userId the model carries, and returns false. Only a create that adds
		// one row returns true.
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

	/**
	 * True for any non-null list, whatever each item's own insert returned.
	 */
	@Override
	public boolean insert(List<RelativeCompanyEntity> models) {
		if (models == null) {
			return false;
		}
		for (int i = 0; i < models.size(); i++) {
			insert(models.get(i));
		}
		return true;
	}

	@Override
	public boolean delete(RelativeCompanyEntity model) {
		// Matches on id alone, so the row is removed whichever user it belongs to.
		return deleteById(model.getId());
	}

	@Override
	public boolean deleteById(int id) {
		DeleteBuilder<RelativeCompanyEntity, Integer> deleteBuilder = taskDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("id", id);
			return deleteBuilder.delete() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void update(RelativeCompanyEntity model) {
		try {
			taskDao.update(model);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateById(RelativeCompanyEntity model, int id) {
		// The id is written into the caller's object before updating.
		model.setId(id);
		update(model);
	}

	@Override
	public RelativeCompanyEntity getDataById(int id) {
		QueryBuilder<RelativeCompanyEntity, Integer> queryBuilder = taskDao.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// Null when no row has the id or when the query fails.
			return queryBuilder.queryForFirst();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Null when the query fails.
	 */
	@Override
	public List<RelativeCompanyEntity> getAllData() {
		QueryBuilder<RelativeCompanyEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<RelativeCompanyEntity> list = null;
		try {
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean isExist(int id) {
		QueryBuilder<RelativeCompanyEntity, Integer> queryBuilder = taskDao.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// A failed count reads as absent, so insert then attempts create.
			return queryBuilder.countOf() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isExistByUserId(int userId, int companyId) {
		QueryBuilder<RelativeCompanyEntity, Integer> queryBuilder = taskDao.queryBuilder();
		try {
			// Both columns must match: userId 5 with companyId 12 is true only for the row with id
			// 12 whose userId is 5. A failed count gives false.
			queryBuilder.where().eq("userId", userId).and().eq("id", companyId);
			return queryBuilder.countOf() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Null when the query fails; a user with no linked company gives an empty list.
	 */
	@Override
	public List<RelativeCompanyEntity> getAllDataByUserId(int userId) {
		QueryBuilder<RelativeCompanyEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<RelativeCompanyEntity> list = null;
		try {
			queryBuilder.where().eq("userId", userId);
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Unlinks every company of the user. False when nothing matched or the delete failed.
	 */
	@Override
	public boolean deleteAllDataByUserId(int userId) {
		DeleteBuilder<RelativeCompanyEntity, Integer> deleteBuilder = taskDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("userId", userId);
			return deleteBuilder.delete() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
