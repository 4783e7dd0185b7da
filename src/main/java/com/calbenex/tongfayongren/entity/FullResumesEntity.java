package com.calbenex.tongfayongren.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我所有的简历
 */
public class FullResumesEntity {
    // 基本信息
    public ResumeEntity mResumeEntity = new ResumeEntity();
    // 工作意向
    public WorkIntentEntity mWorkIntentEntity = new WorkIntentEntity();
    // 教育经历
    public List<EducationExprienceEntity> mEduExpList = new ArrayList<EducationExprienceEntity>();
    // 工作经历
    public List<WorkExprienceEntity> mWorkExpList = new ArrayList<WorkExprienceEntity>();
    // 语言技能
    public List<LanguageSkillEntity> mLanguageList = new ArrayList<LanguageSkillEntity>();

}
