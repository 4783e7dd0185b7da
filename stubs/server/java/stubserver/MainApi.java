/*
 * Replacement of the app's server for local runs and tests (stubs/server): the JSON endpoints of
 * the main server (context /gjyr/ on 203.0.113.10/.20/.1:8254). Each reply is computed from the
 * store and from what the app sends; paths under m/ (and a few others) need a logged-in session
 * and answer status "500" without one, which makes the app log in again.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static stubserver.Store.DAY;
import static stubserver.Store.arr;
import static stubserver.Store.b;
import static stubserver.Store.d;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.pick;
import static stubserver.Store.s;

/** Routes of the main server; a route is open or needs a logged-in user. */
final class MainApi {

	interface H {
		Object h(StubServer.Req r) throws Exception;
	}

	static final String RESUME_FIELDS = "id userId birthday currentSalaryId currentSalary degreeId degree gender headPic hukouId hukou"
			+ " idNumber idTypeId idType jobStatusId jobStatus name resumeName phoneRegion phone regionId region workingYearsId"
			+ " workingYears createdTime freshTime sendNum browseNum isPublic isDelegate";

	private final Map<String, H> open = new HashMap<>();
	private final Map<String, H> auth = new HashMap<>();
	private final StubServer server;
	private final Store st;
	private final ServiceApi service;

	MainApi(StubServer server, Store st, ServiceApi service) {
		this.server = server;
		this.st = st;
		this.service = service;
		account();
		baseData();
		resumes();
		jobs();
		news();
		community();
		topUp();
		companyTools();
		new Pages(this, st, service).register(open);
	}

	Object handle(StubServer.Req r, String rel) throws Exception {
		String key = rel.toLowerCase(Locale.ROOT);
		while (key.endsWith("/") || key.endsWith("?"))
			key = key.substring(0, key.length() - 1);
		if (key.startsWith("upload/"))
			return st.upload(rel);
		H h = open.get(key);
		if (h != null)
			return h.h(r);
		h = auth.get(key);
		if (h == null)
			return null;
		return r.user == null ? obj("status", "500", "msg", "请先登录") : h.h(r);
	}

	private void open(String path, H h) {
		open.put(path.toLowerCase(Locale.ROOT), h);
	}

	private void auth(String path, H h) {
		auth.put(path.toLowerCase(Locale.ROOT), h);
	}

	// ---- envelopes ----

	static JsonObject ok(Object... kv) {
		JsonObject o = obj("status", "200", "msg", "操作成功");
		for (Map.Entry<String, com.google.gson.JsonElement> e : obj(kv).entrySet())
			o.add(e.getKey(), e.getValue());
		return o;
	}

	static JsonObject fail(String msg) {
		return obj("status", "300", "msg", msg);
	}

	private static JsonObject postBack(JsonObject row) {
		return ok("id", i(row, "id"), "freshTime", System.currentTimeMillis());
	}

	// ---- account ----

	private JsonObject userByPhone(String phone, int userType) {
		return st.first("users", u -> s(u, "phoneNumber").equals(phone) && (userType < 0 || (userType == 2) == (i(u, "userType") == 2)));
	}

	private boolean nameTaken(String name, int exceptId) {
		return st.first("users", u -> s(u, "userName").equals(name) && i(u, "id") != exceptId) != null;
	}

	/** The company row of a company user (userType 2), else null. */
	JsonObject company(StubServer.Req r) {
		return r.user == null || i(r.user, "userType") != 2 ? null : st.first("companies", c -> i(c, "userId") == i(r.user, "id"));
	}

	private void account() {
		H code = r -> {
			String phone = r.p("phone");
			if (!phone.matches("1\\d{10}"))
				return fail("请输入正确的手机号码");
			boolean forget = r.p("isForget").equals("1");
			if (forget && userByPhone(phone, r.i("userType", 0)) == null)
				return fail("该手机号尚未注册");
			if (!forget && userByPhone(phone, -1) != null)
				return fail("该手机号已注册");
			StubServer.Session se = server.session(r);
			se.phone = phone;
			se.code = server.sendSms(phone);
			se.forget = forget;
			se.userType = r.i("userType", 0);
			se.verified = false;
			return ok("msg", "验证码已发送", "sessionId", se.id);
		};
		open("base/m/getValidateCode.html", code);
		open("base/m/validateCode.html", r -> {
			StubServer.Session se = r.session;
			if (se == null || se.code.isEmpty() || !se.code.equals(r.p("code")))
				return fail("验证码错误");
			se.verified = true;
			return ok("msg", "验证成功");
		});
		open("base/m/register.html", r -> {
			StubServer.Session se = r.session;
			String name = r.p("userName"), pwd = r.p("password");
			if (se == null || !se.verified || se.forget)
				return fail("请先验证手机号码");
			if (name.isEmpty() || pwd.length() < 6)
				return fail("昵称不能为空，密码至少6位");
			if (!pwd.equals(r.p("repPassword")))
				return fail("两次输入的密码不一致");
			if (userByPhone(se.phone, -1) != null)
				return fail("该手机号已注册");
			if (nameTaken(name, 0))
				return fail("昵称已存在");
			JsonObject u = st.add("users", obj("phoneNumber", se.phone, "password", pwd, "userName", name, "userType", r.i("userType", 0),
					"email", "", "headPic", "", "idCardNum", "", "associationCompanyId", "", "reportSuthority", ""));
			if (i(u, "userType") == 2)
				st.add("companies", obj("userId", i(u, "id"), "name", name, "checkStatus", 0, "associationCompanyId", 0));
			st.add("messages", obj("userId", i(u, "id"), "content", "注册成功，欢迎使用！请完善您的简历。", "hasRead", false, "isDeleted", false));
			se.verified = false;
			se.code = "";
			return ok("msg", "注册成功", "id", i(u, "id"));
		});
		open("base/m/login.html", r -> {
			int type = r.i("userType", 0);
			JsonObject u = userByPhone(r.p("phone"), type);
			if (u == null)
				return fail("用户不存在或用户类型不符");
			if (!s(u, "password").equals(r.p("password")))
				return fail("密码错误");
			StubServer.Session se = server.session(r);
			se.userId = i(u, "id");
			r.user = u;
			JsonObject o = ok("msg", "登录成功", "sessionId", se.id, "user_info", pick(u, "id createdTime email headPic phoneNumber userName userType idCardNum associationCompanyId reportSuthority"));
			o.getAsJsonObject("user_info").addProperty("isDeleted", false);
			JsonObject c = company(r);
			if (c != null)
				o.add("company", companyJson(c));
			return o;
		});
		open("base/m/logout.html", r -> {
			if (r.session != null)
				r.session.userId = 0;
			return ok("msg", "已退出");
		});
		open("base/m/forget2.html", r -> {
			StubServer.Session se = r.session;
			if (se == null || !se.forget || !se.phone.equals(r.p("phone")) || se.code.isEmpty() || !se.code.equals(r.p("code")))
				return fail("验证码错误或已失效");
			JsonObject u = userByPhone(se.phone, r.i("userType", se.userType));
			if (u == null)
				return fail("该手机号尚未注册");
			if (r.p("pwd").length() < 6 || !r.p("pwd").equals(r.p("repPwd")))
				return fail("两次输入的密码不一致或少于6位");
			u.addProperty("password", r.p("pwd"));
			se.code = "";
			return ok("msg", "密码重置成功");
		});
		auth("m/user/resetPwd.html", r -> {
			if (!s(r.user, "password").equals(r.p("pwd")))
				return fail("原密码错误");
			if (r.p("newPwd").length() < 6 || !r.p("newPwd").equals(r.p("newRepPwd")))
				return fail("两次输入的新密码不一致或少于6位");
			r.user.addProperty("password", r.p("newPwd"));
			return ok("msg", "密码修改成功");
		});
		auth("m/user/updateUserInfo.html", r -> {
			if (r.has("userName")) {
				if (nameTaken(r.p("userName"), i(r.user, "id")))
					return fail("昵称已存在");
				r.user.addProperty("userName", r.p("userName"));
			}
			if (r.has("idCardNum")) {
				if (!r.p("idCardNum").matches("\\d{15}|\\d{17}[\\dXx]"))
					return fail("身份证号码格式不正确");
				r.user.addProperty("idCardNum", r.p("idCardNum").toUpperCase(Locale.ROOT));
			}
			return ok("msg", "修改成功");
		});
		auth("m/user/upHeadPic.html", r -> {
			if (!r.files.containsKey("picUpLoad"))
				return fail("请选择图片");
			r.user.addProperty("headPic", st.saveUpload(r.fileNames.get("picUpLoad"), r.files.get("picUpLoad")));
			return ok("id", i(r.user, "id"), "freshTime", System.currentTimeMillis(), "headPic", s(r.user, "headPic"));
		});
		auth("m/user/getSettings.html", r -> {
			JsonObject e = obj("isDeleted", false, "userId", i(r.user, "id"));
			for (String k : new String[] {"isVisible", "pushMessage", "pushResume"})
				e.addProperty(k, !r.user.has(k) || b(r.user, k));
			return ok("entity", e);
		});
		auth("m/user/updateSettngs.html", r -> {
			for (String k : new String[] {"isVisible", "pushMessage", "pushResume"})
				if (r.has(k))
					r.user.addProperty(k, Boolean.parseBoolean(r.p(k)));
			return ok("msg", "设置成功");
		});
	}

