/*
 * Wraps an ORMLite Dao for WorkIntentEntity rows, addressing them by primary key "id" or by their
 * "resumeId" column. Besides per-id create-or-update, delete and lookup, it can park a row under a
 * free negative id, list or delete every row of one resume, or fetch a single row for a resume. A
 * lazily built singleton holds the Dao, each call makes a new builder on it, and SQLExceptions are
 * printed and reported as false or null, or dropped in update.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.WorkIntentDaoI;
import com.calbenex.tongfayongren.entity.WorkIntentEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * @Function: ORM.lite数据库管理类
 */
public class WorkIntentDao extends WorkIntentDaoI
{
	/**
	 * The first getInstance call fixes this instance and its Dao for the rest of the process.
	 */
	private static WorkIntentDao taskManager = null;
	private Dao<WorkIntentEntity, Integer> taskDao = null;

	public WorkIntentDao(Dao<WorkIntentEntity, Integer> taskDao)
	{
		this.taskDao = taskDao;
	}

	public static WorkIntentDao getInstance(Dao<WorkIntentEntity, Integer> taskDao)
	{
		if (null == taskManager)
			taskManager = new WorkIntentDao(taskDao);

		return taskManager;
	}

	@Override
	public boolean insert(WorkIntentEntity t)
	{
		// Existing id: update and fall through to false. New id: true only if one row was created.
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
    public boolean insertForTemp(WorkIntentEntity entity) {
		
		int index=-1;
		// Each iteration is a count query on the next lower id; if -1, -2 and -3 exist, the entity
		// gets -4. Because isExist returns false on error, a failing query ends the search at the
		// current index.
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
	public boolean insert(List<WorkIntentEntity> list)
	{
		if (null == list)
		{
			return false;
		}
		
		// Results of the individual inserts are ignored; only a null list gives false.
		for (int i = 0; i < list.size(); i++)
		{
			insert(list.get(i));
		}
		
		return true;
	}

	@Override
	public boolean delete(WorkIntentEntity t)
	{
		return deleteById(t.getId());
	}

	@Override
	public boolean deleteById(int id)
	{
		DeleteBuilder<WorkIntentEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try
		{
			deleteBuilder.where().eq("id", id);
			// True once at least one row with this id was removed.
			if (deleteBuilder.delete() > 0)
				return true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void update(WorkIntentEntity t) 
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
	public void updateById(WorkIntentEntity t, int id)
	{
		// Mutates the passed entity's id before saving it under that key.
		t.setId(id);
		update(t);
	}

	@Override
	public WorkIntentEntity getDataById(int id)
	{
		WorkIntentEntity entity = null;
		QueryBuilder<WorkIntentEntity, Integer> queryBuilder = taskDao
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
	public List<WorkIntentEntity> getAllData()
	{
		List<WorkIntentEntity> list = null;
		QueryBuilder<WorkIntentEntity, Integer> queryBuilder = taskDao
				.queryBuilder();

		try
		{
			// Null on error; an empty table gives an empty list.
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
		QueryBuilder<WorkIntentEntity, Integer> queryBuilder = taskDao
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
    public List<WorkIntentEntity> getAllDataByResumeId(int resumeId) {
		List<WorkIntentEntity> list = null;
		QueryBuilder<WorkIntentEntity, Integer> queryBuilder = taskDao
				.queryBuilder();

		try
		{
			queryBuilder.where().eq("resumeId", resumeId);

			list = queryBuilder.query();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return list;
	}

	@Override
    public boolean deleteAllDataByResumeId(int resumeId) {
		DeleteBuilder<WorkIntentEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try
		{
			deleteBuilder.where().eq("resumeId", resumeId);
			// No rows for the resume and a failed delete both give false.
			if (deleteBuilder.delete() > 0)
				return true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	@Override
    public WorkIntentEntity getDataByResumeId(int resumeId) {
        WorkIntentEntity entity = null;
        QueryBuilder<WorkIntentEntity, Integer> queryBuilder = taskDao
                .queryBuilder();

        try
        {
            // With no ordering clause, a resume with several intent rows returns whichever row the
            // database yields first; none gives null.
            queryBuilder.where().eq("resumeId", resumeId);

            entity = queryBuilder.queryForFirst();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        return entity;
	}

	


}
