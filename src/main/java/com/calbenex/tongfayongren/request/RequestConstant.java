/*
 * Collects the URLs the client requests as public static String fields. Most are built by
 * appending a path to the shared server root PATH, and a few point at other hosts and do not
 * depend on it. Every field except the last is a static final constant expression, so the compiler
 * copies its value into each class that reads it, and an edit here reaches those callers only once
 * they are recompiled. Many values end in '?' or 'name=' and act as prefixes that are completed
 * with a query string or a single value.
 */
package com.calbenex.tongfayongren.request;

/**
 * Has no methods. Its fields are read as RequestConstant.NAME.
 */
public class RequestConstant {
	/**
	 * PATH already ends in a slash, so a suffix that starts with '/' produces a doubled slash. For
	 * example, PATH + "/base/m/register.html?" joins to ...gjyr//base/m/register.html?. Suffixes
	 * written without the leading slash, from ROBOT onward, join with a single slash.
	 */
	public static final String PATH = "http://203.0.113.10:8254/gjyr/";//服务器地址
	public static final String REGISTER = PATH + "/base/m/register.html?";//注册
	public static final String GET_CHECK_CODE = PATH + "/base/m/sendRandomCode.html?";//获取验证码
	/**
	 * Holds exactly the same string as CHECK_PHONE_NUMBER on the next line. The two names stay
	 * separate constants, so editing one does not move the other.
	 */
	public static final String GET_CHECK_CODE_FORGET = PATH+"/base/m/getValidateCode.html?";
	public static final String CHECK_PHONE_NUMBER = PATH + "/base/m/getValidateCode.html?";  // 检测手机号
	/**
	 * There is no trailing '?', so a caller appending parameters here must supply the separator
	 * itself.
	 */
	public static final String GET_PROVINCE= PATH+"/ajaxBaseData/getProvince.html";
	public static final String CHECK_CODE = PATH + "/base/m/validateCode.html?";
	public static final String GET_CITY = PATH + "/ajaxBaseData/getCity.html?";
	public static final String GET_AREA = PATH + "/ajaxBaseData/getArea.html?";//区县列表
	public static final String GET_CERTIFICATE_TYPE = PATH + "/ajaxBaseData/getIdTypes.html";
	public static final String GET_ANNUAL_SALARY = PATH + "/ajaxBaseData/getSalaryLast.html";
	public static final String LOGIN = PATH+"/base/m/login.html?";
	public static final String LOGOFF = PATH+"/base/m/logout.html";
	/**
	 * Identical to UPDATE_IDCARD. Both updates go to the same updateUserInfo endpoint and are told
	 * apart only by the parameters sent.
	 */
	public static final String UPDATE_USERNAME = PATH+"/m/user/updateUserInfo.html";
	public static final String UPDATE_IDCARD = PATH+"/m/user/updateUserInfo.html";
	public static final String UPLOAD_USER_HEAD_PIC = PATH + "/m/user/upHeadPic.html?";
	public static final String ADD_AID = PATH + "/m/legalAid/addAid.html?"; //登记网上法律援助
	public static final String GET_PASSWORD = PATH + "/base/m/forget.html?"; //找回密码
	public static final String TASK_RESET_PASSWORD = PATH + "/base/m/forget2.html?";
	/**
	 * Ends in '?' like most entries here, so a query string such as name=value pairs joined by '&'
	 * is appended directly after it.
	 */
	public static final String CHANGE_PW = PATH+"/m/user/resetPwd.html?";	//修改密码
	public static final String UPLOAD_RESUME = PATH + "/m/jobResume/addOrUpUserInfo.html?";//上传或修改简历
	public static final String GET_RESUMES = PATH+"/m/jobResume/getList.html?";//简历列表
	public static final String GET_RESUME_DETAIL = PATH+"/m/jobResume/browse.html?";//简历详情
	public static final String GET_DEGREES = PATH + "/ajaxBaseData/getDegrees.html";//各种学历
	public static final String GET_THR_MAJOR = PATH + "/ajaxBaseData/getMajorsThr.html?";//三级专业列表
	public static final String GET_TWO_MAJOR = PATH + "/ajaxBaseData/getMajorsTwo.html?";//二级专业列表
	public static final String GET_FIRST_MAJOR = PATH + "/ajaxBaseData/getMajorsOne.html";//一级专业列表
	public static final String GET_INDUSTRY = PATH + "/ajaxBaseData/getIndustriesOne.html";//行业列表
	public static final String GET_SUBINDUSTRY = PATH + "/ajaxBaseData/getIndustriesTwo.html?";//行业列表
	public static final String GET_FIRST_POSITION = PATH + "/ajaxBaseData/getPositionOne.html";//职位列表
	public static final String GET_SECOND_POSITION = PATH + "/ajaxBaseData/getPositionTwo.html?";//职位列表
	public static final String GET_THIRD_POSITION = PATH + "/ajaxBaseData/getPositionThr.html?";//职位列表
	public static final String GET_YEAR_LIMIT = PATH + "/ajaxBaseData/getYearLimit.html";//工作经验
	public static final String GET_COMPANY_SCALE = PATH + "/ajaxBaseData/getScale.html";//公司规模
	public static final String GET_COMPANY_TYPE = PATH + "/ajaxBaseData/getCompanyTypes.html";//公司类型
	/**
	 * GET_CONDITION_0 through GET_CONDITION_4 repeat earlier URLs: 0 equals GET_YEAR_LIMIT, 1
	 * equals GET_DEGREES, 3 equals GET_COMPANY_SCALE and 4 equals GET_COMPANY_TYPE. Only 2
	 * differs, using getSalaryPrepare where GET_ANNUAL_SALARY uses getSalaryLast.
	 */
	public static final String GET_CONDITION_0 = PATH + "/ajaxBaseData/getYearLimit.html";//筛选条件：工作经验
	public static final String GET_CONDITION_1 = PATH + "/ajaxBaseData/getDegrees.html";//筛选条件：学历
	public static final String GET_CONDITION_2 = PATH + "/ajaxBaseData/getSalaryPrepare.html";//筛选条件：薪资
	public static final String GET_CONDITION_3 = PATH + "/ajaxBaseData/getScale.html";//筛选条件：公司规模
	public static final String GET_CONDITION_4 = PATH + "/ajaxBaseData/getCompanyTypes.html";//筛选条件：公司类型
	public static final String GET_LANGUAGE = PATH + "/ajaxBaseData/getLanguages.html";//语言列表
	public static final String GET_JOB_STATUS = PATH+"/ajaxBaseData/getJobStatus.html";//获取工作状态
	public static final String DELETE_RESUME=PATH+"/m/jobResume/deleted.html?";//删除简历详情
	public static final String SET_RESUME_NAME=PATH+"/m/jobResume/rename.html?";//重命名简历
	public static final String GET_NEW_VERSION = PATH + "/sysVersion/getNewSystemVersion.html?";//检测新版本
	public static final String GET_TITLE = PATH+"/module/marquee.html";	//获取跑马灯
	/**
	 * Built from a full URL of its own rather than PATH, so changing PATH leaves it unchanged. Its
	 * value equals GET_RESERVED_FUND_INFO.
	 */
	public static final String QUERY_SALARY = "http://www.wages-service.example/serviceforapp.ashx/queryEmpWagesInfo?";
	public static final String GET_SETTINGS = PATH+"/m/user/getSettings.html"; 
	public static final String UPDATESETTING = PATH+"/m/user/updateSettngs.html";
	public static final String GET_MESSAGE =PATH + "/m/message/listByModel.html?";	//消息推送
	public static final String GET_LAWS_LIST =PATH + "/m/legalAid/listByModel.html?";	//律援中心信息
	public static final String COPY_RESUME=PATH + "/m/jobResume/paste.html?";//复制简历
	public static final String GET_WHOLOOTME = PATH+"/m/browseHistory/listByModel.html?";	//浏览记录
	public static final String MY_COLLECTION =PATH+"/m/application/getCollection.html?"; //我的收藏
	public static final String ADD_COLLECTION=PATH+"/m/application/addCollection.html?"; //添加收藏
	public static final String DELETE_COLLECTION= PATH+"/m/application/delete.html?"; //删除收藏
	/**
	 * Same string as MY_COLLECTION, so both names request the getCollection endpoint.
	 */
	public static final String GET_PHONE_OR_APPLY=PATH+"/m/application/getCollection.html?"; //获取用人单位电话号码或者再次申请
	public static final String GET_HOT_SIGN = PATH+"/module/list.html?"; //搜索词条