	// ---- base data ----

	private void dict(String path, String table, String key, BiPredicate<JsonObject, StubServer.Req> f) {
		open("ajaxBaseData/" + path, r -> ok(key, arr(st.where(table, o -> f == null || f.test(o, r)))));
	}

	private static BiPredicate<JsonObject, StubServer.Req> level(int level) {
		return (o, r) -> i(o, "level") == level && (level == 1 || !r.has("id") || i(o, "parentId") == r.i("id", 0));
	}

	private void baseData() {
		dict("getProvince.html", "regions", "regions", (o, r) -> i(o, "parentId") == 0);
		dict("getCity.html", "regions", "regions", (o, r) -> i(o, "parentId") == r.i("id", -1));
		dict("getArea.html", "regions", "regions", (o, r) -> i(o, "parentId") == r.i("id", -1));
		dict("getIdTypes.html", "idTypes", "idTypes", null);
		dict("getSalaryLast.html", "salaryLast", "salary", null);
		dict("getSalaryPrepare.html", "salaryPrepare", "salary", null);
		dict("getDegrees.html", "degrees", "degrees", null);
		dict("getYearLimit.html", "yearLimit", "yearLimit", null);
		dict("getScale.html", "scale", "scale", null);
		dict("getCompanyTypes.html", "companyTypes", "companyTypes", null);
		dict("getLanguages.html", "languages", "languages", null);
		dict("getJobStatus.html", "jobStatus", "jobStatus", null);
		dict("getNewsTag.html", "newsTags", "newsTags", (o, r) -> i(o, "type") == r.i("id", 0));
		String[][] levels = {{"Majors", "majors"}, {"Industries", "industries"}, {"Position", "positions"}};
		String[] names = {"One", "Two", "Thr"};
		for (String[] lv : levels)
			for (int n = 0; n < 3; n++)
				dict("get" + lv[0] + names[n] + ".html", lv[1], lv[1], level(n + 1));
	}

	// ---- resumes ----

	/** A resume of the logged-in user by id, else null. */
	private JsonObject myResume(StubServer.Req r, int id) {
		JsonObject res = st.get("resumes", id);
		return res != null && i(res, "userId") == i(r.user, "id") ? res : null;
	}

	JsonObject resumeJson(JsonObject res) {
		JsonObject o = pick(res, RESUME_FIELDS);
		int id = i(res, "id");
		if (!o.has("freshTime"))
			o.addProperty("freshTime", l(res, "createdTime"));
		o.addProperty("hasEducation", !st.where("educations", x -> i(x, "resumeId") == id).isEmpty());
		o.addProperty("hasWorkEx", !st.where("workExperiences", x -> i(x, "resumeId") == id).isEmpty());
		o.addProperty("hasLanguage", !st.where("languageSkills", x -> i(x, "resumeId") == id).isEmpty());
		o.addProperty("hasWishes", !st.where("wishes", x -> i(x, "resumeId") == id).isEmpty());
		o.addProperty("isDeleted", false);
		return o;
	}

	List<JsonObject> section(String table, int resumeId) {
		return st.where(table, x -> i(x, "resumeId") == resumeId);
	}

	/** Copies the given parameters into a row: strings, ints and booleans as named (space separated). */
	private static void fill(JsonObject o, StubServer.Req r, String strings, String ints, String bools) {
		for (String k : strings.split(" "))
			if (r.p.containsKey(k))
				o.addProperty(k, r.p(k));
		for (String k : ints.split(" "))
			if (r.has(k))
				o.addProperty(k, r.i(k, 0));
		for (String k : bools.split(" "))
			if (!k.isEmpty() && r.p.containsKey(k))
				o.addProperty(k, r.p(k).equals("1") || r.p(k).equalsIgnoreCase("true"));
	}

	/** Date text of the app (yyyy-MM-dd, yyyy.MM, ...) or epoch millis to epoch millis; no digits = now. */
	static long date(String text) {
		if (text.matches("\\d{9,}"))
			return Long.parseLong(text);
		Matcher m = Pattern.compile("\\d+").matcher(text);
		int[] v = {0, 1, 1};
		int n = 0;
		while (n < 3 && m.find())
			v[n++] = Integer.parseInt(m.group());
		if (n == 0)
			return System.currentTimeMillis();
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(v[0], v[1] - 1, v[2]);
		return c.getTimeInMillis();
	}

