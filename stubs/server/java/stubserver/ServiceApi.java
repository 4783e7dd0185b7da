/*
 * Replacement of the app's server for local runs and tests (stubs/server): the HR service host
 * (203.0.113.x ServiceForApp.ashx: linked companies, staff data, company costs) and the
 * wages/fund service host (serviceforapp.ashx: wages lists and details, social insurance and
 * housing fund records). Everything is computed from the employees and payroll rows of the store
 * and the contribution rates of the seed; AuthCode is not checked.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubserver.Store.arr;
import static stubserver.Store.d;
import static stubserver.Store.i;
import static stubserver.Store.obj;
import static stubserver.Store.s;

/** The ashx endpoints and the payroll arithmetic shared with the main server's cost pages. */
final class ServiceApi {

	private static final String[] COST_SUMS = {"DI", "OI", "IM", "WI", "FM"};
	private static final String[] P_PARTS = {"OI", "DI", "WI", "LDI", "CI"};
	private static final String[] C_PARTS = {"OI", "DI", "WI", "IM", "FM", "LDI", "CI"};

	private final Store store;

	ServiceApi(Store store) {
		this.store = store;
	}

	/** Host B (203.0.113.x ServiceForApp.ashx). */
	JsonObject hr(String method, StubServer.Req r) {
		switch (method.toLowerCase()) {
		case "querycompanycost": {
			JsonArray data = new JsonArray();
			for (JsonObject m : monthCosts(r.i("CompanyId", 0), ym(r, "StartYear", "StartMonth", 0), ym(r, "EndYear", "EndMonth", 999999))) {
				JsonObject item = new JsonObject();
				String[][] map = {{"WagesTotal", "gross"}, {"CurrWagesTotal", "net"}, {"MWTVCost", "fee"},
						{"SSCost", "ss"}, {"P_SSCost", "pIns"}, {"C_SSCost", "cIns"}, {"BunsSSCost", "repay"},
						{"PFCost", "pf"}, {"P_PFCost", "P_PF"}, {"C_PFCost", "C_PF"}, {"OtherCost", "repay"},
						{"AgentTax", "tax"}, {"ActualCost", "net"}, {"CostTotal", "total"}};
				for (String[] kv : map)
					item.addProperty(kv[0], String.valueOf(Store.l(m, kv[1])));
				data.add(obj("CompanyName", companyName(i(m, "CompanyId")), "CompanyId", i(m, "CompanyId"),
						"CostTitle", i(m, "Year") + "年" + i(m, "Month") + "月费用", "Year", i(m, "Year"),
						"Month", i(m, "Month"), "CoseItem", item));
			}
			return obj("ErrorCode", 0, "ErrorMessages", "", "status", "200", "Data", data);
		}
		case "querycompany": {
			Set<Integer> ids = new LinkedHashSet<>();
			if (r.user != null && i(r.user, "userType") == 2)
				ids.add(i(r.user, "associationCompanyId"));
			else if (r.user != null)
				for (JsonObject e : store.where("employees", e -> s(e, "IDCard").equals(s(r.user, "idCardNum"))))
					ids.add(i(e, "CompanyId"));
			else
				return obj("ErrorCode", 1, "ErrorMessages", "请先登录", "Data", new JsonArray());
			JsonArray data = new JsonArray();
			for (int id : ids)
				data.add(obj("CompanyId", id, "CompanyName", companyName(id)));
			return obj("ErrorCode", 0, "ErrorMessages", "", "Data", data);
		}
		case "queryempcount":
			return obj("ErrorCode", 0, "ErrorMessages", "", "Data", arr(Collections.singletonList(obj("EmpCount", String.valueOf(staff(r).size())))));
		case "queryempdata":
		case "queryempdatanew": {
			if (method.equalsIgnoreCase("queryempdatanew") && !r.has("IDCard"))
				return obj("ErrorCode", 1, "ErrorMessages", "身份证号不能为空", "Data", new JsonArray());
			JsonArray data = new JsonArray();
			for (JsonObject e : r.has("IDCard") ? employees(r) : staff(r))
				data.add(obj("Address", s(e, "Address"), "CompanyId", i(e, "CompanyId"), "CompanyName", companyName(i(e, "CompanyId")),
						"Depart", s(e, "Depart"), "EmpId", i(e, "EmpId"), "EmpName", s(e, "EmpName"), "IDCard", s(e, "IDCard"),
						"Mobile", s(e, "Mobile"), "Phone", s(e, "Phone"), "UseWay", s(e, "UseWay")));
			return obj("ErrorCode", 0, "ErrorMessages", "", "Data", data);
		}
		default:
			return null;
		}
	}

