/*
 * Keeps NewsTrainEntity rows in an ORMLite table behind the HistoryInfoDaoI methods, with a read
 * and a delete filtered by the boolean isNews column so news and training share one table.
 * getInstance shares one instance built around the first Dao it receives. Methods that run SQL
 * catch SQLException, print it and return false, null or nothing.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.HistoryInfoDaoI;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;

import java.util.List;

/**
 * Local cache of the first page of news (isNews true) and of training (isNews false).
 */
public class NewsInfoDao extends HistoryInfoDaoI<NewsTrainEntity> {
	private static NewsInfoDao taskManager = null;
	/**
	 * Every lookup, update and delete below runs on this Dao, keyed by the id column.
	 */
	private Dao<NewsTrainEntity, Integer> taskDao = null;

	public NewsInfoDao(Dao<NewsTrainEntity, Integer> daoModel) {
		this.taskDao = daoModel;
	}

	/**
	 * Lazy and shared: later calls return the first instance and ignore their Dao argument.
	 */
	public static NewsInfoDao getInstance(Dao<NewsTrainEntity, Integer> daoModel) {
		if (taskManager == null) {
			taskManager = new NewsInfoDao(daoModel);
		}
		return taskManager;
	}

	@Override
	public boolean insert(NewsTrainEntity model) {
		// An existing id is updated and false returned; true only when create reports one added
		// row. An item fetched again under the same id thus replaces its stored copy.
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
	public boolean insert(List<NewsTrainEntity> models) {
		if (models == null) {
			return false;
		}
		for (int i = 0; i < models.size(); i++) {
			insert(models.get(i));
		}
		return true;
	}

	@Override
	public boolean delete(NewsTrainEntity model) {
		// Matches on the model's id alone.
		return deleteById(model.getId());
	}

	@Override
	public boolean deleteById(int id) {
		DeleteBuilder<NewsTrainEntity, Integer> deleteBuilder = taskDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("id", id);
			return deleteBuilder.delete() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void update(NewsTrainEntity model) {
		try {
			taskDao.update(model);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateById(NewsTrainEntity model, int id) {
		// The id is written into the caller's object before updating.
		model.setId(id);
		update(model);
	}

	@Override
	public NewsTrainEntity getDataById(int id) {
		QueryBuilder<NewsTrainEntity, Integer> queryBuilder = taskDao.queryBuilder();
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
	public List<NewsTrainEntity> getAllData() {
		QueryBuilder<NewsTrainEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<NewsTrainEntity> list = null;
		try {
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean isExist(int id) {
		QueryBuilder<NewsTrainEntity, Integer> queryBuilder = taskDao.queryBuilder();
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
	 * Cached news or training items; null when the query fails.
	 */
	public List<NewsTrainEntity> getAllDataAboutNews(boolean isNews) {
		QueryBuilder<NewsTrainEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<NewsTrainEntity> list = null;
		try {
			queryBuilder.where().eq("isNews", isNews);
			// With no cached rows of that kind the result is an empty list, not null.
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Clears the cached news or training items in one statement.
	 */
	public boolean deleteAllAboutNews(boolean isNews) {
		DeleteBuilder<NewsTrainEntity, Integer> deleteBuilder = taskDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("isNews", isNews);
			// False when no row of that kind was cached as well as when the delete fails, so
			// clearing an empty cache also returns false.
			return deleteBuilder.delete() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
