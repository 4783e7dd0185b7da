package com.calbenex.tongfayongren.activity.findjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.activity.MainActivity;
import com.calbenex.tongfayongren.activity.map.MapActivity;
import com.calbenex.tongfayongren.entity.AdMainList;
import com.calbenex.tongfayongren.entity.HistoryEntity;
import com.calbenex.tongfayongren.entity.JobDetailList;
import com.calbenex.tongfayongren.entity.JobListEntity;
import com.calbenex.tongfayongren.entity.MyCollectionEntity;
import com.calbenex.tongfayongren.entity.PhoneEntity;
import com.calbenex.tongfayongren.entity.ResumeCenterEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.myresume.MyResume;
import com.calbenex.tongfayongren.request.DoGetRequestManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Find a job, filter, nearby, detail, call, apply, collect. */
@RunWith(RobolectricTestRunner.class)
public class FindJobJobsTest {

	@Before
	public void start() {
		Host.start();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	/**
	 * Hot tags search their word, latest-job rows open the job (or its web page), banner pages
	 * open the ad.
	 */
	@Test
	public void landingShowsHotTagsLatestJobsAndBanner() throws Exception {
		final MainFindJobActivity landing = findJob();
		final TagFlowLayout tags = (TagFlowLayout) landing.findViewById(R.id.flowlayout);
		final ListView latest = (ListView) landing.findViewById(R.id.list);
		final ViewPager banner = (ViewPager) landing.findViewById(R.id.viewpager);
		Host.waitFor(() -> tags.getChildCount() > 0 && latest.getAdapter() != null && banner.getChildCount() > 0);

		TextView tag = (TextView) tags.getChildAt(0);
		tag.performClick();
		Intent search = started(landing, JobSearchActivity.class);
		assertEquals(tag.getText().toString(), search.getStringExtra("searchWord"));
		List<HistoryEntity> history = MainApplication.getInstance().getHistoryInfoDao().getAllData();
		assertEquals(tag.getText().toString(), history.get(history.size() - 1).getSearchWord());

		boolean web = false, detail = false;
		for (int i = 0; i < latest.getAdapter().getCount(); i++) {
			JobDetailList row = ReflectionHelpers.<List<JobDetailList>>getField(landing, "adBanner").get(i);
			latest.performItemClick(null, i, i);
			if ("1".equals(row.getType2())) {
				assertEquals(row.getDescriptionSimple(), started(landing, WebViewActivity.class).getStringExtra("url"));
				web = true;
			} else {
				Intent job = started(landing, JobDetailActivity.class);
				assertEquals(String.valueOf(row.getId()), job.getStringExtra("id"));
				if (row.getId() == 7) {
					// the row's intro line is the job's own text (stubs/server/seed.json)
					assertEquals("接待顾客，周末班。", ((TextView) latest.getAdapter().getView(i, null, latest).findViewById(R.id.job_intro)).getText().toString());
				}
				assertEquals(row.getCompanyId(), job.getIntExtra("companyId", 0));
				detail = true;
			}
		}
		assertTrue(web && detail);

		banner.getChildAt(0).findViewById(R.id.viewpager_item_image).performClick();
		assertEquals(ReflectionHelpers.<List<AdMainList>>getField(landing, "bannerList").get(0).getContent(),
				started(landing, WebViewActivity.class).getStringExtra("url"));
	}

	/**
	 * A search under each tab is stored in HistoryDao and lists matching jobs; pull-up pages
	 * until the last page; an empty box starts voice input whose words become the keyword.
	 */
	@Test
	public void searchesByKeywordUnderEachTabWithPagingAndVoice() throws Exception {
		MainFindJobActivity landing = findJob();
		JobSearchActivity byCompany = search(landing, R.id.company_name, "成都");
		assertEquals(5, jobs(byCompany).size());
		for (JobListEntity job : jobs(byCompany)) {
			assertTrue(job.company.contains("成都"));
		}
		int total = pullUp(byCompany);
		assertTrue(total > 5);
		assertEquals(total, pullUp(byCompany));

		for (JobListEntity job : jobs(search(landing, R.id.job_name, "工程师"))) {
			assertTrue((job.title + job.position).contains("工程师"));
		}
		assertTrue(jobs(search(landing, R.id.hourly_employee, "助理")).stream().anyMatch(job -> job.id == 3));
		assertTrue(jobs(search(landing, R.id.day_laborer, "销售")).stream().anyMatch(job -> job.id == 6));
		JobSearchActivity none = search(landing, R.id.day_laborer, "工程师");
		assertTrue(jobs(none).isEmpty());
		assertFalse(none.findViewById(R.id.header_bar_rightbutton).getVisibility() == View.VISIBLE);

		List<HistoryEntity> history = MainApplication.getInstance().getHistoryInfoDao().getAllData();
		HistoryEntity last = history.get(history.size() - 1);
		assertEquals("工程师", last.getSearchWord());
		assertEquals("byLaborer", last.getType());

		EditText box = (EditText) landing.findViewById(R.id.search_content);
		box.setText("");
		landing.findViewById(R.id.search).performClick();
		AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(voice).getView()).setText("测试工程师");
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("测试工程师", box.getText().toString());
		landing.findViewById(R.id.search).performClick();
		assertEquals("测试工程师", started(landing, JobSearchActivity.class).getStringExtra("searchWord"));
	}

