/*
 * Wraps each server call the app makes as one public method that fetches a response over HTTP GET,
 * turns the body into an org.json JSONObject and hands it to a parser builder through
 * ParserFactory. Every public method goes through the private doGet helper. doGet first writes a
 * cache flag into Caller's shared request cache, keyed by the URL alone or by the URL followed by
 * params.toString(), and then delegates to Caller.doGet. Methods differ only in endpoint, builder
 * and whether ParserFactory's list or object form is used, so several methods share an endpoint
 * but parse it differently. Transport failures reach callers as CommException and malformed bodies
 * as JSONException.
 */
package com.calbenex.tongfayongren.request;

import android.util.Log;

import com.calbenex.lib.net.Caller;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.parser.ParserFactory;
import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.tongfayongren.entity.staffinfo.StaffInfoResultList;
import com.calbenex.tongfayongren.parser.AnnualSalaryBuilder;
import com.calbenex.tongfayongren.parser.ApplyListBuilder;
import com.calbenex.tongfayongren.parser.AreaBuilder;
import com.calbenex.tongfayongren.parser.CertificateTypeBuilder;
import com.calbenex.tongfayongren.parser.ChooseBuilder;
import com.calbenex.tongfayongren.parser.CityBuilder;
import com.calbenex.tongfayongren.parser.CollectionListBuilder;
import com.calbenex.tongfayongren.parser.CommentListBuilder;
import com.calbenex.tongfayongren.parser.CompanyBuilder;
import com.calbenex.tongfayongren.parser.CompanyListBuilder;
import com.calbenex.tongfayongren.parser.CompanyScaleBuilder;
import com.calbenex.tongfayongren.parser.CompanyTypeBuilder;
import com.calbenex.tongfayongren.parser.Condition0Builder;
import com.calbenex.tongfayongren.parser.Condition1Builder;
import com.calbenex.tongfayongren.parser.Condition2Builder;
import com.calbenex.tongfayongren.parser.Condition3Builder;
import com.calbenex.tongfayongren.parser.Condition4Builder;
import com.calbenex.tongfayongren.parser.ContactListBuilder;
import com.calbenex.tongfayongren.parser.ContactListNotReplyBuilder;
import com.calbenex.tongfayongren.parser.CountEntityBuilder;
import com.calbenex.tongfayongren.parser.DegreeBuilder;
import com.calbenex.tongfayongren.parser.DeliverResumeListBuilder;
import com.calbenex.tongfayongren.parser.EduExpBuilder;
import com.calbenex.tongfayongren.parser.FullResumeBuilder;
import com.calbenex.tongfayongren.parser.FundAccountBuilder;
import com.calbenex.tongfayongren.parser.GetNewVersionBuilder;
import com.calbenex.tongfayongren.parser.GetSalaryDetailInfoBuilder;
import com.calbenex.tongfayongren.parser.GetSalaryInfoBuilder;
import com.calbenex.tongfayongren.parser.GetTitleBuilder;
import com.calbenex.tongfayongren.parser.HotListBuilder;
import com.calbenex.tongfayongren.parser.IndustryBuilder;
import com.calbenex.tongfayongren.parser.JobListBuilder;
import com.calbenex.tongfayongren.parser.JobStatusBuilder;
import com.calbenex.tongfayongren.parser.LangSkillBuilder;
import com.calbenex.tongfayongren.parser.LanguageBuilder;
import com.calbenex.tongfayongren.parser.LawsListBuilder;
import com.calbenex.tongfayongren.parser.LeaveMsgBuilder;
import com.calbenex.tongfayongren.parser.LookerListBuilder;
import com.calbenex.tongfayongren.parser.MajorBuilder;
import com.calbenex.tongfayongren.parser.MessageListBuilder;
import com.calbenex.tongfayongren.parser.ModuleInfoBuilder;
import com.calbenex.tongfayongren.parser.NewsDetailBuilder;
import com.calbenex.tongfayongren.parser.NewsListBuilder;
import com.calbenex.tongfayongren.parser.PhoneListBuilder;
import com.calbenex.tongfayongren.parser.PositionBuilder;
import com.calbenex.tongfayongren.parser.PostBackBuilder;
import com.calbenex.tongfayongren.parser.ProvinceBuilder;
import com.calbenex.tongfayongren.parser.PushSettingsBuilder;
import com.calbenex.tongfayongren.parser.QuestionListAllBuilder;
import com.calbenex.tongfayongren.parser.QuestionListBuilder;
import com.calbenex.tongfayongren.parser.RechargeRecordBuilder;
import com.calbenex.tongfayongren.parser.RemainderBuilder;
import com.calbenex.tongfayongren.parser.ReserveTitleParser;
import com.calbenex.tongfayongren.parser.ReservedFundListBuilder;
import com.calbenex.tongfayongren.parser.ResumeBuilder;
import com.calbenex.tongfayongren.parser.ResumeSimpleBuilder;
import com.calbenex.tongfayongren.parser.SimpleResultEntityBuilder;
import com.calbenex.tongfayongren.parser.SocialFundListBuilder;
import com.calbenex.tongfayongren.parser.StaffInfoBuilder;
import com.calbenex.tongfayongren.parser.WorkExpBuilder;
import com.calbenex.tongfayongren.parser.WorkHotBuilder;
import com.calbenex.tongfayongren.parser.WorkWishesBuilder;
import com.calbenex.tongfayongren.parser.YearLimitListBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, only the static tag, so one instance can serve any number of calls.
 * Each method waits for Caller.doGet to return the body and then returns the parsed result
 * directly, so every call blocks the calling thread for the whole request.
 */
public class DoGetRequestManager {

	/**
	 * Tag passed to LogUtils.d by every method. Each log line appends a bracketed label to the raw
	 * body, and that label does not always match the method name (getCollection logs as
	 * getCollectionList, for example).
	 */
	public static final String TAG = "DoGetRequestManager";
	
