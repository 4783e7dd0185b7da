/*
 * Posts form requests to the server and turns each reply into a parsed result object. Every public
 * method takes the same path: post the RequestParams to one fixed endpoint through doPost, log the
 * raw reply, build a JSONObject from it, then pass that to ParserFactory with a builder picked for
 * the shape of that reply. The class holds no state, so calls don't depend on each other and can
 * come in any order. A CommException from the post, or a JSONException when the reply is not JSON
 * object text, goes straight to the caller, since nothing here catches either one.
 */
package com.calbenex.tongfayongren.request;

import com.calbenex.lib.net.Caller;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.parser.ParserFactory;
import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.tongfayongren.parser.CountEntityBuilder;
import com.calbenex.tongfayongren.parser.HeadPicBuilder;
import com.calbenex.tongfayongren.parser.PostBackBuilder;
import com.calbenex.tongfayongren.parser.SimpleResultEntityBuilder;
import com.calbenex.tongfayongren.parser.StaffInfoBuilder;
import com.calbenex.tongfayongren.parser.UserInfoEntityBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class DoPostRequestManager {

	/**
	 * Every debug line here uses this tag plus a bracketed label. The labels do not always match
	 * the method name: updateSetting logs as getsetting, sendMessage as leavemessage and addAid as
	 * ADD_AID, so search the logs by label.
	 */
	public static final String TAG = "DoPostRequestManager";

	/**
	 * 调用Caller的doPost方法
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws CommException
	 */
	private String doPost(String url, RequestParams params)
			throws CommException {
		// Every endpoint method posts through this wrapper, so they all share Caller's transport
		// and its CommException on failure.
		return Caller.doPost(url, params);
	}

	/**
	 * 获取验证码
	 * 
	 * @throws JSONException
	 * @throws CommException
	 */
	public Object checkPhoneNumber(RequestParams params) throws CommException,
			JSONException {
		// Requesting a code and checking it, in the next method, both parse with
		// SimpleResultEntityBuilder, the builder most of the single-action calls here use.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//base/m/getValidateCode.html?", params);
		// The full raw reply is logged before parsing, so a reply that is not JSON can still be
		// seen in the log before the exception is thrown.
		LogUtils.d(TAG, "[checkPhoneNumber]" + jsonString);
		// new JSONObject throws JSONException unless the text is a JSON object, so a non-JSON page
		// from the server comes out as that exception and not as a result.
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 校验验证码
	 * 
	 * @throws JSONException
	 * @throws CommException
	 */
	public Object checkCode(RequestParams params) throws CommException,
			JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//base/m/validateCode.html?", params);
		LogUtils.d(TAG, "[checkCode]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 添加评论
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object addComment(RequestParams params) throws CommException,
			JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//comment/addComment.html?", params);
		LogUtils.d(TAG, "[addComment]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 登陆
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object login(RequestParams params) throws CommException,
			JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//base/m/login.html?", params);
		LogUtils.d(TAG, "[login]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		// Login is the only call parsed with UserInfoEntityBuilder, so what it returns differs in
		// type from the plain results; callers must cast it to match.
		return ParserFactory.getParserResultObj(new UserInfoEntityBuilder(),
				jsonObj);
	}

	/**
	 * 修改密码
	 * 
	 * @throws JSONException
	 * @throws CommException
	 */
	public Object changePW(RequestParams params) throws CommException,
			JSONException {
		// A password change parses just like registration and the other single actions; only the
		// endpoint differs.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/user/resetPwd.html?", params);
		LogUtils.d(TAG, "[changePW]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 注册
	 * 
	 * @throws JSONException
	 * @throws CommException
	 */
	public Object register(RequestParams params) throws CommException,
			JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//base/m/register.html?", params);
		LogUtils.d(TAG, "[register]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 留言
	 * 
	 * @throws JSONException
	 * @throws CommException
	 */
	public Object sendMessage(RequestParams params) throws CommException,
			JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//comment/leaveMessage.html", params);
		LogUtils.d(TAG, "[leavemessage]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 上传基本简历信息
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object postResume(RequestParams params) throws CommException,
			JSONException {
		// The resume sections (basic info, education, work experience, language skills and job
		// wishes) all parse with PostBackBuilder instead of the simple result builder.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/jobResume/addOrUpUserInfo.html?", params);
		LogUtils.d(TAG, "[postResume]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory
				.getParserResultObj(new PostBackBuilder(), jsonObj);
	}

	/**
	 * 上传教育信息
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object postEduExp(RequestParams params) throws CommException,
			JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/jobResume/addOrUpEducation.html?", params);
		LogUtils.d(TAG, "[postEduExp]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory
				.getParserResultObj(new PostBackBuilder(), jsonObj);
	}

	/**
	 * 添加收藏
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object addCollection(RequestParams params) throws CommException,
			JSONException {
		// Adding a favourite returns the plain parsed result; deciding whether it worked is left
		// to the caller.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/application/addCollection.html?", params);
		LogUtils.d(TAG, "[addCollection]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 提交工作经验
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object postWorkExp(RequestParams params) throws CommException,
			JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/jobResume/addOrUpWorkExperience.html?", params);
		LogUtils.d(TAG, "[postWorkExp]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory
				.getParserResultObj(new PostBackBuilder(), jsonObj);
	}

	/**
	 * 提交语言技能
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object postLanguageSkill(RequestParams params)
			throws CommException, JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/jobResume/addOrUpLanugeSkills.html?", params);
		LogUtils.d(TAG, "[postLanguageSkill]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory
				.getParserResultObj(new PostBackBuilder(), jsonObj);
	}

	/**
	 * 提交工作意愿
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object postWorkWishes(RequestParams params) throws CommException,
			JSONException {
		// Job wishes use the same PostBackBuilder as the other resume sections, though their
		// endpoint path differs from theirs.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/jobResume/upJobWishes.html", params);
		LogUtils.d(TAG, "[postWorkWishes]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory
				.getParserResultObj(new PostBackBuilder(), jsonObj);
	}

	/**
	 * 更新设置
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object updateSetting(RequestParams params) throws CommException,
			JSONException {
		// Settings are sent by post, yet the log label reads getsetting; keep this in mind when
		// tracing it in the logs.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/user/updateSettngs.html", params);
		LogUtils.d(TAG, "[getsetting]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 上传头像
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object upLoadHeadPic(RequestParams params) throws CommException,
			JSONException {
		// Both picture uploads, this resume one and uploadUserHeadPic, parse with HeadPicBuilder
		// and differ only in the endpoint they post to.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/jobResume/upHeadPic.html?", params);
		LogUtils.d(TAG, "[upLoadHeadPic]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory
				.getParserResultObj(new HeadPicBuilder(), jsonObj);
	}

	/**
	 * 申请法律援助
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object addAid(RequestParams params) throws CommException,
			JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/legalAid/addAid.html?", params);
		LogUtils.d(TAG, "[ADD_AID]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 上传用户头像
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object uploadUserHeadPic(RequestParams params) throws CommException,
			JSONException {
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/user/upHeadPic.html?", params);
		LogUtils.d(TAG, "[uploadUserHeadPic]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory
				.getParserResultObj(new HeadPicBuilder(), jsonObj);
	}

	/**
	 * 更新姓名
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object updateUserName(RequestParams params) throws CommException,
			JSONException {
		// updateUserName and updateIdCardNum post to the same endpoint with the same builder, so
		// which user field changes is set only by the keys in params.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/user/updateUserInfo.html", params);
		LogUtils.d(TAG, "[updateuserName]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 更新身份证号
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object updateIdCardNum(RequestParams params) throws CommException,
			JSONException {
		// This extra log before the post shows that the call began even when doPost throws and no
		// reply line follows.
		LogUtils.d(TAG, "[iDcardNum]" + "__begin");
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/user/updateUserInfo.html", params);
		LogUtils.d(TAG, "[iDcardNum]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 获取添加联系人的情况
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object getAddContactResultInfo(RequestParams params)
			throws CommException, JSONException {
		// Despite the get in its name, this posts an add request and returns the simple parsed
		// result.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/exchangeModule/reply/add.html", params);
		LogUtils.d(TAG, "[getAddContactResultInfo]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 获取公司人员数量
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object getStaffCountInfo(RequestParams params) throws CommException,
			JSONException {
		// The staff count and staff data calls go to a second host, apart from every other
		// endpoint here, so a change to the main host does not touch them.
		String jsonString = doPost("http://203.0.113.20/serviceforapp.ashx/queryEmpCount?", params);
		LogUtils.d(TAG, "[GET_STAFF_COUNT]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(new CountEntityBuilder(),
				jsonObj);
	}

	/**
	 * 获取公司人员信息
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object getStaffInfo(RequestParams params) throws CommException,
			JSONException {
		// Staff data parses with StaffInfoBuilder and the count above with CountEntityBuilder, so
		// the two return different result types.
		String jsonString = doPost("http://203.0.113.20/serviceforapp.ashx/queryEmpData?", params);
		LogUtils.d(TAG, "[getStaffList]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(new StaffInfoBuilder(),
				jsonObj);
	}

	/**
	 * 充值
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object recharge(RequestParams params) throws CommException,
			JSONException {
		// Recharge returns only the parsed result, as every method here does; nothing on this path
		// checks its outcome before it goes back to the caller.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/rechargeLog/recharge.html", params);
		LogUtils.d(TAG, "[recharge]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

	/**
	 * 提交话费预约记录
	 * 
	 * @param params
	 * @return
	 * @throws CommException
	 * @throws JSONException
	 */
	public Object resever(RequestParams params) throws CommException,
			JSONException {
		// Like every method here it returns an untyped Object; the caller has to cast it to
		// whatever SimpleResultEntityBuilder produces.
		String jsonString = doPost("http://203.0.113.10:8254/gjyr//m/telChargeTs/log/telChargeTs.html", params);
		LogUtils.d(TAG, "[resever]" + jsonString);
		JSONObject jsonObj = new JSONObject(jsonString);
		return ParserFactory.getParserResultObj(
				new SimpleResultEntityBuilder(), jsonObj);
	}

}