	/**
	 * These questionnaire and comment URLs join PATH with a leading slash, so they carry the
	 * doubled slash described at PATH.
	 */
	public static final String GET_QUESTION= PATH+"/m/questionnaireRecord/getRecords.html?";//个人自己问卷调查内容
	public static final String GET_QUESTIONALL= PATH+"/m/questionnaire/listByModel.html?";//自定义调查问卷内容
	public static final String LEAVE_MASSAGE= PATH+"/comment/leaveMessage.html";//调查问卷进行评论/回复
	public static final String TASK_GET_LEAVE_MSG= PATH+"/comment/listMessage.html?";//获取调查问卷的留言
	public static final String GET_COMMENTLIST= PATH+"/comment/listByModel.html?";//通过模块code获取评论列表
	public static final String ADDCOMMENT= PATH+"/comment/addComment.html?";//添加评论
	/**
	 * GET_JOBLISTBYKEY and GET_JOBLISTBYMODEL hold the same URL. Keyword and condition searches
	 * differ only in the query appended.
	 */
	public static final String GET_JOBLISTBYKEY= PATH+"/job/overviewListByModel.html?"; //按关键词获取职位信息
	public static final String GET_JOBLISTBYMODEL= PATH+"/job/overviewListByModel.html?"; //按条件获取职位列表
	public static final String GET_JOBDETAIL= PATH+"/job/getJob.html?"; //职位详情
	public static final String GET_NEWSANDTRAINCHOOSE=PATH+"/ajaxBaseData/getNewsTag.html?"; //首页新闻类型
	public static final String GET_NEWSLIST=PATH+"/news/overviewListByModel.html?"; //获取新闻列表
	public static final String GET_NEWSANDTRAINDETAIL=PATH+"/news/detail.html?"; //获取新闻、培训详情
	public static final String GET_COMPANYDETAIL=PATH+"/news/shareDetail.html?"; //获取优秀企业详情



