/*
 * Stores LanguageSkillEntity rows through an ORMLite Dao: insert-or-update by id, delete, lookups,
 * and reads and deletes filtered by resumeId. getInstance shares one instance built around the
 * first Dao it receives. Methods that run SQL catch SQLException, print it and return false, null
 * or nothing. insertForTemp places entries under negative ids it finds by probing isExist, while
 * the resumeId methods act on all entries of one resume at once.
 */
package com.calbenex.tongfayongren.db.daoI;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbenex.tongfayongren.db.dao.LanuageSkillDaoI;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;

import java.util.List;

/**
 * Language skill rows of the local resume copies.
 */
public class LanuageSkillDao extends LanuageSkillDaoI {
	private static LanuageSkillDao taskManager = null;
	/**
	 * The id column is the key for every id-based lookup, update and delete below.
	 */
	private Dao<LanguageSkillEntity, Integer> taskDao = null;

	public LanuageSkillDao(Dao<LanguageSkillEntity, Integer> daoModel) {
		this.taskDao = daoModel;
	}

	/**
	 * Lazy and shared: later calls return the first instance and ignore their Dao argument.
	 */
	public static LanuageSkillDao getInstance(Dao<LanguageSkillEntity, Integer> daoModel) {
		if (taskManager == null) {
			taskManager = new LanuageSkillDao(daoModel);
		}
		return taskManager;
	}

	@Override
	public boolean insert(LanguageSkillEntity model) {
		// An existing id is updated and the method then returns false; true comes only when create
		// reports exactly one added row.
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
	public boolean insert(List<LanguageSkillEntity> models) {
		if (models == null) {
			return false;
		}
		for (int i = 0; i < models.size(); i++) {
			insert(models.get(i));
		}
		return true;
	}

	@Override
	public boolean delete(LanguageSkillEntity model) {
		// Deletes by id only; the model's resumeId and other fields are not checked.
		return deleteById(model.getId());
	}

	@Override
	public boolean deleteById(int id) {
		DeleteBuilder<LanguageSkillEntity, Integer> deleteBuilder = taskDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("id", id);
			return deleteBuilder.delete() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void update(LanguageSkillEntity model) {
		try {
			taskDao.update(model);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateById(LanguageSkillEntity model, int id) {
		// Writes the id into the caller's object, which keeps it after the call.
		model.setId(id);
		update(model);
	}

	@Override
	public LanguageSkillEntity getDataById(int id) {
		QueryBuilder<LanguageSkillEntity, Integer> queryBuilder = taskDao.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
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
	public List<LanguageSkillEntity> getAllData() {
		QueryBuilder<LanguageSkillEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<LanguageSkillEntity> list = null;
		try {
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean isExist(int id) {
		QueryBuilder<LanguageSkillEntity, Integer> queryBuilder = taskDao.queryBuilder();
		try {
			queryBuilder.where().eq("id", id);
			// A failed count reads as absent, which also ends the probe loop in insertForTemp at
			// that id.
			return queryBuilder.countOf() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Stores the entity under the first free negative id, counting down from -1, and always adds a
	 * row. Any id already on the entity is replaced.
	 */
	public boolean insertForTemp(LanguageSkillEntity model) {
		// Example: with rows -1 and -2 already stored, the checks of -1 and -2 find rows and -3
		// finds none, so the entity is saved as -3. Each probe is one count query, so the third
		// temporary row costs three probes.
		int tempId = -1;
		while (isExist(tempId)) {
			tempId--;
		}
		model.setId(tempId);
		try {
			// create is called directly, without insert's isExist check, because the loop has just
			// found this id free.
			return taskDao.create(model) == 1;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public List<LanguageSkillEntity> getAllDataByResumeId(int resumeId) {
		QueryBuilder<LanguageSkillEntity, Integer> queryBuilder = taskDao.queryBuilder();
		List<LanguageSkillEntity> list = null;
		try {
			// A resume with no language rows gives an empty list; null only comes from a failed
			// query.
			queryBuilder.where().eq("resumeId", resumeId);
			list = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Removes every row of the resume. False when nothing matched or the delete failed.
	 */
	@Override
	public boolean deleteAllDataByResumeId(int resumeId) {
		DeleteBuilder<LanguageSkillEntity, Integer> deleteBuilder = taskDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("resumeId", resumeId);
			return deleteBuilder.delete() > 0;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
