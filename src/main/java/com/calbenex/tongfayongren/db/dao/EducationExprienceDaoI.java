/*
 * Binds the generic contract to EducationExprienceEntity and adds an id existence check. It also
 * lists and bulk-deletes all records that share one resume id.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.EducationExprienceEntity;

import java.util.List;

public abstract class EducationExprienceDaoI implements
		BaseDaoI<EducationExprienceEntity> {

	public abstract boolean isExist(int id);

	public abstract List<EducationExprienceEntity> getAllDataByResumeId(
			int resumeId);

	public abstract boolean deleteAllDataByResumeId(int resumeId);

}
