/*
 * Holds RegionEntity rows, linked to their parents by parent_id, in an ORMLite table:
 * insert-or-update by id, a batched list insert, lookups by id, parent and exact name, and deletes
 * by id. getInstance shares one instance built around the first Dao it receives. Methods that run
 * SQL catch exceptions, print them and return false, null or nothing.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.RegionDaoI;
import com.calbenex.tongfayongren.entity.RegionEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Region table (provinces, cities and areas), seeded from AppConstants.region on first start.
 */
public class RegionDao extends RegionDaoI {
	private static RegionDao taskManager = null;
	/**
	 * Every query, batch and delete below runs on this Dao, keyed by the id column.
	 */
	private Dao<RegionEntity, Integer> taskDao = null;

	public RegionDao(Dao<RegionEntity, Integer> daoModel) {
		this.taskDao = daoModel;
	}

	/**
	 * Lazy and shared: later calls return the first instance and ignore their Dao argument.
	 */
	public static RegionDao getInstance(Dao<RegionEntity, Integer> daoModel) {
		if (taskManager == null) {
			taskManager = new RegionDao(daoModel);
		}
		return taskManager;
	}

	@Override
	public boolean insert(RegionEntity model) {
		// An existing id is updated and false returned; true only when create reports one added
		// row.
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
	 * True for any non-null list, whatever each item's own insert returned. One transaction, so
	 * the first start writes the whole region table at once.
	 */
	@Override
	public boolean insert(final List<RegionEntity> models) {
		if (models == null) {
			return false;
		}
		try {
			// The loop runs inside callBatchTasks on this Dao, but each insert still issues its
			// own count before its create or update, so every region costs two statements.
			taskDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() {
					for (int i = 0; i < models.size(); i++) {
						// insert catches its own SQLException, so a failing region is printed and
						// the loop goes on to the next one.
						insert(models.get(i));
					}
					return null;
				}
			});
		} catch (Exception e) {
			// Exceptions escaping callBatchTasks are printed here and not passed to the caller.
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public boolean delete(RegionEntity model) {
		return deleteById(model.getId());
	}

	@Override
	public boolean deleteById(int id) {
		DeleteBuilder<RegionEntity, Integer> deleteBuilder = taskDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("id", id);
			return deleteBuilder.delete() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void update(RegionEntity model) {
		try {
			taskDao.update(model);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateById(RegionEntity model, int id) {
		// The id is written into the caller's object before updating.
		model.setId(id);
		update(model);
	}

	@Override
	public RegionEntity getDataById(int id) {
		QueryBuilder<RegionEntity, Integer> queryBuilder = taskDao.queryBuilder();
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
	public List<RegionEntity> getAllData() {
		QueryBuilder<RegionEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<RegionEntity> list = null;
		try {
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean isExist(int id) {
		QueryBuilder<RegionEntity, Integer> queryBuilder = taskDao.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// A failed count reads as absent, so insert then attempts create.
			return queryBuilder.countOf() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Children of one region; parentId 0 lists the provinces. Null when the query fails.
	 */
	@Override
	public List<RegionEntity> getAllDataByParentId(int parentId) {
		QueryBuilder<RegionEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<RegionEntity> list = null;
		try {
			// The column is named parent_id in the table; a region with no children gives an empty
			// list.
			queryBuilder.where().eq("parent_id", parentId);
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * First region with exactly this name, or null.
	 */
	@Override
	public RegionEntity getDataByRegionName(String name) {
		QueryBuilder<RegionEntity, Integer> queryBuilder = taskDao.queryBuilder();
		try {
			queryBuilder.where().eq("region", name);
			// When several rows share the name, which one comes back depends on the database's row
			// order.
			return queryBuilder.queryForFirst();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