	/**
	 * The filter's lists come from the server, then from ConditionDao (不限 on top both times); the
	 * chosen education and kind query the list again and only matching jobs come back.
	 */
	@Test
	public void filtersResultsByConditions() throws Exception {
		JobSearchActivity results = search(findJob(), R.id.job_name, "工程师");
		results.findViewById(R.id.header_bar_rightbutton).performClick();
		Intent filterIntent = started(results, FilterActivity.class);
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();

		pick(filter, R.id.education, "本科");
		assertEquals("本科", ((TextView) filter.findViewById(R.id.education_text)).getText().toString());
		int cached = MainApplication.getInstance().getConditionDao().getAllDataByWhat("1").size();
		assertTrue(cached > 0);
		filter.findViewById(R.id.education).performClick();
		FilterDetailActivity again = Robolectric.buildActivity(FilterDetailActivity.class,
				started(filter, FilterDetailActivity.class)).setup().get();
		assertEquals(cached + 1, ((ListView) again.findViewById(R.id.list)).getAdapter().getCount());
		pick(filter, R.id.kind, "全职");

		filter.findViewById(R.id.header_bar_rightbutton).performClick();
		shadowOf(results).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		Host.waitFor(() -> !jobs(results).isEmpty());
		for (JobListEntity job : jobs(results)) {
			assertEquals("本科", job.degree);
		}
	}

	/**
	 * With location off the locating dialog closes on the failure message; on, the platform's
	 * fix is sent and the nearest jobs come first; "all" searches without it.
	 */
	@Test
	public void nearbyJobsComeFromThePlatformLocation() throws Exception {
		JobSearchActivity results = search(findJob(), R.id.company_name, "成都");
		LocationManager platform = (LocationManager) results.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(platform).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(platform).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		results.findViewById(R.id.near).performClick();
		Host.waitForLoaded();
		assertEquals("定位失败", toast());
		results.findViewById(R.id.all).performClick();
		Host.waitForLoaded();

		shadowOf(platform).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		results.findViewById(R.id.near).performClick();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.66);
		fix.setLongitude(104.08);
		shadowOf(platform).simulateLocation(fix);
		Host.waitForLoaded();
		assertEquals(3, jobs(results).get(0).companyId);