	/** Host C (wages/fund serviceforapp.ashx): each path answers two parsers, told apart by the params. */
	JsonObject wages(String method, StubServer.Req r) {
		switch (method.toLowerCase()) {
		case "querywagescodelist": {
			JsonArray data = new JsonArray();
			boolean social = r.p.containsKey("CompanyId");
			for (JsonObject w : wageRows(r)) {
				JsonObject e = employee(w);
				if (!social) {
					data.add(obj("CompanyId", i(w, "CompanyId"), "CompanyName", companyName(i(w, "CompanyId")), "Year", i(w, "Year"),
							"WagesName", s(w, "WagesName"), "EmpId", i(w, "EmpId"), "Month", i(w, "Month"),
							"WagesCode", s(w, "WagesCode"), "PersonType", s(w, "PersonType")));
					continue;
				}
				JsonObject c = calc(w);
				JsonObject row = new JsonObject();
				// P_/C_Amount are the contribution bases; xxCost the month's sum of one insurance (personal plus company)
				for (String k : COST_SUMS)
					row.addProperty(k + "Cost", Store.l(c, "P_" + k) + Store.l(c, "C_" + k));
				row.addProperty("P_Amount", Store.l(c, "base"));
				row.addProperty("C_Amount", Store.l(c, "base"));
				for (String k : P_PARTS)
					row.addProperty("P_" + k + "Amount", Store.l(c, "P_" + k));
				for (String k : C_PARTS)
					row.addProperty("C_" + k + "Amount", Store.l(c, "C_" + k));
				for (String k : new String[] {"P_RepayOI", "P_RepayDI", "P_RepayWI", "C_RepayOI", "C_RepayDI", "C_RepayWI", "C_RepayIM", "C_RepayFM"})
					row.addProperty(k, Store.l(c, "repay"));
				data.add(withEmployee(row, w, e));
			}
			return obj("ErrorCode", 0, "ErrorMessages", "", "ReturnStatus", true, "Data", data);
		}
		case "queryempwagesinfo": {
			if (r.has("EmpId") || r.has("WagesCode")) {
				JsonObject w = store.first("wages", x -> i(x, "CompanyId") == r.i("CompanyId", -1) && i(x, "EmpId") == r.i("EmpId", -1)
						&& i(x, "Year") == r.i("Year", -1) && i(x, "Month") == r.i("Month", -1) && s(x, "WagesCode").equals(r.p("WagesCode")));
				if (w == null)
					return obj("ReturnStatus", false, "ErrorMessages", "没有找到该工资单");
				JsonObject c = calc(w);
				JsonArray info = new JsonArray();
				for (Map.Entry<String, JsonElement> item : w.getAsJsonObject("items").entrySet())
					info.add(obj("ColName", item.getKey(), "Values", item.getValue().getAsString()));
				for (JsonObject rate : store.t("socialRates")) {
					info.add(obj("ColName", "个人" + s(rate, "name"), "Values", String.valueOf(Store.l(c, "P_" + s(rate, "code")))));
					info.add(obj("ColName", "单位" + s(rate, "name"), "Values", String.valueOf(Store.l(c, "C_" + s(rate, "code")))));
				}
				info.add(obj("ColName", "个人所得税", "Values", String.valueOf(Store.l(c, "tax"))));
				info.add(obj("ColName", "实发工资", "Values", String.valueOf(Store.l(c, "net"))));
				return obj("ReturnStatus", true, "Data", obj("WagesInfo", info));
			}
			JsonArray data = new JsonArray();
			for (JsonObject w : wageRows(r)) {
				JsonObject c = calc(w);
				data.add(withEmployee(obj("PFCost", Store.l(c, "pf"), "P_Amount", Store.l(c, "base"), "C_Amount", Store.l(c, "base"),
						"P_PFAmount", Store.l(c, "P_PF"), "C_PFAmount", Store.l(c, "C_PF"), "P_PFRepayAmount", Store.l(c, "repay"),
						"C_PFRepayAmount", Store.l(c, "repay")), w, employee(w)));
			}
			return obj("ErrorCode", 0, "ErrorMessages", "", "Data", data);
		}
		default:
			return null;
		}
	}

	// ---- payroll arithmetic ----

