/*
 * Wraps an ORMLite Dao for UserInfoEntity rows keyed by the "id" column, offering
 * create-or-update, delete and lookup. Each method builds a fresh query or delete builder on the
 * Dao held by a lazily created singleton, and SQLExceptions are printed and reported as false or
 * null.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.UserInfoDaoI;
import com.calbenex.tongfayongren.entity.UserInfoEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * @Function: ORM.lite数据库管理类
 */
public class UserInfoDao extends UserInfoDaoI
{
	/**
	 * Set once by getInstance; the Dao argument of later calls is ignored.
	 */
	private static UserInfoDao taskManager = null;
	private Dao<UserInfoEntity, Integer> taskDao = null;

	public UserInfoDao(Dao<UserInfoEntity, Integer> taskDao)
	{
		this.taskDao = taskDao;
	}

	public static UserInfoDao getInstance(Dao<UserInfoEntity, Integer> taskDao)
	{
		if (null == taskManager)
			taskManager = new UserInfoDao(taskDao);

		return taskManager;
	}

	@Override
	public boolean insert(UserInfoEntity t)
	{
		// Existing ids are updated and the call returns false; only a create of exactly one row
		// returns true.
		if (isExist(t.getId()))
		{
			update(t);
		} else
		{
			try
			{
				if (1 == taskDao.create(t))
					return true;
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
		}

		return false;
	}

	@Override
	public boolean insert(List<UserInfoEntity> list)
	{
		if (null == list)
		{
			return false;
		}
		
		// Returns true for any non-null list whatever each insert reported.
		for (int i = 0; i < list.size(); i++)
		{
			insert(list.get(i));
		}
		
		return true;
	}

	@Override
	public boolean delete(UserInfoEntity t)
	{
		return deleteById(t.getId());
	}

	@Override
	public boolean deleteById(int id)
	{
		DeleteBuilder<UserInfoEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try
		{
			deleteBuilder.where().eq("id", id);
			if (deleteBuilder.delete() > 0)
				return true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void update(UserInfoEntity t)
	{
		try
		{
			taskDao.update(t);
		} 
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void updateById(UserInfoEntity t, int id)
	{
		// Changes the id on the caller's entity in place before the update.
		t.setId(id);
		update(t);
	}

	@Override
	public UserInfoEntity getDataById(int id)
	{
		UserInfoEntity entity = null;
		QueryBuilder<UserInfoEntity, Integer> queryBuilder = taskDao
				.queryBuilder();

		try
		{
			queryBuilder.where().eq("id", id);

			// Null when no row has this id or the query fails.
			entity = queryBuilder.queryForFirst();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return entity;
	}

	@Override
	public List<UserInfoEntity> getAllData()
	{
		List<UserInfoEntity> list = null;
		QueryBuilder<UserInfoEntity, Integer> queryBuilder = taskDao
				.queryBuilder();

		try
		{
			list = queryBuilder.query();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public boolean isExist(int UserId)
	{
		QueryBuilder<UserInfoEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try
		{
			// The parameter is matched against the primary key column "id", not a separate user
			// column.
			queryBuilder.where().eq("id", UserId);
			if (queryBuilder.countOf() > 0)
				return true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	

}
