/*
 * Binds the generic contract to LanguageSkillEntity and adds an id existence check. It also lists
 * and bulk-deletes the records of one resume id.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.LanguageSkillEntity;

import java.util.List;

public abstract class LanuageSkillDaoI implements BaseDaoI<LanguageSkillEntity> {

	public abstract boolean isExist(int id);
	public abstract List<LanguageSkillEntity> getAllDataByResumeId(int resumeId);
	
	public abstract boolean deleteAllDataByResumeId(int resumeId);

}
