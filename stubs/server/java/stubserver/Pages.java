/*
 * Replacement of the app's server for local runs and tests (stubs/server): the pages the app
 * opens in WebViews (news content, job descriptions, ads, agreement details, the top-up
 * agreement, cost reports, the company statistics pages, a candidate's resume, questionnaires).
 * They are plain HTML built from the store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.DAY;
import static stubserver.Store.b;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.obj;
import static stubserver.Store.s;

/** HTML pages of the main server. */
final class Pages {

	private final MainApi api;
	private final Store st;
	private final ServiceApi service;

	Pages(MainApi api, Store st, ServiceApi service) {
		this.api = api;
		this.st = st;
		this.service = service;
	}

	void register(Map<String, MainApi.H> open) {
		String[][] none = {};
		open.put("news/content.html", r -> {
			JsonObject n = st.get("news", r.i("id", 0));
			return n == null ? page("新闻不存在", "") : page(s(n, "title"), "<p>" + esc(st.name("newsTags", i(n, "tagId"), "tag")) + " "
					+ date(l(n, "createdTime")) + " " + esc(s(st.get("users", i(n, "userId")), "userName")) + "</p><p>" + esc(s(n, "body")) + "</p>");
		});
		open.put("job/description.html", r -> {
			JsonObject j = st.get("jobs", r.i("id", 0));
			if (j == null)
				return page("职位不存在", "");
			JsonObject o = api.jobJson(j, r);
			return page(s(o, "title"), table(new String[] {"公司", "薪资", "地区", "学历", "经验", "人数", "福利", "地址", "电话"}, none,
					new String[] {s(o, "company"), s(o, "salary"), s(o, "region"), s(o, "degree"), s(o, "yearLimit"), s(o, "number"),
							s(o, "welfares"), s(o, "address"), s(o, "phone")}) + "<p>" + esc(s(j, "detail")) + "</p>");
		});
		open.put("advertisement/content.html", r -> {
			JsonObject a = st.get("ads", r.i("id", 0));
			return a == null ? page("内容不存在", "") : page(s(a, "title"), "<p>" + esc(s(a, "body")) + "</p>");
		});
		open.put("agreement/getagreementdetails.do.html", r -> {
			JsonObject a = st.get("agreements", r.i("id", 0));
			return a == null ? page("协议不存在", "") : page(s(a, "title"), table(new String[] {"类型", "有效期", "起止日期", "备注"}, none,
					new String[] {s(a, "type"), s(a, "validity") + "年", s(a, "startTime") + " 至 " + s(a, "endTime"), s(a, "remarks")})
					+ "<p>" + esc(s(a, "body")) + "</p>");
		});
		open.put("base/m/huafeixieyi.html", r -> page("话费充值服务协议", "<p>" + esc(s(st.settings, "rechargeAgreement")) + "</p>"));
		open.put("m/reportform/getmonthreport.do", r -> report(r, false));
		open.put("m/reportform/gettotalreport.do", r -> report(r, true));
		open.put("m/company/resume/mapplicationrecivercount.html", r -> {
			JsonObject c = api.company(r);
			if (c == null)
				return page("简历情况", "<p>请先登录企业账号</p>");
			List<String[]> rows = new ArrayList<>();
			for (JsonObject j : st.where("jobs", j -> i(j, "companyId") == i(c, "id")))
				rows.add(new String[] {s(j, "title"), s(j, "viewCount"), count(j, 1), count(j, 2), count(j, 0)});
			return page("简历情况", table(new String[] {"职位", "浏览", "投递", "收藏", "来电"}, rows.toArray(new String[0][]), null));
		});
		open.put("m/company/resume/mindustryinfocount.html", r -> {
			JsonObject c = api.company(r);
			if (c == null)
				return page("投递情况", "<p>请先登录企业账号</p>");
			Map<String, Integer> days = new TreeMap<>();
			for (int n = 6; n >= 0; n--)
				days.put(date(System.currentTimeMillis() - n * DAY), 0);
			for (JsonObject a : api.received(c))
				days.computeIfPresent(date(l(a, "createdTime")), (k, v) -> v + 1);
			List<String[]> rows = new ArrayList<>();
			for (Map.Entry<String, Integer> e : days.entrySet())
				rows.add(new String[] {e.getKey(), String.valueOf(e.getValue())});
			return page("近7天投递情况", table(new String[] {"日期", "投递数"}, rows.toArray(new String[0][]), null));
		});
		open.put("m/company/resume/tominfocount.html", r -> {
			Map<String, int[]> byIndustry = new TreeMap<>();
			for (JsonObject j : st.t("jobs")) {
				int[] v = byIndustry.computeIfAbsent(s(api.jobJson(j, r), "industry"), k -> new int[2]);
				v[0]++;
				v[1] += i(j, "number");
			}
			List<String[]> rows = new ArrayList<>();
			for (Map.Entry<String, int[]> e : byIndustry.entrySet())
				rows.add(new String[] {e.getKey(), String.valueOf(e.getValue()[0]), String.valueOf(e.getValue()[1])});
			return page("行业信息", table(new String[] {"行业", "职位数", "招聘人数"}, rows.toArray(new String[0][]), null));
		});
		open.put("m/jobresume/brow.html", this::resume);
		open.put("m/questionnaire/question/getdetail.html", r -> {
			JsonObject q = st.get("questionnaires", r.i("questionnaireId", 0));
			if (q == null)
				return page("问卷不存在", "");
			StringBuilder f = new StringBuilder("<form method=\"post\" action=\"" + r.base + "m/questionnaire/answers.html\">");
			f.append("<input type=\"hidden\" name=\"questionnaireId\" value=\"").append(i(q, "id")).append("\">");
			f.append("<input type=\"hidden\" name=\"userId\" value=\"").append(esc(r.p("userId"))).append("\">");
			JsonArray qs = q.getAsJsonArray("questions");
			for (int n = 0; n < qs.size(); n++) {
				JsonObject one = qs.get(n).getAsJsonObject();
				f.append("<p>").append(n + 1).append(". ").append(esc(s(one, "q"))).append("</p>");
				JsonArray opts = one.getAsJsonArray("options");
				for (int k = 0; k < opts.size(); k++)
					f.append("<label><input type=\"radio\" name=\"q").append(n).append("\" value=\"").append(k).append("\">")
							.append(esc(opts.get(k).getAsJsonArray().get(0).getAsString())).append("</label><br>");
			}
			return page(s(q, "title"), f.append("<p><input type=\"submit\" value=\"提交\"></p></form>").toString());
		});
		open.put("m/questionnaire/answers.html", r -> {
			JsonObject q = st.get("questionnaires", r.i("questionnaireId", 0));
			JsonObject u = r.user != null ? r.user : st.get("users", r.i("userId", 0));
			if (q == null || u == null)
				return page("提交失败", "<p>问卷不存在或未登录</p>");
			JsonArray qs = q.getAsJsonArray("questions"), answers = new JsonArray();
			int score = 0;
			for (int n = 0; n < qs.size(); n++) {
				JsonArray opts = qs.get(n).getAsJsonObject().getAsJsonArray("options");
				int k = r.i("q" + n, -1);
				if (k < 0 || k >= opts.size())
					return page("提交失败", "<p>请回答全部问题</p>");
				answers.add(k);
				score += opts.get(k).getAsJsonArray().get(1).getAsInt();
			}
			st.add("questionnaireRecords", obj("userId", i(u, "id"), "questionnaireId", i(q, "id"), "questionnaireName", s(q, "title"),
					"score", String.valueOf(score), "answers", answers, "isDeleted", false));
			return page("提交成功", "<p>感谢参与《" + esc(s(q, "title")) + "》，您的得分：" + score + "</p>");
		});
		open.put("m/questionnaire/getquestionnairerecorddetail.html", r -> {
			JsonObject q = st.get("questionnaires", r.i("questionnaireId", 0));
			int user = r.user != null ? i(r.user, "id") : r.i("userId", 0);
			JsonObject rec = null;
			for (JsonObject x : st.where("questionnaireRecords", x -> i(x, "questionnaireId") == r.i("questionnaireId", 0) && i(x, "userId") == user))
				rec = x;
			if (q == null || rec == null)
				return page("问卷记录", "<p>没有找到答题记录</p>");
			JsonArray qs = q.getAsJsonArray("questions"), answers = rec.getAsJsonArray("answers");
			List<String[]> rows = new ArrayList<>();
			for (int n = 0; n < qs.size() && n < answers.size(); n++)
				rows.add(new String[] {s(qs.get(n).getAsJsonObject(), "q"),
						qs.get(n).getAsJsonObject().getAsJsonArray("options").get(answers.get(n).getAsInt()).getAsJsonArray().get(0).getAsString()});
			return page(s(q, "title"), "<p>" + date(l(rec, "createdTime")) + " 得分：" + esc(s(rec, "score")) + "</p>"
					+ table(new String[] {"问题", "您的回答"}, rows.toArray(new String[0][]), null));
		});
	}

