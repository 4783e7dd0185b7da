/*
 * Stores EducationExprienceEntity rows through an injected OrmLite Dao, with records grouped by a
 * resumeId column. insert upserts by id. insertForTemp instead always tries to create a new row,
 * under a negative id found by probing isExist. getAllDataByResumeId and deleteAllDataByResumeId
 * act on all the records of one resume at once. getInstance provides one shared instance, and each
 * SQLException is printed and turned into false or null.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.EducationExprienceDaoI;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;

import java.util.List;

public class EducationExprienceDao extends EducationExprienceDaoI {

	/**
	 * Created on the first getInstance call; later calls return it unchanged, whatever Dao they
	 * pass.
	 */
	private static EducationExprienceDao taskManager = null;
	private Dao<EducationExprienceEntity, Integer> taskDao = null;

	public EducationExprienceDao(Dao<EducationExprienceEntity, Integer> daoModel) {
		this.taskDao = daoModel;
	}

	public static EducationExprienceDao getInstance(
			Dao<EducationExprienceEntity, Integer> daoModel) {
		if (taskManager == null) {
			taskManager = new EducationExprienceDao(daoModel);
		}
		return taskManager;
	}

	@Override
	public boolean insert(EducationExprienceEntity model) {
		// An existing id is updated and false is returned. True comes back only when create adds
		// exactly one row.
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

	// Temporary records get the first free negative id, counting down from -1
	public boolean insertForTemp(EducationExprienceEntity model) {
		int Tid = -1;
		// For example, if ids -1 and -2 exist and -3 does not, the model gets -3. Each step runs
		// one COUNT query, and an isExist that fails returns false, which ends the search.
		while (isExist(Tid)) {
			Tid--;
		}
		// The chosen id replaces whatever id the model carried.
		model.setId(Tid);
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
	public boolean insert(List<EducationExprienceEntity> models) {

		if (models == null) {
			return false;
		}
		// Upserts each element without reporting per-item failures, so any non-null list yields
		// true.
		for (int i = 0; i < models.size(); i++) {
			insert(models.get(i));
		}
		return true;
	}

	@Override
	public boolean delete(EducationExprienceEntity model) {
		return deleteById(model.getId());
	}

	@Override
	public boolean deleteById(int id) {
		DeleteBuilder<EducationExprienceEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try {
			// Removes the record with this id and returns true when the delete count is positive.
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
	public void update(EducationExprienceEntity model) {
		try {
			taskDao.update(model);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void updateById(EducationExprienceEntity model, int id) {
		// Sets the target id on the model before update, which matches rows by id.
		model.setId(id);
		update(model);
	}

	@Override
	public EducationExprienceEntity getDataById(int id) {
		QueryBuilder<EducationExprienceEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// Returns null if no row has this id or if the query throws.
			return queryBuilder.queryForFirst();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<EducationExprienceEntity> getAllData() {
		QueryBuilder<EducationExprienceEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		List<EducationExprienceEntity> list = null;
		try {
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<EducationExprienceEntity> getAllDataByResumeId(int resumeId) {
		QueryBuilder<EducationExprienceEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		List<EducationExprienceEntity> list = null;
		try {
			// Returns every record whose resumeId equals the argument; the result is null only
			// after an SQLException.
			queryBuilder.where().eq("resumeId", resumeId);
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean deleteAllDataByResumeId(int resumeId) {
		DeleteBuilder<EducationExprienceEntity, Integer> deleteBuilder = taskDao
				.deleteBuilder();
		try {
			// Deletes all records of the resume in one statement. It returns false both when none
			// existed and on error, so false does not always mean failure.
			deleteBuilder.where().eq("resumeId", resumeId);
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
	public boolean isExist(int id) {
		QueryBuilder<EducationExprienceEntity, Integer> queryBuilder = taskDao
				.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// Runs a COUNT query on the id column; insertForTemp calls this repeatedly while
			// searching for a free id.
			return queryBuilder.countOf() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
