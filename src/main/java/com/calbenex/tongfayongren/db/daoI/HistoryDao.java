/*
 * Keeps HistoryEntity rows in an ORMLite table behind the HistoryInfoDaoI methods, plus a read and
 * a delete filtered by the type column. getInstance shares one instance built around the first Dao
 * it receives. Each method that runs SQL catches SQLException, prints the trace and returns false,
 * null or nothing instead of throwing.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.HistoryInfoDaoI;
import com.calbenex.tongfayongren.entity.HistoryEntity;

import java.util.List;

/**
 * Search history of the job search screens; each search is its own row (generated id).
 */
public class HistoryDao extends HistoryInfoDaoI<HistoryEntity> {
	private static HistoryDao taskManager = null;
	/**
	 * Every lookup, update and delete below goes through this Dao, keyed by the Integer id column.
	 */
	private Dao<HistoryEntity, Integer> taskDao = null;

	public HistoryDao(Dao<HistoryEntity, Integer> daoModel) {
		this.taskDao = daoModel;
	}

	/**
	 * Lazy and shared: a later call returns the first instance and its own Dao argument goes
	 * unused.
	 */
	public static HistoryDao getInstance(Dao<HistoryEntity, Integer> daoModel) {
		if (taskManager == null) {
			taskManager = new HistoryDao(daoModel);
		}
		return taskManager;
	}

	@Override
	public boolean insert(HistoryEntity model) {
		// Insert-or-update by id: an existing id is updated and the method then falls through to
		// false; only a create that adds exactly one row gives true.
		if (isExist(model.getId())) {
			update(model);
		} else
			try {
				// ORMLite's create returns the number of rows it added.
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
	public boolean insert(List<HistoryEntity> models) {
		if (models == null) {
			return false;
		}
		for (int i = 0; i < models.size(); i++) {
			insert(models.get(i));
		}
		return true;
	}

	@Override
	public boolean delete(HistoryEntity model) {
		// Only the model's id is used; its other fields are not compared.
		return deleteById(model.getId());
	}

	@Override
	public boolean deleteById(int id) {
		DeleteBuilder<HistoryEntity, Integer> deleteBuilder = taskDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("id", id);
			return deleteBuilder.delete() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void update(HistoryEntity model) {
		try {
			taskDao.update(model);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateById(HistoryEntity model, int id) {
		// The id is written into the caller's own object before the update, so the model keeps it
		// afterwards.
		model.setId(id);
		update(model);
	}

	@Override
	public HistoryEntity getDataById(int id) {
		QueryBuilder<HistoryEntity, Integer> queryBuilder = taskDao.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// Null both when no row has the id and when the query fails.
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
	public List<HistoryEntity> getAllData() {
		QueryBuilder<HistoryEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<HistoryEntity> list = null;
		try {
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean isExist(int id) {
		QueryBuilder<HistoryEntity, Integer> queryBuilder = taskDao.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// Counts matches rather than loading the row; a failed count reads as absent, so
			// insert then tries create.
			return queryBuilder.countOf() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Searches of one tab; null when the query fails.
	 */
	public List<HistoryEntity> getAllDataByType(String type) {
		QueryBuilder<HistoryEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<HistoryEntity> list = null;
		try {
			queryBuilder.where().eq("type", type);
			// A type with no stored searches gives an empty list rather than null.
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Clears the history of one tab. False when nothing matched or the delete failed.
	 */
	public boolean deleteByType(String type) {
		DeleteBuilder<HistoryEntity, Integer> deleteBuilder = taskDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("type", type);
			return deleteBuilder.delete() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
