/*
 * Binds the generic contract to ResumeEntity and adds an existence check and a listing of one
 * user's resumes. It also counts that user's resumes, returning the count as a long.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.ResumeEntity;

import java.util.List;

public abstract class ResumeInfoDaoI implements BaseDaoI<ResumeEntity> {

	public abstract boolean isExist(int resumeId);
	
	public abstract List<ResumeEntity> getAllDataByUserId(int userId);
	
	public abstract long getResumeNumberByUserId(int userId);
}
