/*
 * Wraps an ORMLite Dao for WorkExprienceEntity rows, handling them by primary key "id" or grouped
 * by the "resumeId" column. Rows can be saved under temporary negative ids through insertForTemp,
 * fetched or deleted per resume, and created or updated individually, with insert and
 * insertForTemp both using isExist to check the id first. SQLExceptions are printed and turned
 * into false or null.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.WorkExprienceDaoI;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * @Function: ORM.lite数据库管理类
 */
public class WorkExprienceDao extends WorkExprienceDaoI
{
	/**
	 * Lazily created shared instance; only the Dao from the first getInstance call is ever used by
	 * it.
	 */
	private static WorkExprienceDao taskManager = null;
	private Dao<WorkExprienceEntity, Integer> taskDao = null;

	public WorkExprienceDao(Dao<WorkExprienceEntity, Integer> taskDao)
	{
		this.taskDao = taskDao;
	}

	public static WorkExprienceDao getInstance(Dao<WorkExprienceEntity, Integer> taskDao)
	{
		if (null == taskManager)
			taskManager = new WorkExprienceDao(taskDao);

		return taskManager;
	}

	@Override
	public boolean insert(WorkExprienceEntity t)
	{
		// The update path reports false; true only when create inserted exactly one row.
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

	/**
	 * Stores the entity under the first free negative id.
	 */
    public boolean insertForTemp(WorkExprienceEntity entity) {
		
		int index=-1;
		// Walks -1, -2, ... until a count query finds no row, so an existing -1 gives id -2; a
		// query error also stops the walk because isExist returns false.
		while(isExist(index))
			index--;
		entity.setId(index);
		
		try
		{
			if (1 == taskDao.create(entity))
				return true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
	@Override
	public boolean insert(List<WorkExprienceEntity> list)
	{
		if (null == list)
		{
			return false;
		}
		
		for (int i = 0; i < list.size(); i++)
		{
			// Each element goes through the create-or-update logic above; its result is not
			// collected.
			insert(list.get(i));
		}
		
		return true;
	}

	@Override
	public boolean delete(WorkExprienceEntity t)
	{
		return deleteById(t.getId());
	}

	@Override
	public boolean deleteById(int id)
	{
		DeleteBuilder<WorkExprienceEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try
		{
			deleteBuilder.where().eq("id", id);
			// Counts affected rows, so a missing id gives false as well as an error does.
			if (deleteBuilder.delete() > 0)
				return true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void update(WorkExprienceEntity t) 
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
	public void updateById(WorkExprienceEntity t, int id)
	{
		t.setId(id);
		update(t);
	}

	@Override
	public WorkExprienceEntity getDataById(int id)
	{
		WorkExprienceEntity entity = null;
		QueryBuilder<WorkExprienceEntity, Integer> queryBuilder = taskDao
				.queryBuilder();

		try
		{
			queryBuilder.where().eq("id", id);

			entity = queryBuilder.queryForFirst();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return entity;
	}

	
	@Override
	public List<WorkExprienceEntity> getAllData()
	{
		List<WorkExprienceEntity> list = null;
		QueryBuilder<WorkExprienceEntity, Integer> queryBuilder = taskDao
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
	public boolean isExist(int id)
	{
		QueryBuilder<WorkExprienceEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try
		{
			queryBuilder.where().eq("id", id);
			if (queryBuilder.countOf() > 0)
				return true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	@Override
    public List<WorkExprienceEntity> getAllDataByResumeId(int resumeId) {
		List<WorkExprienceEntity> list = null;
		QueryBuilder<WorkExprienceEntity, Integer> queryBuilder = taskDao
				.queryBuilder();

		try
		{
			// The string must match the column name the entity declares for its resume reference.
			queryBuilder.where().eq("resumeId", resumeId);

			// Empty list when the resume has no rows, null only on a query error.
			list = queryBuilder.query();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return list;
	}

	@Override
    public boolean deleteAllDataByResumeId(int resumeId) {
		DeleteBuilder<WorkExprienceEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try
		{
			deleteBuilder.where().eq("resumeId", resumeId);
			// A resume with no experience rows yields false, the same as a failed delete.
			if (deleteBuilder.delete() > 0)
				return true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	

}