	/**
	 * 热门职位
	 */
	public Object getWorkHot(RequestParams params) throws CommException, JSONException {
		// Like every public method here, this goes through doGet, so the cache flag for this URL
		// plus params is set to false before the request. A CommException from the transport is
		// not caught and propagates unchanged.
		String json = doGet("http://203.0.113.20:8254/gjyr//job/searchHot.html", params);
		// The whole raw body is logged before parsing, so a reply that is not a JSON object still
		// shows in the log when the next line throws JSONException.
		LogUtils.d(TAG, "[getWorkHot]" + json);
		JSONObject jsonObject = new JSONObject(json);
		// List form of ParserFactory with WorkHotBuilder. The result comes back as plain Object,
		// so callers must cast it to whatever the builder produces.
		return ParserFactory.getParserResultList(new WorkHotBuilder(), jsonObject);
	}
	
	/**
	 * 修改密码
	 */
	public Object alterPasswrod(RequestParams params) throws CommException, JSONException {
		// The password change shares SimpleResultEntityBuilder with checkPhoneNumber, getPassword,
		// deleteResume and several delete calls further down, so all of them return the same
		// single-result shape from the object form of ParserFactory.
		String json = doGet("http://203.0.113.20:8254/gjyr//base/m/forget2.html?", params);
		LogUtils.d(TAG, "[alterPasswrod]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(), jsonObject);
	}
	
	/**
	 * 留言列表
	 */
	public Object getLeaveMsg(RequestParams params) throws CommException, JSONException {
		// The message list uses the list form, so the reply is expected to carry a collection that
		// LeaveMsgBuilder turns into entries.
		String json = doGet("http://203.0.113.20:8254/gjyr//comment/listMessage.html?", params);
		LogUtils.d(TAG, "[getLeaveMsg]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new LeaveMsgBuilder(), jsonObject);
	}
	
	/**
	 * Builds the cache key in one of two ways. With null params the key is the URL alone;
	 * otherwise params.toString() is appended directly to the URL with no separator. For example,
	 * getCity's URL ends in "?", and that character sits between the path and the params text in
	 * the key. Two calls to one URL whose params render differently therefore get separate keys.
	 */
	private String doGet(String url, RequestParams params) throws CommException {
		// The null check is needed because params.toString() would throw NullPointerException. A
		// null params value is still passed on unchanged to Caller.doGet below.
		if(params == null)
			Caller.getRequestCache().setIsCache(url, false);
		else
			Caller.getRequestCache().setIsCache(url + params.toString(),false);
		// The flag is written above before this call, so it is already registered under the
		// matching key when Caller performs the GET for the same URL and params. The body string
		// is returned exactly as Caller produces it.
		return Caller.doGet(url, params);
	}
	
	private String doGetByCache(String url, RequestParams params) throws CommException {
		if(params == null)
			Caller.getRequestCache().setIsCache(url, true);
		else
			Caller.getRequestCache().setIsCache(url + params.toString(),true);
		return Caller.doGet(url, params);
	}
	/**
	 * 检测手机号码
	 */
	public Object checkPhoneNumber(RequestParams params) throws CommException,
			JSONException {
		// The validation-code request follows the same fetch, log and parse sequence. The object
		// form yields one SimpleResultEntityBuilder result rather than a list.
		String json = doGet("http://203.0.113.20:8254/gjyr//base/m/getValidateCode.html?", params);
		LogUtils.d(TAG, "[checkPhoneNumber]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(),
				jsonObject);
	}
	/**
     * 注册的时候获取密码
     */
    public Object getPassword(RequestParams params) throws CommException,
            JSONException {
    	// Uses a different endpoint from alterPasswrod but the same builder, so callers handle
    	// both replies the same way.
    	String json = doGet("http://203.0.113.20:8254/gjyr//base/m/forget.html?", params);
        LogUtils.d(TAG, "[getPassword]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(),
                jsonObject);
    }
    
    
	
	/**
     * 获取新闻列表
     * */
    public Object getNewsList(RequestParams params) throws CommException, JSONException{
    	// The news list is parsed with NewsListBuilder in list form. getNewsDetail below uses the
    	// object form on a different endpoint for a single item.
    	String json = doGet("http://203.0.113.20:8254/gjyr//news/overviewListByModel.html?", params);
    	LogUtils.d(TAG, "[getNewsList]" + json);
    	JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new NewsListBuilder(), jsonObject);
    }
	/**
	 * 获取新闻详情
	 */
	public Object getNewsDetail(RequestParams params) throws CommException,
			JSONException {
		// The single-object parse through NewsDetailBuilder means a reply is expected to hold one
		// entry rather than an array.
		String json = doGet("http://203.0.113.20:8254/gjyr//news/detail.html?", params);
		LogUtils.d(TAG, "[getNewsDetail]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultObj(new NewsDetailBuilder(),
				jsonObject);
	}
	
	/**
	 * 获取评论列表
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object getCommentList(RequestParams params) throws CommException,
    JSONException {
		// The comment list endpoint is parsed with CommentListBuilder in list form. Paging or
		// filtering, if any, travels only in params.
		String json = doGet("http://203.0.113.20:8254/gjyr//comment/listByModel.html?", params);
	LogUtils.d(TAG, "[getCommentList]" + json);
	JSONObject jsonObject = new JSONObject(json);
	return ParserFactory.getParserResultList(new CommentListBuilder(),
	        jsonObject);
}
	
	/**
	 * 求职信息
	 * @param params
	 * @throws com.calbenex.lib.util.CommException
	 * @throws org.json.JSONException
	 */
	public Object getJobList(RequestParams params) throws CommException,
	JSONException {
		// Same endpoint and same JobListBuilder list parse as getJobListByModel. Only the log
		// label differs, so the two return identical results for identical params.
		String json = doGet("http://203.0.113.20:8254/gjyr//job/overviewListByModel.html?", params);
	LogUtils.d(TAG, "[getJobList]" + json);
	JSONObject jsonObject = new JSONObject(json);
	return ParserFactory.getParserResultList(new JobListBuilder(),
	        jsonObject);
}

	/**
	 * 收藏列表
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object getCollection(RequestParams params) throws CommException,
    JSONException {
		// getCollection, getPhone and getApply all call this same endpoint. Only the builder
		// differs, so the params decide what the server returns and the builder decides how it is
		// read.
		String json = doGet("http://203.0.113.20:8254/gjyr//m/application/getCollection.html?", params);
	LogUtils.d(TAG, "[getCollectionList]" + json);
	JSONObject jsonObject = new JSONObject(json);
	return ParserFactory.getParserResultList(new CollectionListBuilder(),
	        jsonObject);
}
	/**
     * 工作年限
     * */
    public Object getYearLimit(RequestParams params) throws CommException, JSONException{
    	// Same endpoint as getCondition0, parsed with YearLimitListBuilder instead of
    	// Condition0Builder. The URL has no trailing "?", so with non-null params the cache key
    	// joins the path and params text directly.
    	String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getYearLimit.html", params);
    	LogUtils.d(TAG, "[getYearLimit]" + json);
    	JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new YearLimitListBuilder(), jsonObject);
    }
    /**
     * 获取职位信息
     * */
    public Object getJobDetail(RequestParams params) throws CommException, JSONException{
    	// Uses JobListBuilder through the object form, whereas getJobList applies the same builder
    	// through the list form. The builder therefore serves both a single job and a list of
    	// jobs.
    	String json = doGet("http://203.0.113.20:8254/gjyr//job/getJob.html?", params);
    	LogUtils.d(TAG, "[getJobDetail]" + json);
    	JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultObj(new JobListBuilder(), jsonObject);
    }
    