	/**
	 * The resume section endpoints below all sit under /m/jobResume/. UPLOAD_WORK_WISHES is the
	 * only one without a trailing '?'.
	 */
	public static final String UPLOAD_WORK_EXPERIENCE = PATH + "/m/jobResume/addOrUpWorkExperience.html?";//修改工作经历
	public static final String UPLOAD_EDUCATION_EXPERIENCE = PATH + "/m/jobResume/addOrUpEducation.html?";//修改教育经历
	public static final String UPLOAD_LANGUAGE_SKILL = PATH + "/m/jobResume/addOrUpLanugeSkills.html?";//修改语言技能
	public static final String UPLOAD_WORK_WISHES = PATH + "/m/jobResume/upJobWishes.html";//修改求职意愿
	public static final String GET_WORK_WISHES= PATH + "/m/jobResume/getJobWishes.html?";//获取求职意愿
	public static final String GET_WORK_EXP = PATH+"/m/jobResume/getWorkExperience.html?";//获取工作经历
	public static final String GET_EDU_EXP = PATH+"/m/jobResume/getEducation.html?";//获取教育经历
	public static final String GET_LANG_SKILL = PATH+"/m/jobResume/getLanugeSkills.html?";//获取语言技能
	public static final String DELETE_WORK_EXP = PATH + "/m/jobResume/deleteWorkExperience.html?";//删除工作经历
	public static final String DELETE_EDU_EXP = PATH + "/m/jobResume/deleteEducation.html?";//删除教育经历
	public static final String DELETE_LANG_SKILL = PATH + "/m/jobResume/deleteLanugeSkills.html?";//删除语言技能
	public static final String SET_OPENNESS = PATH + "/m/jobResume/setOpenness.html?";//设置简历公开状态
	public static final String SET_COMMID_SEND = PATH + "/m/jobResume/setDelegate.html?";//设置简历委托
	public static final String UPLOAD_HEAD_PIC = PATH + "/m/jobResume/upHeadPic.html?";//上传头像
	public static final String DELETE_QUESTION = PATH + "/m/questionnaireRecord/delete.html?";//删除问卷记录