	private String count(JsonObject job, int stype) {
		return String.valueOf(st.where("applications", a -> i(a, "jobId") == i(job, "id") && i(a, "stype") == stype).size());
	}

	/** Company cost report of the company user given by id: by month, or by year when total. */
	private StubServer.Page report(StubServer.Req r, boolean total) {
		JsonObject u = st.get("users", r.i("id", 0));
		int company = u == null ? 0 : i(u, "associationCompanyId");
		Map<String, JsonObject> groups = new TreeMap<>();
		for (JsonObject m : service.monthCosts(company, 0, 999999)) {
			String key = total ? i(m, "Year") + "年" : String.format(Locale.ROOT, "%d年%02d月", i(m, "Year"), i(m, "Month"));
			JsonObject g = groups.computeIfAbsent(key, k -> new JsonObject());
			for (String f : new String[] {"people", "gross", "pIns", "cIns", "pf", "tax", "net", "fee", "total"})
				g.addProperty(f, l(g, f) + l(m, f));
		}
		List<String[]> rows = new ArrayList<>();
		for (Map.Entry<String, JsonObject> e : groups.entrySet()) {
			JsonObject g = e.getValue();
			rows.add(new String[] {e.getKey(), s(g, "people"), s(g, "gross"), s(g, "pIns"), s(g, "cIns"), s(g, "pf"), s(g, "tax"), s(g, "net"),
					s(g, "fee"), s(g, "total")});
		}
		return page((total ? "年度汇总报表 " : "月度报表 ") + service.companyName(company), rows.isEmpty() ? "<p>暂无数据</p>"
				: table(new String[] {total ? "年份" : "月份", "人次", "应发工资", "个人社保", "单位社保", "公积金", "个税", "实发工资", "服务费", "费用合计"},
						rows.toArray(new String[0][]), null));
	}

