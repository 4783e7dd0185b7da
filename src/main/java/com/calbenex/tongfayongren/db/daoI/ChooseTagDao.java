/*
 * Stores ChooseTagEntity rows through an injected OrmLite Dao keyed by Integer, shared as one
 * instance that getInstance creates on its first call. insert acts as an upsert: it checks the id
 * with isExist, then either updates the row or creates one. Bulk deletes first read the matching
 * rows, then delete each one by id. Every SQLException is printed and turned into false, null or
 * no action.
 */
package com.calbenex.tongfayongren.db.daoI;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.HistoryInfoDaoI;
import com.calbenex.tongfayongren.entity.ChooseTagEntity;

import java.util.List;

/**
 * ChooseTag class manager
 */
public class ChooseTagDao extends HistoryInfoDaoI<ChooseTagEntity> {
	/**
	 * The shared instance is set once by getInstance, so the Dao argument of any later call is
	 * ignored.
	 */
	private static ChooseTagDao taskManager = null;
	private Dao<ChooseTagEntity, Integer> taskDao = null;

	public ChooseTagDao(Dao<ChooseTagEntity, Integer> daoModel) {
		this.taskDao = daoModel;
	}

	public static ChooseTagDao getInstance(
			Dao<ChooseTagEntity, Integer> daoModel) {
		if (taskManager == null) {
			taskManager = new ChooseTagDao(daoModel);
		}
		return taskManager;
	}

	@Override
	public boolean insert(ChooseTagEntity model) {
		// When the id already exists, the row is updated and the method returns false. True comes
		// back only when create reports exactly one new row.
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
	public boolean insert(List<ChooseTagEntity> models) {

		if (models == null) {
			return false;
		}
		// Each element goes through the single-item upsert and its result is dropped. True
		// therefore means only that the list was non-null, and an empty list also gives true.
		for (int i = 0; i < models.size(); i++) {
			insert(models.get(i));
		}
		return true;
	}

	@Override
	public boolean delete(ChooseTagEntity model) {
		return deleteById(model.getId());
	}

	@Override
	public boolean deleteById(int id) {
		// Deletes every row whose id column equals id. Returns true when at least one row was
		// removed, and false for none or on SQLException.
		DeleteBuilder<ChooseTagEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try {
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
	public void update(ChooseTagEntity model) {
		try {
			taskDao.update(model);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void updateById(ChooseTagEntity model, int id) {
		// Overwrites the model's own id before updating, so the row with the given id takes the
		// model's fields.
		model.setId(id);
		update(model);
	}

	@Override
	public ChooseTagEntity getDataById(int id) {
		QueryBuilder<ChooseTagEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// queryForFirst yields null when no row matches. Null is also returned after an
			// SQLException.
			return queryBuilder.queryForFirst();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<ChooseTagEntity> getAllData() {
		QueryBuilder<ChooseTagEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		List<ChooseTagEntity> list = null;
		try {
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		// The list stays null only if the query throws, so callers must check for null.
		return list;
	}

	public List<ChooseTagEntity> getAllDataAboutNews(boolean isNews) {
		QueryBuilder<ChooseTagEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		List<ChooseTagEntity> list = null;
		try {
			// Filters on the isNews column; for example, passing true returns only rows stored
			// with isNews true.
			queryBuilder.where().eq("isNews", isNews);
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean isExist(int id) {
		QueryBuilder<ChooseTagEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// countOf runs a COUNT query, so existence is checked without loading the row.
			return queryBuilder.countOf() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void deleteAll() {
		// Reads all rows, then deletes them one at a time by id and logs each id. A null list,
		// from a failed query, leaves the table untouched.
		List<ChooseTagEntity> list = getAllData();
		if (list != null) {
			for (ChooseTagEntity e : list) {
				Log.i("zfc", String.valueOf(e.getId()));
				delete(e);
			}
		}
	}

	public void deleteAllAboutNews(boolean isNews) {
		// Uses the same per-row deletion as deleteAll, but only for rows whose isNews matches the
		// argument.
		List<ChooseTagEntity> list = getAllDataAboutNews(isNews);
		if (list != null) {
			for (ChooseTagEntity e : list) {
				Log.i("zfc", String.valueOf(e.getId()));
				delete(e);
			}
		}
	}
}