		results.findViewById(R.id.all).performClick();
		Host.waitForLoaded();
		assertEquals(1, jobs(results).get(0).companyId);
	}

	/**
	 * A result opens the job detail; its company tab shows the company, whose map button opens
	 * MapActivity.
	 */
	@Test
	public void showsJobDetailWithCompanyAndMap() throws Exception {
		JobDetailActivity detail = detail("Java", 1);
		assertEquals("Java工程师", ((TextView) detail.findViewById(R.id.job_name)).getText().toString());
		assertEquals("<p>负责后端服务开发，熟悉Spring。</p>", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
		detail.findViewById(R.id.company_detail).performClick();
		final TextView company = (TextView) detail.findViewById(R.id.com_name);
		Host.waitFor(() -> company.getText().length() > 0);
		assertEquals("成都天府人力资源有限公司", company.getText().toString());

		detail.findViewById(R.id.map).performClick();
		MapActivity map = Robolectric.buildActivity(MapActivity.class, started(detail, MapActivity.class)).setup().get();
		assertEquals("成都天府人力资源有限公司", ((TextView) map.findViewById(R.id.map_name)).getText().toString());
		assertEquals("纬度：30.55    经度：104.06", ((TextView) map.findViewById(R.id.map_location)).getText().toString());
	}

	/** The logged-in call is recorded on the server and the dialer gets the job's phone. */
	@Test
	public void callsTheEmployer() throws Exception {
		Host.login("13800000001", "abc123", 0);
		long before = System.currentTimeMillis() - 1000;
		JobDetailActivity detail = detail("前台", 7);
		detail.findViewById(R.id.phone_button).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:028-86660003", dial.getDataString());
		Host.waitFor(() -> {
			List<PhoneEntity> calls = records(new DoGetRequestManager()::getPhone, "0");
			return !calls.isEmpty() && calls.get(0).createdTime >= before && "门店前台".equals(calls.get(0).jobName);
		});
	}

	/**
	 * With no resume on the phone the dialog offers MyResume, which downloads the user's resume
	 * from the server; applying with it records the application.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void appliesWithAResume() throws Exception {
		Host.login("13800000001", "abc123", 0);
		JobSearchActivity results = search(findJob(), R.id.company_name, "成都");
		int jobId = -1;
		for (JobListEntity job : jobs(results)) {
			if (!job.isRecord) {
				jobId = job.id;
			}
		}
		JobDetailActivity detail = open(results, jobId);
		detail.findViewById(R.id.apply_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// MyResume downloads the user's resume from the server
		Robolectric.buildActivity(MyResume.class, started(detail, MyResume.class)).setup();
		Host.waitFor(() -> MainApplication.getInstance().getResumeInfoDao().getAllDataByUserId(
				MainApplication.getInstance().userInfo.getId()).size() == 1);
		DoGetRequestManager server = new DoGetRequestManager();
		ShadowToast.reset();

		detail.findViewById(R.id.apply_button).performClick();
		ListView resumes = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
		assertTrue(resumes.isShown());
		resumes.performItemClick(null, 0, 0);
		Host.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(detail.getString(R.string.put_resume_success), toast());
		boolean applied = false;
		for (ResumeCenterEntity job : FindJobJobsTest.<ResumeCenterEntity>records(server::getApply, "1")) {
			applied |= job.jobId == jobId;
		}
		assertTrue(applied);
	}

	/**
	 * Collect, then uncollect from the reopened detail (which shows the stored state); the job
	 * shows, then no longer shows, in the user's collection.
	 */
	@Test
	public void collectsAndUncollectsAJob() throws Exception {
		Host.login("13800000001", "abc123", 0);
		String stored = null;
		for (int i = 0; i < 2; i++) {
			final Button collect = (Button) detail("助理", 3).findViewById(R.id.collect_button);
			final String shown = collect.getText().toString();
			if (stored != null) {
				assertEquals(stored, shown);
			}
			collect.performClick();
			Host.waitFor(() -> !shown.equals(collect.getText().toString()));
			stored = collect.getText().toString();
			boolean listed = false;
			for (MyCollectionEntity job : FindJobJobsTest.<MyCollectionEntity>records(new DoGetRequestManager()::getCollection, "2")) {
				listed |= job.jobId.equals("3");
			}
			assertEquals("职位已收藏".equals(stored), listed);
		}
	}

	/** Logged out, call, apply and collect ask for the login first; after it the call goes ahead. */
	@Test
	public void actionsAskForLoginFirst() throws Exception {
		JobDetailActivity detail = detail("测试", 2);
		detail.findViewById(R.id.apply_button).performClick();
		started(detail, LoginActivity.class);
		detail.findViewById(R.id.collect_button).performClick();
		started(detail, LoginActivity.class);
		detail.findViewById(R.id.phone_button).performClick();
		Intent login = started(detail, LoginActivity.class);
		LoginActivity screen = Host.login("13800000003", "abc123", 0);
		shadowOf(detail).receiveResult(login, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		assertEquals("tel:028-88880001", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	private MainFindJobActivity findJob() {
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		hub.findViewById(R.id.findjob).performClick();
		return Robolectric.buildActivity(MainFindJobActivity.class, started(hub, MainFindJobActivity.class)).setup().get();
	}

	/** Searches the word by position and opens the job with the id from the results. */
	private JobDetailActivity detail(String word, int id) throws Exception {
		return open(search(findJob(), R.id.job_name, word), id);
	}

	/** Taps the result row of the job (the list's header takes position 0) and waits for its detail. */
	private JobDetailActivity open(JobSearchActivity results, int id) throws Exception {
		int row = 0;
		while (jobs(results).get(row).id != id) {
			row++;
		}
		((PullToRefreshListView) results.findViewById(R.id.list)).getRefreshableView().performItemClick(null, row + 1, row + 1);
		JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class,
				started(results, JobDetailActivity.class)).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.job_name);
		Host.waitFor(() -> title.getText().length() > 0);
		return detail;
	}

	/** Opens a filter row, picks the named entry and hands the choice back to the filter screen. */
	private void pick(FilterActivity filter, int row, String word) throws Exception {
		filter.findViewById(row).performClick();
		Intent intent = started(filter, FilterDetailActivity.class);
		FilterDetailActivity detail = Robolectric.buildActivity(FilterDetailActivity.class, intent).setup().get();
		final ListView list = (ListView) detail.findViewById(R.id.list);
		Host.waitFor(() -> list.getAdapter().getCount() > 0);
		List<String> words = ReflectionHelpers.getField(detail, "strList");
		list.performItemClick(null, words.indexOf(word), 0);
		shadowOf(filter).receiveResult(intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
	}

	/** Asks the server through the app's request code for the user's records of a kind (first page). */
	@SuppressWarnings("unchecked")
	private static <T> List<T> records(Request request, String stype) throws Exception {
		RequestParams params = new RequestParams();
		params.put("stype", stype);
		params.put("cPg", "1");
		return (List<T>) request.get(params);
	}

	private interface Request {
		Object get(RequestParams params) throws Exception;
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text)).getText().toString();
	}

	/** Picks the tab, types the word, taps search and opens the result screen once it has loaded. */
	private JobSearchActivity search(MainFindJobActivity landing, int tab, String word) throws Exception {
		landing.findViewById(tab).performClick();
		((EditText) landing.findViewById(R.id.search_content)).setText(word);
		landing.findViewById(R.id.search).performClick();
		JobSearchActivity result = Robolectric.buildActivity(JobSearchActivity.class,
				started(landing, JobSearchActivity.class)).setup().get();
		Host.waitForLoaded();
		return result;
	}

	/**
	 * Pulls the list up once (the library calls its listener when a drag is released) and returns
	 * how many jobs it then holds.
	 */
	private int pullUp(JobSearchActivity screen) throws Exception {
		final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.list);
		list.setRefreshing(false);
		ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(list, "mOnRefreshListener2").onPullUpToRefresh(list);
		Host.waitFor(() -> !list.isRefreshing());
		return jobs(screen).size();
	}

	/** The jobs the result screen lists (its adapter hands out positions only). */
	private static List<JobListEntity> jobs(JobSearchActivity screen) {
		return ReflectionHelpers.getField(screen, "mList");
	}

	private static Intent started(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