	/** A resume as a company sees it; a company user's view is recorded for the owner's "who viewed me". */
	private StubServer.Page resume(StubServer.Req r) {
		JsonObject res = st.get("resumes", r.i("id", 0));
		JsonObject c = api.company(r);
		boolean owner = res != null && r.user != null && i(res, "userId") == i(r.user, "id");
		boolean applied = res != null && c != null && api.received(c).stream().anyMatch(a -> i(a, "resumeId") == i(res, "id"));
		if (res == null || !(owner || applied || (c != null && i(res, "isPublic") == 1)))
			return page("简历", "<p>简历不存在或未公开</p>");
		if (c != null) {
			st.add("browseHistory", obj("userId", i(res, "userId"), "resumeId", i(res, "id"), "companyId", i(c, "id")));
			res.addProperty("browseNum", i(res, "browseNum") + 1);
			st.add("messages", obj("userId", i(res, "userId"), "content", s(c, "name") + "查看了您的简历《" + s(res, "resumeName") + "》",
					"hasRead", false, "isDeleted", false));
		}
		String[][] none = {};
		StringBuilder h = new StringBuilder(table(new String[] {"姓名", "性别", "出生日期", "学历", "工作年限", "现居地", "求职状态", "手机"}, none,
				new String[] {s(res, "name"), b(res, "gender") ? "男" : "女", date(l(res, "birthday")), s(res, "degree"), s(res, "workingYears"),
						s(res, "region"), s(res, "jobStatus"), s(res, "phone")}));
		for (JsonObject w : api.section("wishes", i(res, "id")))
			h.append("<h4>求职意向</h4>").append(table(new String[] {"地区", "行业", "职位", "薪资"}, none,
					new String[] {s(w, "region"), s(w, "industry"), s(w, "position"), s(w, "salary")}));
		List<String[]> rows = new ArrayList<>();
		for (JsonObject w : api.section("workExperiences", i(res, "id")))
			rows.add(new String[] {date(l(w, "startDate")) + " 至 " + date(l(w, "endDate")), s(w, "company"), s(w, "position"), s(w, "jobDescription")});
		h.append("<h4>工作经历</h4>").append(table(new String[] {"时间", "公司", "职位", "描述"}, rows.toArray(new String[0][]), null));
		rows.clear();
		for (JsonObject e : api.section("educations", i(res, "id")))
			rows.add(new String[] {date(l(e, "startDate")) + " 至 " + date(l(e, "endDate")), s(e, "school"), s(e, "major"), s(e, "degree")});
		h.append("<h4>教育经历</h4>").append(table(new String[] {"时间", "学校", "专业", "学历"}, rows.toArray(new String[0][]), null));
		rows.clear();
		for (JsonObject e : api.section("languageSkills", i(res, "id")))
			rows.add(new String[] {s(e, "language"), s(e, "languageDescription")});
		h.append("<h4>语言能力</h4>").append(table(new String[] {"语言", "水平"}, rows.toArray(new String[0][]), null));
		return page(s(res, "resumeName"), h.toString());
	}

	// ---- HTML helpers ----

	static StubServer.Page page(String title, String body) {
		return new StubServer.Page("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
				+ "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;padding:8px}table{border-collapse:collapse;width:100%}"
				+ "td,th{border:1px solid #ccc;padding:4px}</style></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
	}

	/** A table with a header row and rows; with one record, the header is shown as the first column instead. */
	static String table(String[] head, String[][] rows, String[] record) {
		StringBuilder t = new StringBuilder("<table>");
		if (record != null) {
			for (int n = 0; n < head.length; n++)
				t.append("<tr><th>").append(esc(head[n])).append("</th><td>").append(esc(record[n])).append("</td></tr>");
			return t.append("</table>").toString();
		}
		t.append("<tr>");
		for (String h : head)
			t.append("<th>").append(esc(h)).append("</th>");
		t.append("</tr>");
		for (String[] row : rows) {
			t.append("<tr>");
			for (String v : row)
				t.append("<td>").append(esc(v)).append("</td>");
			t.append("</tr>");
		}
		return t.append("</table>").toString();
	}

	static String esc(String v) {
		return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String date(long ms) {
		return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(ms));
	}
}