	/** Add-or-update of a resume section; wishes are one per resume. */
	private void sectionSave(String path, String table, String strings, String ints, String bools) {
		auth("m/jobResume/" + path, r -> {
			JsonObject res = myResume(r, r.i("resumeId", 0));
			if (res == null)
				return fail("简历不存在");
			int id = r.i("id", 0);
			JsonObject o = st.first(table, x -> i(x, "resumeId") == i(res, "id") && (table.equals("wishes") || i(x, "id") == id));
			if (o == null)
				o = st.add(table, obj("resumeId", i(res, "id"), "userId", i(r.user, "id")));
			fill(o, r, strings, ints, bools);
			if (r.has("start"))
				o.addProperty("startDate", date(r.p("start")));
			if (r.has("end"))
				o.addProperty("endDate", date(r.p("end")));
			res.addProperty("freshTime", System.currentTimeMillis());
			return postBack(o);
		});
	}

	private void sectionList(String path, String table, String key) {
		auth("m/jobResume/" + path, r -> {
			JsonObject res = myResume(r, r.i("resumeId", 0));
			return res == null ? fail("简历不存在") : ok(key, arr(section(table, i(res, "id"))));
		});
	}

	private void sectionDelete(String path, String table) {
		auth("m/jobResume/" + path, r -> {
			JsonObject res = myResume(r, r.i("resumeId", 0));
			if (res == null || !st.t(table).removeIf(x -> i(x, "id") == r.i("id", 0) && i(x, "resumeId") == i(res, "id")))
				return fail("记录不存在");
			res.addProperty("freshTime", System.currentTimeMillis());
			return postBack(res);
		});
	}

	private void resumeFlag(String path, String key, boolean bool) {
		auth("m/jobResume/" + path, r -> {
			JsonObject res = myResume(r, r.i("id", 0));
			if (res == null)
				return fail("简历不存在");
			if (key.equals("resumeName") && !r.has(key))
				return fail("简历名称不能为空");
			if (key.equals("resumeName"))
				res.addProperty(key, r.p(key));
			else if (bool)
				res.addProperty(key, r.p("status").equals("1"));
			else
				res.addProperty(key, r.i("status", 0));
			res.addProperty("freshTime", System.currentTimeMillis());
			return postBack(res);
		});
	}

	private static final String[] SECTIONS = {"educations", "workExperiences", "languageSkills", "wishes"};

	private void resumes() {
		auth("m/jobResume/getList.html", r -> ok("jobResume", arr(st.where("resumes", x -> i(x, "userId") == i(r.user, "id"))
				.stream().map(this::resumeJson).collect(Collectors.toList()))));
		auth("m/jobResume/browse.html", r -> {
			JsonObject res = st.get("resumes", r.i("id", 0));
			if (res == null || (i(res, "userId") != i(r.user, "id") && company(r) == null))
				return fail("简历不存在");
			int id = i(res, "id");
			JsonObject o = ok("user_info", resumeJson(res), "education", arr(section("educations", id)),
					"languageSkill", arr(section("languageSkills", id)), "workexperience", arr(section("workExperiences", id)));
			if (!section("wishes", id).isEmpty())
				o.add("wishes", section("wishes", id).get(0));
			return o;
		});
		auth("m/jobResume/addOrUpUserInfo.html", r -> {
			JsonObject res = r.i("id", 0) > 0 ? myResume(r, r.i("id", 0)) : null;
			if (r.i("id", 0) > 0 && res == null)
				return fail("简历不存在");
			if (res == null)
				res = st.add("resumes", obj("userId", i(r.user, "id"), "resumeName", "我的简历", "headPic", "", "isPublic", 1,
						"isDelegate", false, "sendNum", 0, "browseNum", 0));
			fill(res, r, "resumeName name phone idNumber jobStatus workingYears currentSalary idType hukou region degree",
					"jobStatusId workingYearsId currentSalaryId idTypeId hukouId regionId degreeId", "phoneRegion");
			// the app sends the sex as the index of its list 男, 女; gender true is 男
			if (r.has("gender"))
				res.addProperty("gender", r.p("gender").equals("0"));
			if (r.has("birth"))
				res.addProperty("birthday", date(r.p("birth")));
			res.addProperty("freshTime", System.currentTimeMillis());
			return postBack(res);
		});
		sectionSave("addOrUpWorkExperience.html", "workExperiences", "company industry scale companyType position department jobDescription",
				"industryId scaleId companyTypeId positionId", "");
		sectionSave("addOrUpEducation.html", "educations", "school degree major majorDescription", "degreeId majorId", "overseas");
		sectionSave("addOrUpLanugeSkills.html", "languageSkills", "language languageDescription", "languageId", "");
		sectionSave("upJobWishes.html", "wishes", "region industry position salary", "jobType regionId industryId positionId salaryId", "");
		sectionList("getWorkExperience.html", "workExperiences", "workExperience");
		sectionList("getEducation.html", "educations", "education");
		sectionList("getLanugeSkills.html", "languageSkills", "languageSkill");
		auth("m/jobResume/getJobWishes.html", r -> {
			JsonObject res = myResume(r, r.i("resumeId", 0));
			List<JsonObject> w = res == null ? new ArrayList<>() : section("wishes", i(res, "id"));
			return w.isEmpty() ? fail("暂无求职意向") : ok("wishes", w.get(0));
		});
		sectionDelete("deleteWorkExperience.html", "workExperiences");
		sectionDelete("deleteEducation.html", "educations");
		sectionDelete("deleteLanugeSkills.html", "languageSkills");
		resumeFlag("setOpenness.html", "isPublic", false);
		resumeFlag("setDelegate.html", "isDelegate", true);
		resumeFlag("rename.html", "resumeName", false);
		auth("m/jobResume/upHeadPic.html", r -> {
			JsonObject res = myResume(r, r.i("id", 0));
			if (res == null || !r.files.containsKey("picUpLoad"))
				return fail("简历不存在或未选择图片");
			res.addProperty("headPic", st.saveUpload(r.fileNames.get("picUpLoad"), r.files.get("picUpLoad")));
			res.addProperty("freshTime", System.currentTimeMillis());
			return ok("id", i(res, "id"), "freshTime", l(res, "freshTime"), "headPic", s(res, "headPic"));
		});
		auth("m/jobResume/deleted.html", r -> {
			JsonObject res = myResume(r, r.i("id", 0));
			if (res == null)
				return fail("简历不存在");
			st.t("resumes").remove(res);
			for (String t : SECTIONS)
				st.t(t).removeIf(x -> i(x, "resumeId") == i(res, "id"));
			return ok("msg", "删除成功");
		});
		auth("m/jobResume/paste.html", r -> {
			JsonObject res = myResume(r, r.i("resumeId", 0));
			if (res == null)
				return fail("简历不存在");
			JsonObject copy = res.deepCopy();
			copy.remove("createdTime");
			copy.addProperty("resumeName", s(res, "resumeName") + "(副本)");
			copy.addProperty("sendNum", 0);
			copy.addProperty("browseNum", 0);
			copy.addProperty("freshTime", System.currentTimeMillis());
			st.add("resumes", copy);
			for (String t : SECTIONS)
				for (JsonObject x : section(t, i(res, "id"))) {
					JsonObject c = x.deepCopy();
					c.addProperty("resumeId", i(copy, "id"));
					st.add(t, c);
				}
			return ok("resume", resumeJson(copy));
		});
	}