    /**
     * 获取标签列表
     * */
    public Object getChoose(RequestParams params) throws CommException, JSONException{
    	// Tag list parsed with ChooseBuilder. The log label getChooseList differs from the method
    	// name.
    	String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getNewsTag.html?", params);
    	LogUtils.d(TAG, "[getChooseList]" + json);
    	JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new ChooseBuilder(), jsonObject);
    }
    /**
     * 获取公司详情
     * @throws JSONException
     */
    public Object getCompanyDetail(RequestParams params) throws CommException,
            JSONException {
    	// The reply is parsed as one object with CompanyBuilder, although the endpoint path is
    	// shared with a news detail view.
    	String json = doGet("http://203.0.113.20:8254/gjyr//news/shareDetail.html?", params);
        LogUtils.d(TAG, "[getComapnyDetail]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultObj(new CompanyBuilder(),
                jsonObject);
    }
    /**
     * 工作年限
     * */
    public Object getCondition0(RequestParams params) throws CommException, JSONException {
    	// The getCondition0 to getCondition4 methods each hit a base-data endpoint that another
    	// method here also calls. This one matches getYearLimit; only the builder differs.
    	String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getYearLimit.html", params);
        LogUtils.d(TAG, "[getConditionList0]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new Condition0Builder(), jsonObject);
    }
    
    /**
     * 教育程度
     * */
    public Object getCondition1(RequestParams params) throws CommException, JSONException {
    	// Same endpoint as getDegrees, but parsed with Condition1Builder, so the two methods
    	// return differently shaped lists from the same reply.
    	String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getDegrees.html", params);
        LogUtils.d(TAG, "[getConditionList1]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new Condition1Builder(), jsonObject);
    }
    
    /**
     * 月薪
     * */
    public Object getCondition2(RequestParams params) throws CommException, JSONException {
    	// Salary ranges come from a base-data endpoint and are parsed with Condition2Builder.
    	// getAnnualSalary uses a different endpoint.
    	String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getSalaryPrepare.html", params);
        LogUtils.d(TAG, "[getConditionList2]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new Condition2Builder(), jsonObject);
    }
    
    /**
     * 规模
     * */
    public Object getCondition3(RequestParams params) throws CommException, JSONException {
    	// Same endpoint as getCompanyScale, parsed with Condition3Builder instead of
    	// CompanyScaleBuilder.
    	String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getScale.html", params);
        LogUtils.d(TAG, "[getConditionList3]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new Condition3Builder(), jsonObject);
    }
    
    /**
     * 公司类型
     * */
    public Object getCondition4(RequestParams params) throws CommException, JSONException {
    	// Same endpoint as getCompanyType, parsed with Condition4Builder instead of
    	// CompanyTypeBuilder.
    	String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getCompanyTypes.html", params);
        LogUtils.d(TAG, "[getConditionList4]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new Condition4Builder(), jsonObject);
    }
    
	/**
	 * Identical in endpoint, builder and list parse to getJobList. Changing one without the other
	 * makes the two diverge.
	 */
	public Object getJobListByModel(RequestParams params) throws CommException, JSONException {
		String json = doGet("http://203.0.113.20:8254/gjyr//job/overviewListByModel.html?", params);
		LogUtils.d(TAG, "[getJobListByModel]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new JobListBuilder(), jsonObject);
	}
	
	/**
	 * 年薪
	 * @param params
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object getAnnualSalary(RequestParams params) throws CommException, JSONException {
		// Annual salary options come from a separate endpoint from getCondition2 and are parsed in
		// list form with AnnualSalaryBuilder.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getSalaryLast.html", params);
		LogUtils.d(TAG, "[getAnnualSalary]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new AnnualSalaryBuilder(), jsonObject);
	}
	
	/**
	 * 证件类型
	 * @param params
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object getCertificateType(RequestParams params) throws CommException, JSONException {
		// Certificate types are read as a list with CertificateTypeBuilder. The URL has no
		// trailing "?", so a non-null params text is appended straight after the path in the cache
		// key.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getIdTypes.html", params);
		LogUtils.d(TAG, "[getCertificateType]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new CertificateTypeBuilder(), jsonObject);
	}
	
	/**
	 * 省
	 */
	public Object getProvince(RequestParams params) throws CommException, JSONException {
		// The first of the province, city and area lookups. Each one calls its own endpoint with
		// its own builder in list form.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getProvince.html", params);
		LogUtils.d(TAG, "[getProvince]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new ProvinceBuilder(), jsonObject);
	}
	
	/**
	 * 城市
	 */
	public Object getCity(RequestParams params) throws CommException, JSONException {
		// Unlike getProvince, this URL ends with "?", and that character becomes part of the cache
		// key doGet builds. Any selection criteria reach the server only through params.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getCity.html?", params);
		LogUtils.d(TAG, "[getCity]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new CityBuilder(), jsonObject);
	}
	
	/**
	 * 地区
	 */
	public Object getArea(RequestParams params) throws CommException, JSONException {
		// Area lookup, parsed in list form with AreaBuilder, following the same pattern as
		// getCity.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getArea.html?", params);
		LogUtils.d(TAG, "[getArea]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new AreaBuilder(), jsonObject);
	}
	
	/**
	 * 学历
	 */
	public Object getDegrees(RequestParams params) throws CommException, JSONException {
		// Shares its endpoint with getCondition1 and parses the reply with DegreeBuilder.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getDegrees.html", params);
		LogUtils.d(TAG, "[getDegrees]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new DegreeBuilder(), jsonObject);
	}

	/**
	 * 删除简历
	 * @param params 
	 * @return 是否删除成功
	 * @throws CommException
	 * @throws org.json.JSONException
	 */
	public Object deleteResume(RequestParams params) throws CommException, JSONException {
		// A deletion issued as a GET. The reply is read as one SimpleResultEntityBuilder result,
		// so success or failure has to be read from that object.
		String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/deleted.html?", params);
		LogUtils.d(TAG, "[deleteResume]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(), jsonObject);
	}
	
	/**
	 * 求职状态
	 */
	public Object getJobStatus(RequestParams params) throws CommException, JSONException {
		// Job status options are parsed in list form with JobStatusBuilder.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getJobStatus.html", params);
		LogUtils.d(TAG, "[getJobStatus]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new JobStatusBuilder(), jsonObject);
	}
	
	/**
	 * 公司规模
	 */
	public Object getCompanyScale(RequestParams params) throws CommException, JSONException {
		// Same endpoint as getCondition3, parsed with CompanyScaleBuilder.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getScale.html", params);
		LogUtils.d(TAG, "[getCompanyScale]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new CompanyScaleBuilder(), jsonObject);
	}
	
	/**
	 * 公司类型
	 */
	public Object getCompanyType(RequestParams params) throws CommException, JSONException {
		// Same endpoint as getCondition4, parsed with CompanyTypeBuilder.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getCompanyTypes.html", params);
		LogUtils.d(TAG, "[getCompanyType]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new CompanyTypeBuilder(), jsonObject);
	}
	
	/**
	 * 语言
	 */
	public Object getLanguages(RequestParams params) throws CommException, JSONException {
		// Language options are parsed in list form with LanguageBuilder.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getLanguages.html", params);
		LogUtils.d(TAG, "[getLanguages]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new LanguageBuilder(), jsonObject);
	}
	
	/**
	 * 第一级专业
	 */
	public Object getFirstMajor(RequestParams params) throws CommException, JSONException {
		// The three major levels use three endpoints but all parse with MajorBuilder. Only the
		// first-level URL lacks a trailing "?".
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getMajorsOne.html", params);
		LogUtils.d(TAG, "[getFirstMajor]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new MajorBuilder(), jsonObject);
	}
	
	/**
	 * 第二级专业
	 */
	public Object getTwoMajor(RequestParams params) throws CommException, JSONException {
		// The second level parses with MajorBuilder like the other levels. Any parent selection
		// reaches the server only through params, since the URL is fixed.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getMajorsTwo.html?", params);
		LogUtils.d(TAG, "[getTwoMajor]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new MajorBuilder(), jsonObject);
	}

	/**
	 * 第三级专业
	 */
	public Object getThrMajor(RequestParams params) throws CommException, JSONException {
		// The third major level follows the second-level pattern exactly: same builder, fixed URL
		// ending in "?".
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getMajorsThr.html?", params);
		LogUtils.d(TAG, "[getThrMajor]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new MajorBuilder(), jsonObject);
	}
	
	/**
	 * 一级职位
	 */
	public Object getFirstPosition(RequestParams params) throws CommException, JSONException {
		// Positions mirror the majors: three endpoint levels share PositionBuilder, and only the
		// first-level URL has no trailing "?".
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getPositionOne.html", params);
		LogUtils.d(TAG, "[getFirstPosition]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new PositionBuilder(), jsonObject);
	}
	
	/**
	 * 二级职位
	 */
	public Object getSecondPosition(RequestParams params) throws CommException, JSONException {
		// The second position level uses PositionBuilder, with narrowing left entirely to params.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getPositionTwo.html?", params);
		LogUtils.d(TAG, "[getSecondPosition]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new PositionBuilder(), jsonObject);
	}
	
	
	/**
	 * 三级职位
	 */
	public Object getThirdPosition(RequestParams params) throws CommException, JSONException {
		// The third position level follows the second-level pattern with the same builder.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getPositionThr.html?", params);
		LogUtils.d(TAG, "[getThirdPosition]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new PositionBuilder(), jsonObject);
	}
	
	/**
	 * 所属行业一级
	 */
	public Object getIndustry(RequestParams params) throws CommException, JSONException {
		// Industry has two levels, and both parse with IndustryBuilder in list form.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getIndustriesOne.html", params);
		LogUtils.d(TAG, "[getIndustry]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new IndustryBuilder(), jsonObject);
	}
	
	/**
	 * 所属行业子类
	 */
	public Object getSubIndustry(RequestParams params) throws CommException, JSONException {
		// The sub-industry endpoint URL ends in "?", unlike the first level, which changes the
		// cache key layout in doGet.
		String json = doGet("http://203.0.113.20:8254/gjyr//ajaxBaseData/getIndustriesTwo.html?", params);
		LogUtils.d(TAG, "[getSubIndustry]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new IndustryBuilder(), jsonObject);
	}
	
	/**
	 * 用户退出接口
	 */
	public Object logoff(RequestParams params) throws CommException, JSONException {
		// Logout follows the same fetch and log steps, but the reply is not passed through
		// ParserFactory.
		String json = doGet("http://203.0.113.20:8254/gjyr//base/m/logout.html", params);
		LogUtils.d(TAG, "[logoff]" + json);
		JSONObject jsonObject = new JSONObject(json);
		// Only the status field of the reply is returned, read through JSONUtils.getString with ""
		// as its third argument, so the result is a String rather than a parsed entity.
		return JSONUtils.getString(jsonObject, "status", "");
	}
	
	/**
	 * 查询简历列表接口
	 */
	public Object getResumes(RequestParams params) throws CommException, JSONException {
		// Resume summaries are parsed in list form with ResumeSimpleBuilder. getResumeDetail reads
		// one full resume.
		String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/getList.html?", params);
		LogUtils.d(TAG, "[getResumes]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultList(new ResumeSimpleBuilder(), jsonObject);
	}
	
	/**
	 * 查询完整简历接口
	 */
	public Object getResumeDetail(RequestParams params) throws CommException, JSONException {
		// The full resume comes back as one object built by FullResumeBuilder.
		String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/browse.html?", params);
		LogUtils.d(TAG, "[getResumeDetail]" + json);
		JSONObject jsonObject = new JSONObject(json);
		return ParserFactory.getParserResultObj(new FullResumeBuilder(), jsonObject);
	}
	/**
     * 谁看过我列表
     * @throws JSONException
     */
    public Object getWhoLookMe(RequestParams params) throws CommException,
            JSONException {
    	// The browse-history list is parsed with LookerListBuilder. The log label is lowercase and
    	// differs from the method name.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/browseHistory/listByModel.html?", params);
        LogUtils.d(TAG, "[getwholookmeList]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new LookerListBuilder(),
                jsonObject);
    }
    /**
     * 电话列表
     * @throws CommException
     * @throws JSONException
     */
    public Object getPhone(RequestParams params) throws CommException,
            JSONException {
    	// Same endpoint as getCollection and getApply, read here with PhoneListBuilder.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/application/getCollection.html?", params);
        LogUtils.d(TAG, "[getphoneList]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new PhoneListBuilder(),
                jsonObject);
    }
	/**
     * 投递的职位
     * @throws CommException
     * @throws JSONException
     */
    public Object getApply(RequestParams params) throws CommException,
            JSONException {
    	// Same endpoint again, parsed with ApplyListBuilder. Only params and the builder separate
    	// this call from getCollection.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/application/getCollection.html?", params);
        LogUtils.d(TAG, "[getapplyList]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new ApplyListBuilder(),
                jsonObject);
    }
    /**
    * 删除教育经历
    * @throws JSONException
    */
   public Object deleteEduExp(RequestParams params) throws CommException,
           JSONException {
	   // Resume sub-record deletions and setting changes all parse with PostBackBuilder in object
	   // form, so they share one reply shape.
	   String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/deleteEducation.html?", params);
       LogUtils.d(TAG, "[deleteEduExp]" + json);
       JSONObject jsonObject = new JSONObject(json);
       return ParserFactory.getParserResultObj(new PostBackBuilder(),
               jsonObject);
   }
   /**
    * 删除工作经历
    * @throws JSONException
    */
   public Object deleteWorkExp(RequestParams params) throws CommException,
           JSONException {
	   // Work-experience deletion uses its own endpoint and the shared PostBackBuilder reply
	   // shape.
	   String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/deleteWorkExperience.html?", params);
       LogUtils.d(TAG, "[deleteWorkExp]" + json);
       JSONObject jsonObject = new JSONObject(json);
       return ParserFactory.getParserResultObj(new PostBackBuilder(),
               jsonObject);
   }
   /**
    * 删除语言技能
    * @throws JSONException
    */
   public Object deleteLangSkill(RequestParams params) throws CommException,
           JSONException {
	   // Language-skill deletion follows the same pattern. The endpoint path spelling is kept as
	   // the server expects it.
	   String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/deleteLanugeSkills.html?", params);
       LogUtils.d(TAG, "[deleteLangSkill]" + json);
       JSONObject jsonObject = new JSONObject(json);
       return ParserFactory.getParserResultObj(new PostBackBuilder(),
               jsonObject);
   }
   /**
    * 修改开放性
    * @throws JSONException
    */
   public Object setOpenness(RequestParams params) throws CommException,
           JSONException {
	   // The openness change is sent as a GET with the new value in params, and the reply is read
	   // through PostBackBuilder.
	   String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/setOpenness.html?", params);
       LogUtils.d(TAG, "[setOpenness]" + json);
       JSONObject jsonObject = new JSONObject(json);
       return ParserFactory.getParserResultObj(new PostBackBuilder(),
               jsonObject);
   }
   /**
    * 修改委托投递
    * @throws JSONException
    */
   public Object setDelegate(RequestParams params) throws CommException,
           JSONException {
	   // The delegate setting follows the same GET and PostBackBuilder pattern as setOpenness.
	   String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/setDelegate.html?", params);
       LogUtils.d(TAG, "[setDelegate]" + json);
       JSONObject jsonObject = new JSONObject(json);
       return ParserFactory.getParserResultObj(new PostBackBuilder(),
               jsonObject);
   }
   /**
    * 修改简历名称
    * @throws JSONException
    */
   public Object setResumeName(RequestParams params) throws CommException,
           JSONException {
	   // The resume rename uses the shared PostBackBuilder reply. The new name travels only in
	   // params.
	   String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/rename.html?", params);
       LogUtils.d(TAG, "[setResumeName]" + json);
       JSONObject jsonObject = new JSONObject(json);
       return ParserFactory.getParserResultObj(new PostBackBuilder(),
               jsonObject);
   }
   /**
    * 复制简历接口
    *
    * @param params 
    * @throws CommException
    * @throws org.json.JSONException
    */
   public Object copyResume(RequestParams params) throws CommException, JSONException {
	   // Copying returns a resume object built by ResumeBuilder rather than a PostBackBuilder
	   // status, so callers receive the new resume's data.
	   String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/paste.html?", params);
       LogUtils.d(TAG, "[copyResume]" + json);
       JSONObject jsonObject = new JSONObject(json);
       return ParserFactory.getParserResultObj(new ResumeBuilder(), jsonObject);
   }
   /**
   * 删除收藏列表
   * @throws JSONException
   */
  public Object deleteCollection(RequestParams params) throws CommException,
          JSONException {
	  // Collection deletion reads the reply with SimpleResultEntityBuilder, not PostBackBuilder,
	  // so its result type matches the other non-resume deletes.
	  String json = doGet("http://203.0.113.20:8254/gjyr//m/application/delete.html?", params);
      LogUtils.d(TAG, "[deletecollection]" + json);
      JSONObject jsonObject = new JSONObject(json);
      return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(),
              jsonObject);
  }
  /**
   * 更新设置
   * @throws JSONException
   */
  public Object updateSetting(RequestParams params) throws CommException,
          JSONException {
	  // The settings update URL has no trailing "?". The reply is a SimpleResultEntityBuilder
	  // result.
	  String json = doGet("http://203.0.113.20:8254/gjyr//m/user/updateSettngs.html", params);
      LogUtils.d(TAG, "[updatesetting]" + json);
      JSONObject jsonObject = new JSONObject(json);
      return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(),
              jsonObject);
  }
  

  /**
  * 系统通知列表
  * @throws JSONException
  */
 public Object getMessage(RequestParams params) throws CommException,
         JSONException {
	 // System notifications are parsed in list form with MessageListBuilder.
	 String json = doGet("http://203.0.113.20:8254/gjyr//m/message/listByModel.html?", params);
     LogUtils.d(TAG, "[getmessage]" + json);
     JSONObject jsonObject = new JSONObject(json);
     return ParserFactory.getParserResultList(new MessageListBuilder(),
             jsonObject);
 }
 

 /**
 * 问卷列表
 * @throws JSONException
 */
public Object getQuestion(RequestParams params) throws CommException,
        JSONException {
	// The user's questionnaire records are read as a list with QuestionListBuilder. getQuestionAll
	// lists public questionnaires from another endpoint.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/questionnaireRecord/getRecords.html?", params);
    LogUtils.d(TAG, "[getquestion]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultList(new QuestionListBuilder(),
            jsonObject);
}
/**
 * 删除问卷列表
 * @throws JSONException
 */
public Object deleteQuestion(RequestParams params) throws CommException,
        JSONException {
	// Record deletion logs under the label questionId rather than the method name, then parses
	// with SimpleResultEntityBuilder.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/questionnaireRecord/delete.html?", params);
    LogUtils.d(TAG, "[questionId]" + json);
    LogUtils.d("hhhhhhhhh", "hhhhhhhhh");
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(),
            jsonObject);
}
/**
 * 获取设置列表
 * @throws JSONException
 */
public Object getSetting(RequestParams params) throws CommException,
        JSONException {
	// Settings are read as one object with PushSettingsBuilder. updateSetting writes them through
	// a different endpoint.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/user/getSettings.html", params);
    LogUtils.d(TAG, "[getsetting]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultObj(new PushSettingsBuilder(),
            jsonObject);
}


/*****************************在线简历模板接口映射************************************/

/**
 * 获取教育经历列表
 * @throws JSONException
 */
public Object getEduExp(RequestParams params) throws CommException,
        JSONException {
	// The online-resume getters below each fetch one section of a resume. Education is read in
	// list form with EduExpBuilder.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/getEducation.html?", params);
    LogUtils.d(TAG, "[getEduExp]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultList(new EduExpBuilder(), jsonObject);
}
/**
 * 获取工作经历
 * @throws JSONException
 */
public Object getWorkExp(RequestParams params) throws CommException,
        JSONException {
	// Work experience is read as a list with WorkExpBuilder. deleteWorkExp removes entries through
	// a separate endpoint.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/getWorkExperience.html?", params);
    LogUtils.d(TAG, "[getWorkExp]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultList(new WorkExpBuilder(), jsonObject);
}
/**
 * 获取语言技能
 * @throws JSONException
 */
public Object getLangSkill(RequestParams params) throws CommException,
        JSONException {
	// Language skills are read as a list with LangSkillBuilder, on the same path spelling as
	// deleteLangSkill.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/getLanugeSkills.html?", params);
    LogUtils.d(TAG, "[getLangSkill]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultList(new LangSkillBuilder(), jsonObject);
}
/**
 * 获取求职意向
 * 
 * @param params 
 * @throws CommException
 * @throws org.json.JSONException
 */
public Object getJobWishes(RequestParams params) throws CommException, JSONException {
	// Job wishes come back as one object from WorkWishesBuilder rather than a list.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/jobResume/getJobWishes.html?", params);
    LogUtils.d(TAG, "[getJobWishes]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultObj(new WorkWishesBuilder(), jsonObject);
}
/**
 * 公开问卷列表
 * @throws JSONException
 */
public Object getQuestionAll(RequestParams params) throws CommException,
        JSONException {
	// Public questionnaires are parsed with QuestionListAllBuilder, a different builder from the
	// user's own records in getQuestion.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/questionnaire/listByModel.html?", params);
    LogUtils.d(TAG, "[getquestionall]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultList(new QuestionListAllBuilder(),
            jsonObject);
}

/**
 * 公司投递简历列表
 * @throws JSONException
 */
public Object getDeliverResumeList(RequestParams params) throws CommException,
        JSONException {
	// Same endpoint and builder as getResumeList. The two methods differ only in the log call,
	// which both label getDeliverResumeList.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/company/resume/listByModel.html?", params);
    LogUtils.d(TAG, "[getDeliverResumeList]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultList(new DeliverResumeListBuilder(),
            jsonObject);
}
/**
 * 删除公司投递简历列表
 * @throws JSONException
 */
public Object deleteDeliverResumeList(RequestParams params) throws CommException,
        JSONException {
	// Deleting delivered resumes returns a SimpleResultEntityBuilder result.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/company/resume/delete.html?", params);
    LogUtils.d(TAG, "[deleteDeliverResumeList]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(),
            jsonObject);
}
/**
 * 获取已发布的职位信息
 * @throws JSONException
 */
public Object getPublishedJobList(RequestParams params) throws CommException,
        JSONException {
	// Published jobs reuse JobListBuilder from the job search methods, on a separate endpoint.
	String json = doGet("http://203.0.113.20:8254/gjyr//job/listByModel.html?", params);
    LogUtils.d(TAG, "[getPublishedJobList]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultList(new JobListBuilder(),
            jsonObject);
}

/**
 * 删除公司发布的职位信息列表
 * @throws JSONException
 */
public Object deletePublishedJobList(RequestParams params) throws CommException,
        JSONException {
	// Deleting a published job returns a SimpleResultEntityBuilder result.
	String json = doGet("http://203.0.113.20:8254/gjyr//m/job/delete.html?", params);
    LogUtils.d(TAG, "[deletePublishedJobList]" + json);
    JSONObject jsonObject = new JSONObject(json);
    return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(),
            jsonObject);
}

//法务援助
    public Object getLawsList(RequestParams params) throws CommException, JSONException{
    	// getLawsList and getMyLawsList call the same endpoint with the same builder, so any
    	// difference between them must come from params.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/legalAid/listByModel.html?", params);
    	LogUtils.d(TAG, "[getlawslist]" + json);
    	JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new LawsListBuilder(), jsonObject);
    }
    //法务援助
    public Object getMyLawsList(RequestParams params) throws CommException, JSONException{
    	// Identical to getLawsList apart from the log label.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/legalAid/listByModel.html?", params);
    	LogUtils.d(TAG, "[getmylawslist]" + json);
    	JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new LawsListBuilder(), jsonObject);
    }
    //公司列表
    public Object getCompanyList(RequestParams params) throws CommException, JSONException{
    	// Calls a different server from the earlier methods, but goes through the same doGet, so
    	// its cache key follows the same rules.
    	String json = doGet("http://203.0.113.10/serviceforapp.ashx/queryCompany?", params);
    	LogUtils.d(TAG, "[getCompanyList]" + json);
    	JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new CompanyListBuilder(), jsonObject);
    }
    
    
    /**
     * 获取缴费信息
     */
    public Object getCompanyCost(RequestParams params) throws CommException,
    		JSONException {
    	// getCompanyCost and getAccountInfo share this endpoint. Here the reply is read as a list
    	// with FundAccountBuilder.
    	String json = doGet("http://203.0.113.10/ServiceForApp.ashx/queryCompanyCost?", params);
    	LogUtils.d(TAG, "[getCompanyCost]" + json);
    	JSONObject jsonObject = new JSONObject(json);
    	return ParserFactory.getParserResultList(new FundAccountBuilder(), jsonObject);
    }
    
    /**
     * 获取账户信息
     */
    public Object getAccountInfo(RequestParams params) throws CommException,
    		JSONException {
    	// Same endpoint as getCompanyCost, read as one object with GetSalaryDetailInfoBuilder,
    	// which getQuerySalaryResult also uses for another endpoint.
    	String json = doGet("http://203.0.113.10/ServiceForApp.ashx/queryCompanyCost?", params);
    	LogUtils.d(TAG, "[getAccountInfo]" + json);
    	JSONObject jsonObject = new JSONObject(json);
    	return ParserFactory.getParserResultObj(new GetSalaryDetailInfoBuilder(), jsonObject);
    }
    
    
    /**
     * Settlement codes are read in list form with SocialFundListBuilder. getSalaryInfo reads the
     * same endpoint as one object.
     */
    public Object getSocialFundSettlementInfo(RequestParams params) throws CommException, JSONException{
    	String json = doGet("http://www.fund-service.example/serviceforapp.ashx/queryWagesCodeList?", params);
        LogUtils.d(TAG, "[getSocialFundSettlementInfo]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new SocialFundListBuilder(), jsonObject);
    }
    
    //查询社保公积金
    public Object getReservedFundInfo(RequestParams params) throws CommException, JSONException{
    	// getReservedFundInfo and getQuerySalaryResult share this endpoint. This method parses a
    	// list with ReservedFundListBuilder.
    	String json = doGet("http://www.fund-service.example/serviceforapp.ashx/queryEmpWagesInfo?", params);
        LogUtils.d(TAG, "[getReservedFundInfo]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new ReservedFundListBuilder(), jsonObject);
    }
    
    //查询工资
    public Object getQuerySalaryResult(RequestParams params) throws CommException, JSONException{
    	// The same reply as getReservedFundInfo is read here as one object with
    	// GetSalaryDetailInfoBuilder.
    	String json = doGet("http://www.fund-service.example/serviceforapp.ashx/queryEmpWagesInfo?", params);
        LogUtils.d(TAG, "[getQuerySalaryResult]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultObj(new GetSalaryDetailInfoBuilder(), jsonObject);
    }
    
    /**
     * The version check reads one object with GetNewVersionBuilder. The server is expected to
     * answer in a single JSON object like the other calls.
     */
    public Object getNewVersion(RequestParams params) throws CommException, JSONException{
    	String json = doGet("http://203.0.113.20:8254/gjyr//sysVersion/getNewSystemVersion.html?", params);
    	LogUtils.d(TAG, "[getNewVersion]" + json);
    	JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultObj(new GetNewVersionBuilder(), jsonObject);
    }

    //工资信息
    public Object getSalaryInfo(RequestParams params) throws CommException, JSONException {
    	// Same endpoint as getSocialFundSettlementInfo, but parsed as one object with
    	// GetSalaryInfoBuilder.
    	String json = doGet("http://www.fund-service.example/serviceforapp.ashx/queryWagesCodeList?",	
    			params);
            LogUtils.d(TAG, "[getSalaryInfo]" + json);
            JSONObject jsonObject = new JSONObject(json);
            return ParserFactory.getParserResultObj(new GetSalaryInfoBuilder(), jsonObject);
    }
    
    //获取滚动标题
    public Object getTitle(RequestParams params) throws CommException, JSONException {
    	// The marquee titles are read as one object with GetTitleBuilder. The URL has no trailing
    	// "?".
    	String json = doGet("http://203.0.113.20:8254/gjyr//module/marquee.html", params);
        LogUtils.d(TAG, "[getTitle]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultObj(new GetTitleBuilder(), jsonObject);
    }
    
    /**
    * 个人简历列表
    * @throws JSONException
    */
   public Object getResumeList(RequestParams params) throws CommException,
           JSONException {
    	// Duplicates getDeliverResumeList in endpoint, builder and log label.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/company/resume/listByModel.html?", params);
       LogUtils.d(TAG, "[getDeliverResumeList]" + json);
       JSONObject jsonObject = new JSONObject(json);
       return ParserFactory.getParserResultList(new DeliverResumeListBuilder(),
               jsonObject);
   }
    //查询用工单位
    public Object getStaffInfo(RequestParams params) throws CommException, JSONException{
        // The staff query is the only call here whose result is unwrapped before returning. Its
        // raw body is also logged under a second tag.
        String json = doGet("http://203.0.113.10/serviceforapp.ashx/queryEmpData?", params);
        LogUtils.d(TAG, "[getStaffList]" + json);
        Log.d("haha", json);
        JSONObject jsonObject = new JSONObject(json);
        // The cast assumes StaffInfoBuilder yields a StaffInfoResultList. Any other non-null type
        // would throw ClassCastException here.
        StaffInfoResultList result = (StaffInfoResultList) ParserFactory.getParserResultObj(new StaffInfoBuilder(), jsonObject);
        // Returns the mResultList field, so callers get the inner list rather than the wrapper. A
        // null parse result gives null instead of a NullPointerException on the field access.
        return result == null ? null : result.mResultList;
	  }
    //查询用工单位人数
    public Object getStaffCountInfo(RequestParams params) throws CommException, JSONException{
        // The staff count is read as one object with CountEntityBuilder from its own endpoint on
        // the same server as getStaffInfo.
        String json = doGet("http://203.0.113.10/serviceforapp.ashx/queryEmpCount?",params);
        LogUtils.d(TAG, "[GET_STAFF_COUNT]" + json);
        JSONObject jsonObject = new JSONObject(json);
        
        return ParserFactory.getParserResultObj(new CountEntityBuilder(), jsonObject);
	  }
    
    /**
     * Follows getStaffInfo step for step with another endpoint, including the cast and the
     * null-guarded unwrap of mResultList.
     */
    public Object getMyStaffInfo(RequestParams params) throws CommException, JSONException{
        String json  = doGet("http://203.0.113.10/serviceforapp.ashx/queryEmpDataNew?",	params);
        
        LogUtils.d(TAG, "[getStaffList]" + json);
        Log.d("haha",json);
        JSONObject jsonObject = new JSONObject(json);
        // Same cast assumption as getStaffInfo: the builder result must be a StaffInfoResultList
        // or null.
        StaffInfoResultList result = (StaffInfoResultList) ParserFactory.getParserResultObj(new StaffInfoBuilder(), jsonObject);
        return result == null ? null : result.mResultList;
	  }
    

//    查询交流广场列表
    public Object getModuleInfo(RequestParams params) throws CommException, JSONException{
    	// Exchange modules are read as a list with ModuleInfoBuilder. The URL has no trailing "?".
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/exchangeModule/list.html", params);
        LogUtils.d(TAG, "[GET_MODULE_LIST]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new ModuleInfoBuilder(), jsonObject);
	 }
    
    
//    查询发布列表
    public Object getContactListNotReplyInfo(RequestParams params) throws CommException, JSONException{
    	// getContactListNotReplyInfo and getContactListInfo call the same reply-list endpoint.
    	// Only the builder differs, ContactListNotReplyBuilder here.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/exchangeModule/reply/listByModel.html?", params);
        LogUtils.d(TAG, "[GET_CONTACT_LIST_NOT_REPLY]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new ContactListNotReplyBuilder(), jsonObject);
	 }
    
    //查询发布列表
    public Object getContactListInfo(RequestParams params) throws CommException, JSONException{
    	// Same endpoint as getContactListNotReplyInfo, parsed with ContactListBuilder, which
    	// getMyContactListInfo also uses.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/exchangeModule/reply/listByModel.html?", params);	
        LogUtils.d(TAG, "[GET_CONTACT_LIST]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new ContactListBuilder(), jsonObject);
    }
    
  //查询我的发布列表
    public Object getMyContactListInfo(RequestParams params) throws CommException, JSONException{
    	// The user's own posts come from a separate search endpoint but share ContactListBuilder
    	// with getContactListInfo.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/exchangeModule/reply/searchMy.html?", params);
        LogUtils.d(TAG, "[GET_MY_CONTACT_LIST]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new ContactListBuilder(), jsonObject);
	 }
   
  //获取热门标签
    public Object getHotSignList(RequestParams params) throws CommException, JSONException{
    	// Hot tags are read as a list with HotListBuilder.
    	String json = doGet("http://203.0.113.20:8254/gjyr//module/list.html?", params);
        LogUtils.d(TAG, "[GET_HOT_SIGN]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultList(new HotListBuilder(), jsonObject);
	 }
    
  //删除我的发布
    public Object getIssueDelete(RequestParams params) throws CommException, JSONException{
    	// Despite the get prefix, this issues a delete. It is the only endpoint here with a .do
    	// path, and its reply is read as a SimpleResultEntityBuilder result.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/exchangeModule/reply/delete.do?", params);
        LogUtils.d(TAG, "[DELETE_MY_ISSUE]" + json);
        JSONObject jsonObject = new JSONObject(json);
        return ParserFactory.getParserResultObj(new SimpleResultEntityBuilder(), jsonObject);
    }
    //充值记录
    public Object getRechargeRecord(RequestParams params) throws CommException, JSONException{
    	// The recharge log URL has no trailing "?", so with non-null params the cache key is the
    	// path followed directly by the params text.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/rechargeLog/listByModel.html", params);
        LogUtils.d(TAG, "[GET_RECHARGE_RECORD]" + json);
        JSONObject jsonObject = new JSONObject(json);
        // Unlike most methods, the params are also passed to ParserFactory, so the builder can see
        // the request arguments alongside the reply.
        return ParserFactory.getParserResultList(new RechargeRecordBuilder(), jsonObject ,params);
	 }
    
	//预留金记录
    public Object getReseverRecord(RequestParams params) throws CommException, JSONException{
    	// The reserve record reuses RechargeRecordBuilder and likewise hands params to the parser.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/telChargeTs/log/listByModel.html", params);
        LogUtils.d(TAG, "[GET_RESEVER_RECORD]" + json);
        JSONObject jsonObject = new JSONObject(json);
        // Same three-argument list parse as getRechargeRecord, so both record types share one
        // entry shape.
        return ParserFactory.getParserResultList(new RechargeRecordBuilder(), jsonObject ,params);
	 }
    
  //查询剩余话费
    public Object getSurplusCharge(RequestParams params) throws CommException, JSONException{
    	// The remaining balance is read as one object with RemainderBuilder, which also receives
    	// the request params.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/telChargeTs/detail.html", params);
        LogUtils.d(TAG, "[GET_SURPLUS_CHARGE]" + json);
        JSONObject jsonObject = new JSONObject(json);
        // The three-argument object form is used here and in getReseverTitle, the only
        // single-object parses that pass params on.
        return ParserFactory.getParserResultObj(new RemainderBuilder(), jsonObject ,params);
	 }

	//预留金标题
    public Object getReseverTitle(RequestParams params) throws CommException, JSONException{
    	// The title comes from the reserve info endpoint and is parsed by ReserveTitleParser, the
    	// only parser here not named as a builder.
    	String json = doGet("http://203.0.113.20:8254/gjyr//m/telChargeTs/getTsInfo.html?", params);
        LogUtils.d(TAG, "[GET__RESEVER_TITLE]" + json);
        JSONObject jsonObject = new JSONObject(json);
        // As with the record methods, params go to the parser along with the reply object.
        return ParserFactory.getParserResultObj(new ReserveTitleParser(), jsonObject ,params);
	 }
    
}
