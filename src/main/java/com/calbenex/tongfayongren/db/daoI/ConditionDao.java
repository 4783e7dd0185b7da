/*
 * Stores ConditionEntity rows through an injected OrmLite Dao, treating the pair of cid and what
 * as the identity for inserts. insert looks for a stored row with the same pair. If one exists,
 * insert copies its id onto the model and updates it; if not, insert creates a new row.
 * insertByWhat writes one what value into every model before inserting, and getAllDataByWhat and
 * deleteAllByWhat work on that same column. Deletes go row by row through deleteById, and each
 * SQLException is printed and mapped to false, null or no action.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.calbenex.tongfayongren.db.dao.ConditionDaoI;
import com.calbenex.tongfayongren.entity.ConditionEntity;

import java.util.List;

public class ConditionDao extends ConditionDaoI {
	/**
	 * The shared instance is built from the Dao given to the first getInstance call.
	 */
	private static ConditionDao taskManager = null;
	private Dao<ConditionEntity, Integer> taskDao = null;

	public ConditionDao(Dao<ConditionEntity, Integer> daoModel) {
		this.taskDao = daoModel;
	}

	public static ConditionDao getInstance(
			Dao<ConditionEntity, Integer> daoModel) {
		if (taskManager == null) {
			taskManager = new ConditionDao(daoModel);
		}
		return taskManager;
	}

	@Override
	public boolean insert(ConditionEntity model) {
		ConditionEntity old = null;
		try {
			// Finds a stored row with both the same cid and the same what. For example, cid 5 with
			// what "x" matches only a row holding both values. If the query fails, old stays null
			// and a new row is created.
			old = taskDao.queryBuilder().where().eq("cid", model.getCid()).and()
					.eq("what", model.what).queryForFirst();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		// On the update path the method returns false, so true means only that a new row was
		// created.
		if (old != null) {
			// the stored row of the pair is the one updated
			model.setId(old.getId());
			update(model);
		} else {
			try {
				int code = taskDao.create(model);
				if (code == 1) {
					return true;
				}
				return false;
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
			}

		}
		return false;
	}

	@Override
	public boolean isExist(int cid) {
		return false;
	}

	@Override
	public boolean insert(List<ConditionEntity> models) {

		if (models == null) {
			return false;
		}
		// Each model is upserted by its cid and what pair and the results are ignored. Any
		// non-null list, even an empty one, gives true.
		for (int i = 0; i < models.size(); i++) {
			insert(models.get(i));
		}
		return true;
	}

	@Override
	public boolean delete(ConditionEntity model) {
		return deleteById(model.getId());
	}

	@Override
	public boolean deleteById(int id) {
		DeleteBuilder<ConditionEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try {
			// Deletes by primary id, not by the cid and what pair.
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
	public void update(ConditionEntity model) {
		try {
			taskDao.update(model);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void updateById(ConditionEntity model, int id) {
		// The given id overrides the model's id, so the row with that id takes the model's fields.
		model.setId(id);
		update(model);
	}

	@Override
	public ConditionEntity getDataById(int id) {
		QueryBuilder<ConditionEntity, Integer> queryBuilder = taskDao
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
	public List<ConditionEntity> getAllData() {
		QueryBuilder<ConditionEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		List<ConditionEntity> list = null;
		try {
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		// The list is null only when the query threw.
		return list;
	}

	public List<ConditionEntity> getAllDataByWhat(String what) {
		QueryBuilder<ConditionEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		List<ConditionEntity> list = null;
		try {
			// Selects rows whose what column exactly equals the argument.
			queryBuilder.where().eq("what", what);                      
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void deleteAllByWhat(String what) {
		// Loads the matching rows, then deletes each one by id. A failed delete is caught inside
		// deleteById, so the loop goes on with the remaining rows.
		List<ConditionEntity> list = getAllDataByWhat(what);
		if (list == null) {
			return;
		}
		for (ConditionEntity e : list) {
			delete(e);
		}
	}

	/**
	 * Checks the same cid and what pair that insert matches on, using a COUNT query. Returns false
	 * on SQLException.
	 */
	public boolean isExist(int cid, String what) {
		QueryBuilder<ConditionEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try {
			Where<ConditionEntity, Integer> where = queryBuilder.where();
			where.eq("cid", cid);
			where.and();
			where.eq("what", what);
			return queryBuilder.countOf() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void deleteAll() {
		// Clears the table row by row through delete; nothing happens if the query fails.
		List<ConditionEntity> list = getAllData();
		if (list == null) {
			return;
		}
		for (ConditionEntity e : list) {
			delete(e);
		}
	}

	public boolean insertByWhat(List<ConditionEntity> models, String what) {

		if (models == null) {
			return false;
		}
		// what is written into each caller-owned model before insert, so the upsert matches on the
		// new value and the caller's objects are changed.
		for (int i = 0; i < models.size(); i++) {
			models.get(i).setWhat(what);
			insert(models.get(i));
		}
		return true;
	}

}
