/*
 * Wraps an ORMLite Dao for ResumeEntity rows with create-or-update, delete, lookup and count
 * operations keyed by the "id" and "userId" columns. Every method builds a fresh query or delete
 * builder on the shared Dao, and each SQLException is printed and turned into false, null or zero
 * rather than thrown. insert relies on isExist to choose between create and update, and
 * insertForTemp relies on it to find an unused negative id.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.ResumeInfoDaoI;
import com.calbenex.tongfayongren.entity.ResumeEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * @Function: ORM.lite数据库管理类
 */
public class ResumeInfoDao extends ResumeInfoDaoI
{
	/**
	 * Process-wide instance created by the first getInstance call; later calls return it and
	 * ignore the Dao they pass.
	 */
	private static ResumeInfoDao taskManager = null;
	private Dao<ResumeEntity, Integer> taskDao = null;

	public ResumeInfoDao(Dao<ResumeEntity, Integer> taskDao)
	{
		this.taskDao = taskDao;
	}

	public static ResumeInfoDao getInstance(Dao<ResumeEntity, Integer> taskDao)
	{
		if (null == taskManager)
			taskManager = new ResumeInfoDao(taskDao);

		return taskManager;
	}

	@Override
	public boolean insert(ResumeEntity t)
	{
		// An id already in the table goes to update, and the method then reports false; true means
		// exactly one new row was created.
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
    public boolean insertForTemp(ResumeEntity entity) {
		
		int index=-1;
		// Probes downward one count query at a time: with rows at -1 and -2 present, the loop
		// stops at -3. isExist also yields false on a query error, which ends the loop early.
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
	public boolean insert(List<ResumeEntity> list)
	{
		if (null == list)
		{
			return false;
		}
		
		// Per-item results are discarded, so true only says the list was non-null.
		for (int i = 0; i < list.size(); i++)
		{
			insert(list.get(i));
		}
		
		return true;
	}

	@Override
	public boolean delete(ResumeEntity t)
	{
		return deleteById(t.getId());
	}

	@Override
	public boolean deleteById(int id)
	{
		DeleteBuilder<ResumeEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try
		{
			deleteBuilder.where().eq("id", id);
			// False covers both no matching row and a failed delete.
			if (deleteBuilder.delete() > 0)
				return true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void update(ResumeEntity t) 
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
	public void updateById(ResumeEntity t, int id)
	{
		// Overwrites the caller's object id before saving, so the passed entity keeps the new id
		// afterwards.
		t.setId(id);
		update(t);
	}

	@Override
	public ResumeEntity getDataById(int id)
	{
		ResumeEntity entity = null;
		QueryBuilder<ResumeEntity, Integer> queryBuilder = taskDao
				.queryBuilder();

		try
		{
			queryBuilder.where().eq("id", id);

			// queryForFirst gives null when no row matches, and the catch also leaves null.
			entity = queryBuilder.queryForFirst();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return entity;
	}

	
	@Override
	public List<ResumeEntity> getAllData()
	{
		List<ResumeEntity> list = null;
		QueryBuilder<ResumeEntity, Integer> queryBuilder = taskDao
				.queryBuilder();

		try
		{
			// On error the result stays null, not an empty list.
			list = queryBuilder.query();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return list;
	}
	
	@Override
    public List<ResumeEntity> getAllDataByUserId(int userId) {
		List<ResumeEntity> list = null;
		QueryBuilder<ResumeEntity, Integer> queryBuilder = taskDao
				.queryBuilder();

		try
		{
			queryBuilder.where().eq("userId", userId);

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
		QueryBuilder<ResumeEntity, Integer> queryBuilder = taskDao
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
    public long getResumeNumberByUserId(int id){
		long resumeNum=0;
		QueryBuilder<ResumeEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try
		{
			queryBuilder.where().eq("userId", id);
			// A failed count returns 0, the same value as a user with no resumes.
			resumeNum= queryBuilder.countOf();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return resumeNum;
	}
	

}
