/*
 * Binds the generic contract to WorkIntentEntity and adds an id existence check and a listing by
 * resume id. It also adds a single-record lookup by resume id and bulk deletion by resume id.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.WorkIntentEntity;

import java.util.List;

public abstract class WorkIntentDaoI implements BaseDaoI<WorkIntentEntity> {

	public abstract boolean isExist(int id);

	public abstract List<WorkIntentEntity> getAllDataByResumeId(int resumeId);
	
	public abstract WorkIntentEntity getDataByResumeId(int resumeId);

	public abstract boolean deleteAllDataByResumeId(int resumeId);

}
