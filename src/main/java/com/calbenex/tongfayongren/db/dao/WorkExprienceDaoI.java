/*
 * Binds the generic contract to WorkExprienceEntity and adds an id existence check. It also lists
 * and bulk-deletes the records of one resume id.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.WorkExprienceEntity;

import java.util.List;

public abstract class WorkExprienceDaoI implements BaseDaoI<WorkExprienceEntity> {

	public abstract boolean isExist(int id);
	public abstract List<WorkExprienceEntity> getAllDataByResumeId(int resumeId);
	
	public abstract boolean deleteAllDataByResumeId(int resumeId);
}