	/**
	 * Written without a leading slash, so it joins PATH with a single slash. It uses a .do suffix
	 * where most earlier paths use .html.
	 */
	public static final String ROBOT =PATH +"knowledge/getAssociationRobot.do";	//知识联动
	public static final String AD_MAIN_LIST =PATH +"advertisement/overviewListByModel.do";	//广告滚动图
	/**
	 * Ends with "questionnaireId=", so the id is appended straight after it. For example, id 42
	 * gives ...getQuestionnaireRecordDetail.html?questionnaireId=42, and any further parameter
	 * must start with '&'.
	 */
	public static final String MY_QUESTION_DETAIL =PATH +"/m/questionnaire/getQuestionnaireRecordDetail.html?questionnaireId=";	//我的问卷详情
	/**
	 * Same pattern as MY_QUESTION_DETAIL: the questionnaire id is concatenated onto the end.
	 */
	public static final String QUESTION_DETAIL = PATH+"/m/questionnaire/question/getDetail.html?questionnaireId=";

	public static final String DELETE_DELIVER_RESUME_LIST = PATH + "/m/company/resume/delete.html?";//删除投递简历列表
	/**
	 * Same string as GET_RESUME_LIST on the next line.
	 */
	public static final String GET_DELIVER_RESUME_LIST= PATH + "/m/company/resume/listByModel.html?";//用人单位收到的简历列表
	public static final String GET_RESUME_LIST= PATH + "/m/company/resume/listByModel.html?";//收到的简历列表
	public static final String GET_PUBLISHED_JOB_LIST= PATH + "/job/listByModel.html?";//已发布的职位列表
	public static final String DELETE_PUBLISHED_JOB_LIST = PATH + "/m/job/delete.html?";//删除职位
	public static final String GET_MODULE_LIST = PATH + "/m/exchangeModule/list.html";  // 获取交流的模块
    /**
     * Same string as GET_CONTACT_LIST. Which questions are returned depends only on the parameters
     * the caller appends.
     */
    public static final String GET_CONTACT_LIST_NOT_REPLY = PATH + "/m/exchangeModule/reply/listByModel.html?";  // 获取全部问题列表，包括未回复的  根据模块ModuleCode
    public static final String GET_MY_CONTACT_LIST = PATH + "/m/exchangeModule/reply/searchMy.html?";   // 获取我的交流
	public static final String GET_CONTACT_LIST = PATH + "/m/exchangeModule/reply/listByModel.html?";   // 获取全部交流
	public static final String GET_ADD_CONTACT = PATH + "/m/exchangeModule/reply/add.html"; // 添加提问  回复问题
	/**
	 * Keeps the leading slash, and therefore the doubled slash, but uses .do unlike its
	 * neighbours.
	 */
	public static final String DELETE_MY_ISSUE = PATH+"/m/exchangeModule/reply/delete.do?";  //删除我的问题
	/**
	 * The recharge entries below have no trailing '?', except RESEVER_TITLE.
	 */
	public static final String GET_RECHARGE_RECORD = PATH+"/m/rechargeLog/listByModel.html";	//充值记录
	public static final String GET_RESEVER_RECORD = PATH+"/m/telChargeTs/log/listByModel.html";	//预充值记录
	public static final String GET_SURPLUS_CHARGE = PATH+"/m/telChargeTs/detail.html";	//获取余额
	public static final String RECHARGE =PATH+"/m/rechargeLog/recharge.html";	//请求充值
	public static final String RESEVER =PATH+"/m/telChargeTs/log/telChargeTs.html";	//预充值请求
	public static final String RESEVER_TITLE =PATH+"/m/telChargeTs/getTsInfo.html?";	//充值标题
	/**
	 * This and the next entry point at a second host and do not depend on PATH. The path is
	 * written in mixed case, while GET_COMPANY_LIST, GET_MY_STAFF_INFO, GET_STAFF_INFO and
	 * GET_STAFF_COUNT use lower case.
	 */
	public static final String GET_ACCOUNT_INFO = "http://203.0.113.20/ServiceForApp.ashx/queryCompanyCost?";	//查询财务账户信息
	public static final String GET_COMPANY_LIST = "http://203.0.113.20/serviceforapp.ashx/queryCompany?";	//查询属地所有单位信息列表单位
	/**
	 * Same host and path as QUERY_SALARY, so both fields request queryEmpWagesInfo.
	 */
	public static final String GET_RESERVED_FUND_INFO = "http://www.wages-service.example/serviceforapp.ashx/queryEmpWagesInfo?";	//查询个人公积金信息
	/**
	 * Identical to GET_SALARY_INFO. Both request queryWagesCodeList and differ only in the query
	 * appended.
	 */
	public static final String GET_SOCIAL_FUND_SETTLEMENT_INFO = "http://www.wages-service.example/serviceforapp.ashx/queryWagesCodeList?";	//查询个人社保结算信息
	public static final String GET_SALARY_INFO = "http://www.wages-service.example/serviceforapp.ashx/queryWagesCodeList?";	//查询工资支付记录表
	/**
	 * From here most suffixes omit the leading slash, so they join PATH with a single slash.
	 */
	public static final String UNIT_AGREEMENT = PATH+"agreement/listByModel.html";	//查询单位协议
	public static final String GET_ADDRESS_LIST = PATH+"contact/overviewListByModel.do";	//获取地址簿列表
	/**
	 * Ends with "departmentId=", so the department id is appended directly. For example, id 7
	 * gives ...selectEntryListByDepartmentId.do?departmentId=7.
	 */
	public static final String GET_ADDRESS_LIST_DETAIL = PATH+"contact/selectEntryListByDepartmentId.do?departmentId=";	//获取地址簿详情
	public static final String STAFF_SEARCH_LIST = PATH+"contractsearch/searchEpmloyeeContractsByName.do";	//员工搜索列表
	public static final String STAFF_CONTRACT_LIST = PATH+"contractsearch/searchEpmloyeeContractsByWorkState.do";	//合同到期员工搜索列表
	public static final String AD_COUNT = PATH+"advertisement/updateADAccessTimesByKey.do";	//统计广告点击量
	public static final String EXCEL_COUNT = PATH+"reportForm/m/toGetThisYearReportForm.do";	//月度汇报统计
	public static final String FEE_DETAIL = PATH+"m/companyCost/getCompanyCost.do";	//费用详情
	/**
	 * These three staff queries use the same second host as GET_COMPANY_LIST and end in '?' for an
	 * appended query.
	 */
	public static final String GET_MY_STAFF_INFO = "http://203.0.113.20/serviceforapp.ashx/queryEmpDataNew?";
	public static final String GET_STAFF_INFO = "http://203.0.113.20/serviceforapp.ashx/queryEmpData?";
	public static final String GET_STAFF_COUNT = "http://203.0.113.20/serviceforapp.ashx/queryEmpCount?";
	/**
	 * Returns to the leading-slash form, giving the doubled slash after PATH.
	 */
	public static final String GET_HOT = PATH+"/job/searchHot.html";	//获取热搜
	/**
	 * Unlike every other field it is not final. It is therefore not a compile-time constant and is
	 * evaluated when the class initialises, so readers see its current value and code can reassign
	 * it at runtime.
	 */
	public static String FIND_JOB_BANNER=PATH+"job/newJobList.do";//找工作界面广告
}
