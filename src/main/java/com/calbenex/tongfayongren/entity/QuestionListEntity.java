package com.calbenex.tongfayongren.entity;

//问卷
public class QuestionListEntity  {
    public int id;
    public int questionnaireId;	//int	问卷调查Id
    /**
     * The score is text. Parse it before any arithmetic.
     */
    public String score;	//String	问卷评分
    public String title;	//String	问卷调查标题

    public String questionnaireName;	//String	问卷调查名称
    public String userName;	//String	反馈人名称

    public int userId;	//int	反馈人Id
    public String createdTime;	//DateTime	创建时间
    public boolean isDeleted;	//Bool	是否删除
}