	/** Amounts of one payroll row: gross, contributions by code (P_xx/C_xx), tax, net pay, service fee. */
	JsonObject calc(JsonObject w) {
		JsonObject e = employee(w);
		double base = d(e, "base");
		JsonObject hr = store.settings.getAsJsonObject("hr");
		long gross = 0;
		for (Map.Entry<String, JsonElement> item : w.getAsJsonObject("items").entrySet())
			gross += Math.round(item.getValue().getAsDouble());
		JsonObject c = obj("base", Math.round(base), "gross", gross, "fee", i(hr, "serviceFee"), "repay", 0);
		long pIns = 0, cIns = 0;
		for (JsonObject rate : store.t("socialRates")) {
			long p = Math.round(base * d(rate, "p") / 100), co = Math.round(base * d(rate, "c") / 100);
			c.addProperty("P_" + s(rate, "code"), p);
			c.addProperty("C_" + s(rate, "code"), co);
			if (!s(rate, "code").equals("PF")) {
				pIns += p;
				cIns += co;
			}
		}
		long pPf = Store.l(c, "P_PF"), cPf = Store.l(c, "C_PF");
		long tax = Math.max(0, Math.round((gross - pIns - pPf - d(hr, "taxFree")) * d(hr, "taxRate") / 100));
		c.addProperty("pIns", pIns);
		c.addProperty("cIns", cIns);
		c.addProperty("ss", pIns + cIns);
		c.addProperty("pf", pPf + cPf);
		c.addProperty("tax", tax);
		c.addProperty("net", gross - pIns - pPf - tax);
		c.addProperty("total", gross + cIns + cPf + i(hr, "serviceFee"));
		return c;
	}

	/** Company cost per month (sums of calc over the company's payroll rows), from..to as yyyymm. */
	List<JsonObject> monthCosts(int companyId, int from, int to) {
		Map<Integer, JsonObject> months = new TreeMap<>();
		for (JsonObject w : store.t("wages")) {
			int ym = i(w, "Year") * 100 + i(w, "Month");
			if (i(w, "CompanyId") != companyId || ym < from || ym > to)
				continue;
			JsonObject m = months.computeIfAbsent(ym, k -> obj("CompanyId", companyId, "Year", i(w, "Year"), "Month", i(w, "Month"), "people", 0));
			m.addProperty("people", i(m, "people") + 1);
			for (Map.Entry<String, JsonElement> e : calc(w).entrySet())
				m.addProperty(e.getKey(), Store.l(m, e.getKey()) + e.getValue().getAsLong());
		}
		return new ArrayList<>(months.values());
	}

	/** Sum of monthCosts over a range. */
	JsonObject totals(int companyId, int from, int to) {
		JsonObject t = obj("people", 0);
		for (JsonObject m : monthCosts(companyId, from, to))
			for (Map.Entry<String, JsonElement> e : m.entrySet())
				if (!e.getKey().equals("Year") && !e.getKey().equals("Month") && !e.getKey().equals("CompanyId"))
					t.addProperty(e.getKey(), Store.l(t, e.getKey()) + e.getValue().getAsLong());
		return t;
	}

	String companyName(int associationCompanyId) {
		JsonObject c = associationCompanyId == 0 ? null : store.first("companies", x -> i(x, "associationCompanyId") == associationCompanyId);
		return c == null ? "" : s(c, "name");
	}

	private JsonObject employee(JsonObject w) {
		return store.first("employees", e -> i(e, "CompanyId") == i(w, "CompanyId") && i(e, "EmpId") == i(w, "EmpId"));
	}

	/** All employees of CompanyId (a company's staff). */
	private List<JsonObject> staff(StubServer.Req r) {
		return store.where("employees", e -> i(e, "CompanyId") == r.i("CompanyId", -1));
	}

	/** Employees by IDCard, of CompanyId when it is given and not 0. */
	private List<JsonObject> employees(StubServer.Req r) {
		int company = r.i("CompanyId", 0);
		return store.where("employees", e -> s(e, "IDCard").equalsIgnoreCase(r.p("IDCard")) && (company == 0 || i(e, "CompanyId") == company));
	}

	/** Payroll rows of the employees named by IDCard (and CompanyId) within StartYear/StartMonth..EndYear/EndMonth. */
	private List<JsonObject> wageRows(StubServer.Req r) {
		int from = ym(r, "StartYear", "StartMonth", 0), to = ym(r, "EndYear", "EndMonth", 999999);
		List<JsonObject> emps = employees(r);
		return store.where("wages", w -> {
			int ym = i(w, "Year") * 100 + i(w, "Month");
			return ym >= from && ym <= to && emps.stream().anyMatch(e -> i(e, "CompanyId") == i(w, "CompanyId") && i(e, "EmpId") == i(w, "EmpId"));
		});
	}

	private JsonObject withEmployee(JsonObject row, JsonObject w, JsonObject e) {
		row.addProperty("EmpId", i(w, "EmpId"));
		row.addProperty("EmpName", s(e, "EmpName"));
		row.addProperty("IDCard", s(e, "IDCard"));
		row.addProperty("Year", i(w, "Year"));
		row.addProperty("Month", i(w, "Month"));
		row.addProperty("CompanyId", i(w, "CompanyId"));
		row.addProperty("CompanyName", companyName(i(w, "CompanyId")));
		return row;
	}

	static int ym(StubServer.Req r, String year, String month, int def) {
		int y = r.i(year, -1), m = r.i(month, 1);
		return y < 0 ? def : y * 100 + m;
	}
}