	// ---- jobs, companies, applications ----

	JsonObject companyJson(JsonObject c) {
		JsonObject o = pick(c, "id address checkStatus companyTypeId contacts createdTime email headPic industryId1 industryId2 name phone"
				+ " regionId1 regionId2 scaleId userId latitude longitude description associationCompanyId");
		o.addProperty("companyType", st.name("companyTypes", i(c, "companyTypeId"), "companyType"));
		o.addProperty("industry", st.name("industries", i(c, "industryId2"), "name"));
		o.addProperty("region", (st.name("regions", i(c, "regionId1"), "region") + " " + st.name("regions", i(c, "regionId2"), "region")).trim());
		o.addProperty("scale", st.name("scale", i(c, "scaleId"), "scale"));
		o.addProperty("isDeleted", false);
		return o;
	}

	JsonObject jobJson(JsonObject j, StubServer.Req r) {
		JsonObject c = st.get("companies", i(j, "companyId"));
		JsonObject o = pick(j, "id companyId title address degreeId yearLimitId salaryId jobType number welfares phone type2 viewCount"
				+ " createdTime positionId1 positionId2 positionId3 regionId1 regionId2 regionId3");
		JsonObject cj = companyJson(c);
		for (String k : new String[] {"companyType", "companyTypeId", "industry", "industryId1", "industryId2", "scale", "scaleId", "checkStatus"})
			o.add(k, cj.get(k));
		o.addProperty("company", s(c, "name"));
		o.addProperty("degree", st.name("degrees", i(j, "degreeId"), "degree"));
		o.addProperty("yearLimit", st.name("yearLimit", i(j, "yearLimitId"), "yearLimit"));
		o.addProperty("salary", st.name("salaryPrepare", i(j, "salaryId"), "salary"));
		o.addProperty("position", st.name("positions", i(j, i(j, "positionId3") > 0 ? "positionId3" : "positionId2"), "name"));
		StringBuilder region = new StringBuilder();
		for (String k : new String[] {"regionId2", "regionId3"})
			region.append(' ').append(st.name("regions", i(j, k), "region"));
		o.addProperty("region", region.toString().trim());
		// a link entry (type2 1) carries the page's address in both; a job its own text (as HTML in description)
		String page = i(j, "type2") == 1 ? r.base + "job/description.html?id=" + i(j, "id") : null;
		o.addProperty("descriptionSimple", page != null ? page : s(j, "detail"));
		o.addProperty("description", page != null ? page : "<p>" + Pages.esc(s(j, "detail")) + "</p>");
		o.addProperty("freshTime", l(j, "createdTime"));
		o.addProperty("isDeleted", false);
		o.addProperty("isOpen", true);
		o.addProperty("isRecord", application(r, i(j, "id"), 2) != null);
		return o;
	}

	/** The logged-in user's application of a kind (stype 0 call, 1 apply, 2 favourite) to a job. */
	private JsonObject application(StubServer.Req r, int jobId, int stype) {
		return r.user == null ? null
				: st.first("applications", a -> i(a, "userId") == i(r.user, "id") && i(a, "jobId") == jobId && i(a, "stype") == stype);
	}

	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private JsonArray jobs(List<JsonObject> list, StubServer.Req r) {
		JsonArray a = new JsonArray();
		for (JsonObject j : list)
			a.add(jobJson(j, r));
		return a;
	}

	private static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject o) -> l(o, "createdTime")).reversed();

	private void jobs() {
		open("job/overviewListByModel.html", r -> {
			String key = r.p("searchKey");
			boolean byCompany = r.p("byWhat").equals("byCompany");
			int region = r.i("regionId4", 0), jobType = r.i("jobType", -1);
			long since = r.i("recentDate", 0) > 0 ? System.currentTimeMillis() - r.i("recentDate", 0) * DAY : 0;
			double lat = r.has("latitude") ? Double.parseDouble(r.p("latitude")) : 0, lon = r.has("longitude") ? Double.parseDouble(r.p("longitude")) : 0;
			List<JsonObject> list = st.where("jobs", j -> {
				JsonObject c = st.get("companies", i(j, "companyId"));
				String text = byCompany ? s(c, "name") : s(j, "title") + " " + st.name("positions", i(j, "positionId3"), "name");
				if (!key.isEmpty() && !text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT)))
					return false;
				if (region > 0 && i(j, "regionId1") != region && i(j, "regionId2") != region && i(j, "regionId3") != region)
					return false;
				if (jobType >= 0 && i(j, "jobType") != jobType)
					return false;
				for (String f : new String[] {"yearLimitId", "degreeId", "salaryId"})
					if (r.i(f, 0) > 0 && i(j, f) != r.i(f, 0))
						return false;
				for (String f : new String[] {"scaleId", "companyTypeId"})
					if (r.i(f, 0) > 0 && i(c, f) != r.i(f, 0))
						return false;
				return l(j, "createdTime") >= since && (lat <= 0 || km(lat, lon, d(c, "latitude"), d(c, "longitude")) <= 50);
			});
			list.sort(NEWEST);
			Map<JsonObject, Double> dist = new IdentityHashMap<>();
			if (lat > 0) {
				for (JsonObject j : list) {
					JsonObject c = st.get("companies", i(j, "companyId"));
					dist.put(j, km(lat, lon, d(c, "latitude"), d(c, "longitude")));
				}
				list.sort(Comparator.comparingDouble(dist::get));
			}
			JsonArray out = new JsonArray();
			for (JsonObject j : page(list, r.i("cPg", 1))) {
				JsonObject o = jobJson(j, r);
				if (lat > 0)
					o.addProperty("distance", String.format(Locale.ROOT, "%.1f", dist.get(j)));
				out.add(o);
			}
			return ok("entities", out);
		});
		open("job/getJob.html", r -> {
			JsonObject j = st.get("jobs", r.i("id", 0));
			if (j == null)
				return fail("职位不存在");
			j.addProperty("viewCount", i(j, "viewCount") + 1);
			JsonObject o = jobJson(j, r);
			JsonObject fav = application(r, i(j, "id"), 2);
			o.addProperty("applicationId", fav == null ? 0 : i(fav, "id"));
			return ok("entity", o);
		});
		auth("job/listByModel.html", r -> {
			JsonObject c = company(r);
			if (c == null)
				return fail("仅企业用户可用");
			List<JsonObject> list = st.where("jobs", j -> i(j, "companyId") == i(c, "id"));
			list.sort(NEWEST);
			return ok("entities", jobs(page(list, r.i("cPg", 1)), r));
		});
		auth("m/job/delete.html", r -> {
			JsonObject c = company(r);
			int id = r.i("id", 0);
			if (c == null || !st.t("jobs").removeIf(j -> i(j, "id") == id && i(j, "companyId") == i(c, "id")))
				return fail("职位不存在");
			st.t("applications").removeIf(a -> i(a, "jobId") == id);
			return ok("msg", "删除成功");
		});
		open("job/searchHot.html", r -> {
			List<JsonObject> list = new ArrayList<>(st.t("jobs"));
			list.sort(Comparator.comparingInt((JsonObject j) -> i(j, "viewCount")).reversed());
			list = list.subList(0, Math.min(6, list.size()));
			int total = Math.max(1, list.stream().mapToInt(j -> i(j, "viewCount")).sum());
			JsonArray a = new JsonArray();
			for (JsonObject j : list)
				a.add(obj("id", i(j, "id"), "others", s(j, "title"), "ratio", i(j, "viewCount") * 100 / total));
			return ok("entities", a);
		});
		open("job/newJobList.do", r -> {
			List<JsonObject> list = new ArrayList<>(st.t("jobs"));
			list.sort(NEWEST);
			return ok("entities", jobs(page(list, 1), r));
		});
		open("news/shareDetail.html", r -> {
			JsonObject c = st.get("companies", r.i("id", 0));
			return c == null ? fail("企业不存在") : ok("entity", companyJson(c));
		});
		auth("m/application/addCollection.html", r -> {
			JsonObject j = st.get("jobs", r.i("jobId", 0));
			int stype = r.i("stype", 2);
			if (j == null)
				return fail("职位不存在");
			if (stype != 0 && application(r, i(j, "id"), stype) != null)
				return fail(stype == 2 ? "已收藏该职位" : "已投递过该职位");
			JsonObject a = obj("userId", i(r.user, "id"), "jobId", i(j, "id"), "stype", stype, "resumeId", 0, "resumeName", "",
					"resumeUserName", "", "applyStatus", "", "applyStatusId", "0");
			if (stype == 1) {
				JsonObject res = myResume(r, r.i("resumeId", 0));
				if (res == null)
					return fail("请选择简历");
				a.addProperty("resumeId", i(res, "id"));
				a.addProperty("resumeName", s(res, "resumeName"));
				a.addProperty("resumeUserName", r.has("resumeUserName") ? r.p("resumeUserName") : s(res, "name"));
				a.addProperty("applyStatus", "已投递");
				a.addProperty("applyStatusId", "1");
				res.addProperty("sendNum", i(res, "sendNum") + 1);
			}
			st.add("applications", a);
			return ok("msg", stype == 1 ? "投递成功" : stype == 2 ? "收藏成功" : "已记录", "id", i(a, "id"));
		});
		auth("m/application/getCollection.html", r -> {
			int stype = r.i("stype", 2);
			List<JsonObject> list = st.where("applications", a -> i(a, "userId") == i(r.user, "id") && i(a, "stype") == stype);
			list.sort(NEWEST);
			JsonArray out = new JsonArray();
			for (JsonObject a : page(list, r.i("cPg", 1)))
				out.add(applicationJson(a, r));
			return ok("entities", out);
		});
		auth("m/application/delete.html", r -> st.t("applications").removeIf(a -> i(a, "id") == r.i("id", 0) && i(a, "userId") == i(r.user, "id"))
				? ok("msg", "删除成功") : fail("记录不存在"));
		auth("m/browseHistory/listByModel.html", r -> {
			List<JsonObject> list = st.where("browseHistory", h -> i(h, "userId") == i(r.user, "id"));
			list.sort(NEWEST);
			JsonArray out = new JsonArray();
			for (JsonObject h : page(list, r.i("cPg", 1))) {
				JsonObject c = st.get("companies", i(h, "companyId"));
				out.add(obj("companyAddress", s(c, "address"), "createdTime", l(h, "createdTime"), "company", s(c, "name"),
						"companyId", i(c, "id"), "resumeName", s(st.get("resumes", i(h, "resumeId")), "resumeName")));
			}
			return ok("entities", out);
		});
		auth("m/company/resume/listByModel.html", r -> {
			JsonObject c = company(r);
			if (c == null)
				return fail("仅企业用户可用");
			List<JsonObject> list = received(c);
			list.removeIf(a -> r.i("jobId", 0) > 0 && i(a, "jobId") != r.i("jobId", 0));
			list.sort(NEWEST);
			JsonArray out = new JsonArray();
			for (JsonObject a : page(list, r.i("cPg", 1))) {
				JsonObject o = applicationJson(a, r);
				JsonObject res = st.get("resumes", i(a, "resumeId"));
				o.addProperty("address", s(res, "region"));
				o.addProperty("sex", b(res, "gender") ? "男" : "女");
				o.addProperty("number", s(res, "phone"));
				out.add(o);
			}
			return ok("entities", out);
		});
		auth("m/company/resume/delete.html", r -> {
			JsonObject c = company(r);
			for (JsonObject a : c == null ? new ArrayList<JsonObject>() : received(c))
				if (i(a, "id") == r.i("id", 0)) {
					a.addProperty("deletedByCompany", true);
					return ok("msg", "删除成功");
				}
			return fail("记录不存在");
		});
	}

	/** Applications (stype 1) to the company's jobs that the company has not deleted. */
	List<JsonObject> received(JsonObject company) {
		return st.where("applications", a -> i(a, "stype") == 1 && !b(a, "deletedByCompany")
				&& i(st.get("jobs", i(a, "jobId")), "companyId") == i(company, "id"));
	}

	private JsonObject applicationJson(JsonObject a, StubServer.Req r) {
		JsonObject j = st.get("jobs", i(a, "jobId"));
		JsonObject jj = j == null ? new JsonObject() : jobJson(j, r);
		JsonObject o = pick(a, "id userId jobId resumeId resumeName resumeUserName applyStatus applyStatusId createdTime");
		o.addProperty("applyType", i(a, "stype"));
		o.addProperty("jobName", s(jj, "title"));
		o.addProperty("companyName", s(jj, "company"));
		o.addProperty("companyId", i(jj, "companyId"));
		for (String k : new String[] {"address", "salary", "degree", "number", "phone", "industryId1"})
			o.addProperty(k, s(jj, k));
		o.addProperty("isDelegation", b(st.get("resumes", i(a, "resumeId")), "isDelegate"));
		o.addProperty("isDeleted", false);
		return o;
	}

	// ---- news, comments, messages ----

	private JsonObject newsJson(JsonObject n, StubServer.Req r) {
		JsonObject o = pick(n, "id type title contentSimple createdTime picture userId type2");
		JsonObject author = st.get("users", i(n, "userId"));
		// a link entry (type2 1) carries the page's address; an article carries its HTML body
		o.addProperty("content", i(n, "type2") == 1 ? r.base + "news/content.html?id=" + i(n, "id") : "<p>" + Pages.esc(s(n, "body")) + "</p>");
		o.addProperty("pictureSmall", s(n, "picture"));
		o.addProperty("tag", st.name("newsTags", i(n, "tagId"), "tag"));
		o.addProperty("commentNum", String.valueOf(st.where("comments", c -> i(c, "newsId") == i(n, "id") && i(c, "checkStatus") == 1).size()));
		o.addProperty("userName", s(author, "userName"));
		o.addProperty("userHeadPic", s(author, "headPic"));
		return o;
	}

	private static JsonObject withUser(JsonObject o, JsonObject user) {
		o.addProperty("userName", s(user, "userName"));
		o.addProperty("userHeadPic", s(user, "headPic"));
		return o;
	}

	private JsonObject mine(String table, StubServer.Req r, String fields) {
		List<JsonObject> list = st.where(table, x -> i(x, "userId") == i(r.user, "id"));
		list.sort(NEWEST);
		JsonArray out = new JsonArray();
		for (JsonObject x : page(list, r.i("cPg", 1)))
			out.add(withUser(pick(x, fields), r.user));
		return ok("entities", out);
	}

	private void news() {
		open("news/overviewListByModel.html", r -> {
			List<JsonObject> list = st.where("news", n -> (!r.has("type") || i(n, "type") == r.i("type", 0))
					&& (r.i("tagId", 0) <= 0 || i(n, "tagId") == r.i("tagId", 0)) && s(n, "title").contains(r.p("title")));
			list.sort(NEWEST);
			JsonArray out = new JsonArray();
			for (JsonObject n : page(list, r.i("cPg", 1)))
				out.add(newsJson(n, r));
			return ok("entities", out);
		});
		open("news/detail.html", r -> {
			JsonObject n = st.get("news", r.i("id", 0));
			return n == null ? fail("新闻不存在") : ok("entity", newsJson(n, r));
		});
		open("comment/listByModel.html", r -> {
			JsonObject n = st.get("news", r.i("newsId", 0));
			List<JsonObject> list = st.where("comments", c -> i(c, "newsId") == r.i("newsId", 0)
					&& (i(c, "checkStatus") == 1 || (r.user != null && i(c, "userId") == i(r.user, "id"))));
			list.sort(NEWEST);
			JsonArray out = new JsonArray();
			for (JsonObject c : page(list, r.i("cPg", 1))) {
				JsonObject o = withUser(pick(c, "id newsId userId comment checkStatus createdTime"), st.get("users", i(c, "userId")));
				o.addProperty("newsTitle", s(n, "title"));
				out.add(o);
			}
			return ok("entities", out);
		});
		auth("comment/addComment.html", r -> {
			if (st.get("news", r.i("newsId", 0)) == null || !r.has("comment"))
				return fail("评论内容不能为空");
			st.add("comments", obj("newsId", r.i("newsId", 0), "userId", i(r.user, "id"), "comment", r.p("comment"), "checkStatus", 0));
			return ok("msg", "评论成功，等待审核");
		});
		auth("comment/leaveMessage.html", r -> {
			if (!r.has("content"))
				return fail("留言内容不能为空");
			st.add("leaveMessages", obj("userId", i(r.user, "id"), "content", r.p("content"), "hasRead", false, "isDeleted", false,
					"answer", "", "answerUserId", 0, "answerTime", 0));
			return ok("msg", "留言成功");
		});
		auth("comment/listMessage.html", r -> mine("leaveMessages", r, "id userId content createdTime hasRead isDeleted answer answerUserId answerTime"));
		auth("m/message/listByModel.html", r -> {
			long after = r.has("currentTime") ? date(r.p("currentTime")) : 0;
			JsonObject o = mine("messages", r, "id userId content createdTime hasRead isDeleted");
			o.add("entities", arr(filterAfter(o.getAsJsonArray("entities"), after)));
			for (JsonObject m : st.where("messages", m -> i(m, "userId") == i(r.user, "id")))
				m.addProperty("hasRead", true);
			return o;
		});
		open("module/marquee.html", r -> ok("entity", s(st.settings, "marquee")));
		open("sysVersion/getNewSystemVersion.html", r -> ok("entity", st.settings.getAsJsonObject("version")));
		open("module/list.html", r -> {
			long week = System.currentTimeMillis() - 7 * DAY;
			Map<String, Integer> counts = new LinkedHashMap<>();
			counts.put("公司新闻", st.where("news", n -> i(n, "type") == 0 && l(n, "createdTime") >= week).size());
			counts.put("培训信息", st.where("news", n -> i(n, "type") == 1 && l(n, "createdTime") >= week).size());
			if (r.i("stype", 0) == 2) {
				counts.put("问卷调查", st.where("questionnaires", q -> l(q, "createdTime") >= week).size());
				JsonObject c = company(r);
				counts.put("投递者简历", c == null ? 0 : (int) received(c).stream().filter(a -> l(a, "createdTime") >= week).count());
			} else {
				counts.put("我要找工作", st.where("jobs", j -> l(j, "createdTime") >= week).size());
				counts.put("交流中心", st.where("posts", p -> l(p, "createdTime") >= week).size());
			}
			JsonArray out = new JsonArray();
			for (Map.Entry<String, Integer> e : counts.entrySet())
				if (e.getValue() > 0)
					out.add(obj("name", e.getKey(), "sign", String.valueOf(e.getValue())));
			return ok("entities", out);
		});
	}

	private static List<JsonObject> filterAfter(JsonArray a, long after) {
		List<JsonObject> out = new ArrayList<>();
		for (int n = 0; n < a.size(); n++)
			if (l(a.get(n).getAsJsonObject(), "createdTime") > after)
				out.add(a.get(n).getAsJsonObject());
		return out;
	}

	// ---- questionnaires, legal aid, exchange community ----

	private JsonObject postJson(JsonObject p) {
		JsonObject o = pick(p, "id createdTime reply userId targetId targetUserName content isAnonymous moduleId picturePath");
		JsonObject u = st.get("users", i(p, "userId"));
		o.addProperty("userName", b(p, "isAnonymous") ? "匿名" : s(u, "userName"));
		o.addProperty("userHeadPic", b(p, "isAnonymous") ? "" : s(u, "headPic"));
		JsonArray replys = new JsonArray();
		for (JsonObject x : st.where("posts", x -> i(x, "targetId") == i(p, "id")))
			replys.add(postJson(x));
		o.add("replys", replys);
		return o;
	}

	private JsonObject posts(List<JsonObject> list, StubServer.Req r) {
		list.sort(NEWEST);
		JsonArray out = new JsonArray();
		for (JsonObject p : page(list, r.i("cPg", 1)))
			out.add(postJson(p));
		return ok("entities", out);
	}

	private void removePost(int id) {
		for (JsonObject x : st.where("posts", x -> i(x, "targetId") == id))
			removePost(i(x, "id"));
		st.t("posts").removeIf(x -> i(x, "id") == id);
	}

	private void community() {
		auth("m/questionnaire/listByModel.html", r -> {
			List<JsonObject> list = new ArrayList<>(st.t("questionnaires"));
			list.sort(NEWEST);
			return ok("entities", arr(page(list, r.i("cPg", 1)).stream().map(q -> pick(q, "id title createdTime")).collect(Collectors.toList())));
		});
		auth("m/questionnaireRecord/getRecords.html", r -> mine("questionnaireRecords", r, "id createdTime isDeleted questionnaireId questionnaireName score userId"));
		auth("m/questionnaireRecord/delete.html", r -> st.t("questionnaireRecords").removeIf(q -> i(q, "id") == r.i("id", 0) && i(q, "userId") == i(r.user, "id"))
				? ok("msg", "删除成功") : fail("记录不存在"));
		auth("m/legalAid/listByModel.html", r -> {
			List<JsonObject> list = st.where("legalAids", a -> (r.has("userId") ? i(a, "userId") == i(r.user, "id") : i(a, "checkStatus") == 1)
					&& s(a, "title").contains(r.p("title")));
			list.sort(NEWEST);
			JsonArray out = new JsonArray();
			for (JsonObject a : page(list, r.i("cPg", 1))) {
				JsonObject o = pick(a, "id userId checkStatus isDeleted title content createdTime reply replyTime");
				o.addProperty("usetId", i(a, "userId"));
				o.addProperty("userName", s(st.get("users", i(a, "userId")), "userName"));
				out.add(o);
			}
			return ok("entities", out);
		});
		auth("m/legalAid/addAid.html", r -> {
			if (!r.has("title") || !r.has("content"))
				return fail("标题和内容不能为空");
			st.add("legalAids", obj("userId", i(r.user, "id"), "title", r.p("title"), "content", r.p("content"), "checkStatus", 0,
					"reply", "", "replyTime", 0, "isDeleted", false));
			return ok("msg", "提交成功，等待回复");
		});
		auth("m/exchangeModule/list.html", r -> ok("entities", arr(st.t("exchangeModules"))));
		auth("m/exchangeModule/reply/listByModel.html", r -> {
			int target = r.has("targetId") ? r.i("targetId", -1) : -1;
			return posts(st.where("posts", p -> i(p, "moduleId") == r.i("moduleId", 0) && (!r.has("checkStatus") || i(p, "checkStatus") == r.i("checkStatus", 3))
					&& (r.has("content") ? s(p, "content").contains(r.p("content")) : i(p, "targetId") == target)), r);
		});
		auth("m/exchangeModule/reply/searchMy.html", r -> posts(st.where("posts", p -> i(p, "moduleId") == r.i("moduleId", 0)
				&& i(p, "userId") == i(r.user, "id")), r));
		auth("m/exchangeModule/reply/add.html", r -> {
			JsonObject m = st.get("exchangeModules", r.i("moduleId", 0));
			int target = r.has("targetId") ? r.i("targetId", -1) : -1;
			if (m == null)
				return fail("版块不存在");
			if (target > 0 && (!b(m, "canReply") || st.get("posts", target) == null))
				return fail("该内容不能回复");
			if (!r.has("content") && r.files.isEmpty())
				return fail("内容不能为空");
			List<String> pics = new ArrayList<>();
			for (int n = 1; n <= 3; n++)
				if (r.files.containsKey("picUpLoad" + n))
					pics.add(st.saveUpload(r.fileNames.get("picUpLoad" + n), r.files.get("picUpLoad" + n)));
			JsonObject p = st.add("posts", obj("moduleId", i(m, "id"), "userId", i(r.user, "id"), "targetId", target,
					"targetUserId", r.i("targetUserId", 0), "targetUserName", r.p("targetUserName"), "content", r.p("content"),
					"isAnonymous", b(m, "canAnonymous") && Boolean.parseBoolean(r.p("isAnonymous")), "picturePath", String.join(",", pics),
					"reply", "", "checkStatus", 3));
			return ok("msg", "发布成功", "id", i(p, "id"));
		});
		auth("m/exchangeModule/reply/delete.do", r -> {
			JsonObject p = st.get("posts", r.i("id", 0));
			if (p == null || i(p, "userId") != i(r.user, "id"))
				return fail("只能删除自己发布的内容");
			removePost(i(p, "id"));
			return ok("msg", "删除成功");
		});
	}

	// ---- phone-credit top-up (a stand-in: requests are recorded in progress and never complete) ----

	private int reservedThisMonth(JsonObject user) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		long start = c.getTimeInMillis() / 60000 * 60000;
		return st.where("tsLogs", t -> i(t, "userId") == i(user, "id") && l(t, "createdTime") >= start && i(t, "checkStatus") != 4)
				.stream().mapToInt(t -> i(t, "charge")).sum();
	}

	private JsonObject logs(String table, StubServer.Req r) {
		List<JsonObject> list = st.where(table, x -> i(x, "userId") == i(r.user, "id"));
		list.sort(NEWEST);
		return ok("entities", arr(r.has("cPg") ? page(list, r.i("cPg", 1)) : list));
	}

	private void topUp() {
		auth("m/rechargeLog/recharge.html", r -> {
			int charge = r.i("charge", 0);
			JsonObject acct = st.first("telAccounts", a -> i(a, "userId") == i(r.user, "id"));
			if (charge <= 0 || !r.p("phoneNum").matches("1\\d{10}"))
				return fail("请选择充值金额并输入正确的手机号码");
			int pending = st.where("rechargeLogs", x -> i(x, "userId") == i(r.user, "id") && i(x, "checkStatus") == 2).stream().mapToInt(x -> i(x, "charge")).sum();
			if (charge > i(acct, "surplusCharge") - pending)
				return fail("余额不足（含处理中的充值）");
			st.add("rechargeLogs", obj("userId", i(r.user, "id"), "userName", s(r.user, "userName"), "charge", charge,
					"phoneNum", Long.parseLong(r.p("phoneNum")), "checkStatus", 2, "orderSuccessTime", 0, "descript", "充值处理中"));
			return ok("msg", "充值申请已提交，正在处理");
		});
		auth("m/telChargeTs/log/telChargeTs.html", r -> {
			int charge = r.i("charge", 0), limit = i(st.settings, "telChargeTsUpperLimit");
			if (charge <= 0)
				return fail("请输入预充值金额");
			if (reservedThisMonth(r.user) + charge > limit)
				return fail("超出本月预充值上限" + limit + "元");
			st.add("tsLogs", obj("userId", i(r.user, "id"), "userName", s(r.user, "userName"), "charge", charge,
					"phoneNum", Long.parseLong("0" + s(r.user, "phoneNumber")), "checkStatus", 2, "orderSuccessTime", 0, "descript", "预充值处理中"));
			return ok("msg", "预充值申请已提交");
		});
		auth("m/telChargeTs/getTsInfo.html", r -> ok("presentMTsCharge", String.valueOf(reservedThisMonth(r.user)),
				"telChargeTsUpperLimit", s(st.settings, "telChargeTsUpperLimit")));
		auth("m/telChargeTs/detail.html", r -> {
			JsonObject acct = st.first("telAccounts", a -> i(a, "userId") == i(r.user, "id"));
			return ok("entity", acct != null ? pick(acct, "id userId surplusCharge totalCharge isDeleted createdTime")
					: obj("id", 0, "userId", i(r.user, "id"), "surplusCharge", 0, "totalCharge", 0, "isDeleted", false, "createdTime", 0));
		});
		auth("m/rechargeLog/listByModel.html", r -> logs("rechargeLogs", r));
		auth("m/telChargeTs/log/listByModel.html", r -> logs("tsLogs", r));
	}

	// ---- company tools (address book, agreements, contracts, costs), ads and the help robot ----

	private int companyOf(StubServer.Req r) {
		return r.user == null ? 0 : i(r.user, "associationCompanyId");
	}

	private JsonObject contracts(StubServer.Req r, java.util.function.Predicate<JsonObject> f) {
		if (company(r) == null)
			return fail("仅企业用户可用");
		List<JsonObject> list = st.where("employees", e -> i(e, "CompanyId") == companyOf(r) && f.test(e));
		JsonArray out = new JsonArray();
		for (JsonObject e : page(list, r.i("cPg", 1)))
			out.add(obj("name", s(e, "EmpName"), "iDCard", s(e, "IDCard"), "departmentName", s(e, "Depart"), "contractNo", s(e, "contractNo"),
					"beginDate", s(e, "beginDate"), "endDate", s(e, "endDate"), "contractLength", s(e, "contractLength"),
					"enterDutyDate", s(e, "enterDutyDate"), "workState", s(e, "workState"), "memo", s(e, "memo"), "useWay", s(e, "UseWay")));
		return ok("counts", list.size(), "entities", out);
	}

	private void companyTools() {
		open("advertisement/overviewListByModel.do", r -> {
			List<JsonObject> list = st.where("ads", a -> !r.has("type") || i(a, "type") == r.i("type", 0));
			list.sort(Comparator.comparingInt(a -> i(a, "orderNumber")));
			JsonArray out = new JsonArray();
			for (JsonObject a : page(list, r.i("cPg", 1))) {
				JsonObject o = pick(a, "id orderNumber picture title type");
				o.addProperty("content", r.base + "advertisement/content.html?id=" + i(a, "id"));
				o.addProperty("createdTime", String.valueOf(l(a, "createdTime")));
				o.addProperty("isDeleted", false);
				out.add(o);
			}
			return ok("entities", out);
		});
		open("advertisement/updateADAccessTimesByKey.do", r -> {
			JsonObject a = st.get("ads", r.i("id", 0));
			if (a == null)
				return fail("广告不存在");
			a.addProperty("accessTimes", i(a, "accessTimes") + 1);
			return ok("accessTimes", i(a, "accessTimes"));
		});
		open("knowledge/getAssociationRobot.do", r -> {
			String ask = r.p("keyStr");
			String best = s(st.settings, "robotDefault");
			int bestHits = 0;
			for (JsonObject k : st.t("knowledge")) {
				int hits = 0;
				for (int n = 0; n < k.getAsJsonArray("keys").size(); n++)
					if (ask.contains(k.getAsJsonArray("keys").get(n).getAsString()))
						hits++;
				if (hits > bestHits) {
					bestHits = hits;
					best = s(k, "answer");
				}
			}
			return ok("result", best);
		});
		open("contact/overviewListByModel.do", r -> {
			JsonArray out = new JsonArray();
			for (JsonObject dep : st.where("departments", x -> companyOf(r) == 0 || i(x, "companyId") == companyOf(r))) {
				JsonObject o = pick(dep, "id departmentName pic isDeleted");
				o.addProperty("num", st.where("contacts", c -> i(c, "departmentId") == i(dep, "id")).size());
				out.add(o);
			}
			return ok("entities", out);
		});
		open("contact/selectEntryListByDepartmentId.do", r -> {
			JsonObject dep = st.get("departments", r.i("departmentId", 0));
			JsonArray out = new JsonArray();
			// an entry's departmentName is the person's name (the entry class has no other name field)
			for (JsonObject c : st.where("contacts", c -> i(c, "departmentId") == i(dep, "id"))) {
				JsonObject o = pick(c, "id position tel");
				o.addProperty("departmentName", s(c, "name"));
				out.add(o);
			}
			return ok("entities", out);
		});
		auth("agreement/listByModel.html", r -> company(r) == null ? fail("仅企业用户可用")
				: ok("entities", arr(st.where("agreements", a -> i(a, "companyId") == companyOf(r)).stream()
						.map(a -> {
							JsonObject o = pick(a, "id companyId title type remarks picture validity createdTime");
							o.addProperty("startTime", String.valueOf(date(s(a, "startTime"))));
							o.addProperty("endTime", String.valueOf(date(s(a, "endTime"))));
							return o;
						}).collect(Collectors.toList()))));
		auth("contractsearch/searchEpmloyeeContractsByName.do", r -> contracts(r, e -> s(e, "EmpName").contains(r.p("searchKey"))));
		auth("contractsearch/searchEpmloyeeContractsByWorkState.do", r -> contracts(r, e -> s(e, "workState").equals(r.p("workState"))));
		auth("m/companyCost/getCompanyCost.do", r -> {
			if (company(r) == null)
				return fail("仅企业用户可用");
			JsonObject t = service.totals(companyOf(r), ServiceApi.ym(r, "yearStart", "monthStart", 0), ServiceApi.ym(r, "yearEnd", "monthEnd", 999999));
			JsonObject e = new JsonObject();
			String[][] map = {{"payTotal", "total"}, {"pfTotal", "pf"}, {"wagesTotal", "gross"}, {"agentTax", "tax"}, {"c_ITotal", "cIns"},
					{"p_ITotal", "pIns"}, {"c_PFCost", "C_PF"}, {"p_PFCost", "P_PF"}, {"m_Cost", "fee"}, {"c_DICost", "C_DI"},
					{"c_FMCost", "C_FM"}, {"c_IMCost", "C_IM"}, {"c_OICost", "C_OI"}, {"c_WICost", "C_WI"}, {"p_DICost", "P_DI"},
					{"p_OICost", "P_OI"}, {"p_WICost", "P_WI"}};
			for (String[] kv : map)
				e.addProperty(kv[0], String.valueOf(l(t, kv[1])));
			return ok("entity", e);
		});
	}
}
