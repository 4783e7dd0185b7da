/*
 * Robolectric tests drive the launcher's welcome pages, the normal and company home screens, their
 * header region picker, the upgrade offer, the double-back exit and every hub tile against the
 * test Host, which is started before each test and stopped after it. The helpers in the steps
 * section share one flow. A tap starts a screen, next() takes the started intent from
 * Robolectric's lists, follow() or openPicker() builds that screen from it, and passResult() hands
 * a finished screen's result back to the screen that started it. The static
 * MainApplication.regionId is saved in start and restored in stop, so a region picked in one test
 * does not carry into the next.
 */
package com.calbenex.tongfayongren.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbenex.lib.service.AppUpgradeService;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.tongfayongren.AddressListActivity;
import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.activity.CompanyQuery.CountExcleActivity;
import com.calbenex.tongfayongren.activity.CompanyQuery.EnterpriseQueryActivity;
import com.calbenex.tongfayongren.activity.callfees.CallFeesManageActivity;
import com.calbenex.tongfayongren.activity.contact.ContactCenterActivity;
import com.calbenex.tongfayongren.activity.deliverresume.DeliverResumeHomeActivity;
import com.calbenex.tongfayongren.activity.findjob.MainFindJobActivity;
import com.calbenex.tongfayongren.activity.fundaccount.FundAccountActivity;
import com.calbenex.tongfayongren.activity.publishedjob.PublishedJobActivity;
import com.calbenex.tongfayongren.activity.socialfund.SocialFund;
import com.calbenex.tongfayongren.activity.train.TrainHomeActivity;
import com.calbenex.tongfayongren.common.AppConstants;
import com.calbenex.tongfayongren.companynews.NewsDetailActivity;
import com.calbenex.tongfayongren.companynews.NewsHomeActivity;
import com.calbenex.tongfayongren.entity.RegionEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.myresume.ItemListActivity;
import com.calbenex.tongfayongren.myresume.ItemListContants;
import com.calbenex.tongfayongren.myresume.MyResume;
import com.calbenex.tongfayongren.personalcenter.PersonalCenter;
import com.calbenex.tongfayongren.service.MainService;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The welcome pages, both home hubs and their tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * The header title the company home is expected to show once its reply arrives; it is also
	 * expected under the "title" preference.
	 */
	private static final String MARQUEE = "夏季专场招聘会7月15日举行，欢迎参加！";

	/**
	 * Robolectric's application: its preferences, granted permissions, started and stopped
	 * services and started activities are what the tests inspect.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Saved in start because the picker tests overwrite the static MainApplication.regionId; stop
	 * writes it back.
	 */
	private int regionId;
	/**
	 * Built lazily by next() and never set up. Its shadow serves only as a handle on Robolectric's
	 * started-screen lists, so the caller never needs to know which screen did the starting.
	 */
	private Activity any;

	@Before
	public void start() {
		Host.start();
		regionId = MainApplication.regionId;
	}

	@After
	public void stop() throws Exception {
		// Restored before Host.stop, so the static is reset even if the host's shutdown throws.
		MainApplication.regionId = regionId;
		Host.stop();
	}

	/** Page 3's start button asks for the user type and opens that type's home. */
	@Test
	public void welcomePagesOpenTheHomeOfTheChosenUserType() throws Exception {
		// The positive button must lead to the normal home, store usertype 0 and clear the "first"
		// flag.
		assertEquals(MainActivity.class, chooseUserType(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0, PreferencesUtils.getInt(app, "usertype"));
		assertFalse(PreferencesUtils.getBoolean(app, "first", true));
		// The neutral button leads to the company home and stores usertype 2 instead.
		assertEquals(CompanyMainActivity.class, chooseUserType(DialogInterface.BUTTON_NEUTRAL));
		assertEquals(2, PreferencesUtils.getInt(app, "usertype"));
	}

	/** The normal user's home: banner from the news list, hot badges, the ad list with paging, the first-run guide. */
	@Test
	public void normalHomeShowsBannerBadgesAdsAndTheGuide() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// guides() counts only dialogs whose class is exactly Dialog, so alert dialogs such as the
		// upgrade offer do not count toward the guide.
		assertEquals(1, guides());
		assertEquals(0, PreferencesUtils.getInt(app, "main_flag"));
		assertEquals("登陆后体验更多", text(main, R.id.header_bar_title));
		final ListView ads = (ListView) main.findViewById(R.id.mainList);
		// The home is not ready until three replies have landed: two ads in the list, the "2"
		// badge on the first tile and a non-empty banner caption. text() returns null while a view
		// is hidden, so the badge check stays false until it shows.
		Host.waitFor(() -> ads.getAdapter().getCount() == 2 && "2".equals(text(main, R.id.new_spot1))
				&& ((TextView) main.findViewById(R.id.banner_text)).length() > 0);
		assertEquals("1", text(main, R.id.new_spot6));
		// pull-up asks page 2: the server has no more ads of type 0
		pullUp((PullToRefreshScrollView) main.findViewById(R.id.mainFresh));
		Host.waitFor(() -> "暂无最新数据".equals(toast()));
		// The failed page-2 request must leave the two ads of page 1 in place.
		assertEquals(2, ads.getAdapter().getCount());
		// a tapped ad opens its page and is counted by the server
		int counted = adClicks(1);
		// getView builds a fresh row outside the list, so its click listener can be fired directly
		// without laying the list out.
		ads.getAdapter().getView(0, null, ads).performClick();
		Intent web = next().intent;
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("advertisement/content.html?id=1"));
		// Reading the count before the app's click-report request finishes would give counted + 1.
		// Waiting until OkHttp's dispatcher has no running calls avoids that.
		Host.waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
		assertEquals(counted + 2, adClicks(1));
		// a tapped news banner opens the news shown
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// Jumping without smooth scrolling makes page 0 current at once, so the first child holds
		// the shown news image.
		pager.setCurrentItem(0, false);
		pager.getChildAt(0).findViewById(R.id.viewpager_item_image).performClick();
		Intent news = next().intent;
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("news", news.getStringExtra("type"));
		assertTrue(news.getIntExtra("id", 0) > 0);
		// the guide shows on the first run only
		Robolectric.buildActivity(MainActivity.class).setup();
		// ShadowDialog keeps every dialog shown since the last reset, so a count still at 1 means
		// the second home showed no guide.
		assertEquals(1, guides());
	}

	/** The company user's home, logged in: the marquee title, the banner and the company's hot badges. */
	@Test
	public void companyHomeShowsMarqueeBannerAndBadges() throws Exception {
		// The last argument 2 logs in a company user, matching the usertype the company home was
		// chosen with.
		Host.login("13800000002", "abc123", 2);
		final CompanyMainActivity home = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
		assertEquals(1, guides());
		Host.waitFor(() -> MARQUEE.equals(text(home, R.id.header_bar_title)) && "2".equals(text(home, R.id.new_spot1))
				&& ((TextView) home.findViewById(R.id.com_banner_text)).length() > 0);
		assertEquals(MARQUEE, PreferencesUtils.getString(app, "title"));
		assertEquals("1", text(home, R.id.new_spot6));
	}

	/** The header's city picker, by hand (province, city, area) and by "locate me". */
	@Test
	@Config(shadows = GeocoderInChengdu.class)
	public void headerPicksTheRegionByHandOrByLocation() throws Exception {
		// The picker reads provinces, cities and areas from the stored regions, so they must be
		// complete first.
		final MainActivity main = mainWithRegions();
		ItemListActivity provinces = openPicker(main);
		ItemListActivity cities = (ItemListActivity) clickRow(provinces, "四川省", ItemListActivity.class);
		ItemListActivity areas = (ItemListActivity) clickRow(cities, "成都", ItemListActivity.class);
		clickRow(areas, "锦江区", null);
		// Results go back in the reverse order of opening: area to city list (GET_AREA), city list
		// to province list (GET_CITY), and province list to the home with request code 9, which
		// openPicker checked.
		passResult(areas, cities, ItemListContants.GET_AREA);
		passResult(cities, provinces, ItemListContants.GET_CITY);
		passResult(provinces, main, 9);
		assertEquals("锦江区", text(main, R.id.header_bar_leftbutton));
		// The region id is expected to follow the picked area.
		assertEquals(241, MainApplication.regionId);
		// the company home takes the pick the same way
		CompanyMainActivity company = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
		ItemListActivity companyProvinces = openPicker(company);
		ItemListActivity companyCities = (ItemListActivity) clickRow(companyProvinces, "四川省", ItemListActivity.class);
		// Tapping the province's own row in the city list finishes the picker at the second level,
		// so there is no area list to unwind.
		clickRow(companyCities, "四川省", null);
		passResult(companyCities, companyProvinces, ItemListContants.GET_CITY);
		passResult(companyProvinces, company, 9);
		assertEquals("四川省", text(company, R.id.header_bar_leftbutton));
		assertEquals(238, MainApplication.regionId);

		// Without these grants the picker's locate-me path has no location to read.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		final ItemListActivity located = openPicker(main);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.64);
		here.setLongitude(104.04);
		here.setTime(System.currentTimeMillis());
		// The simulated fix goes to the shadow LocationManager. GeocoderInChengdu answers with one
		// address, and row 1 of the picker is expected to show its province, city and area joined
		// by spaces.
		shadowOf((LocationManager) app.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(here);
		final ListView list = (ListView) located.findViewById(R.id.list);
		Host.waitFor(() -> "四川省 成都 武侯区".equals(list.getAdapter().getItem(1)));
		// A null view is passed because only the position and id, both 1, reach the item listener.
		list.performItemClick(null, 1, 1);
		passResult(located, main, 9);
		assertEquals("武侯区", text(main, R.id.header_bar_leftbutton));
		assertEquals(243, MainApplication.regionId);
	}

	/** With no provinces stored, the normal home asks the server; the company home does nothing. */
	@Test
	public void provincesComeFromTheServerWhenNoneAreStored() throws Exception {
		final MainActivity main = mainWithRegions();
		// Provinces are the regions whose parent id is 0. Deleting them all leaves the picker
		// nothing stored to show.
		for (RegionEntity province : MainApplication.getInstance().getRegionDao().getAllDataByParentId(0)) {
			MainApplication.getInstance().getRegionDao().delete(province);
		}
		main.findViewById(R.id.header_bar_leftbutton).performClick();
		// The peek leaves the intent in place for next(). Waiting is needed because the picker
		// starts only after the server's province reply.
		Host.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		IntentForResult picker = next();
		assertEquals(9, picker.requestCode);
		ItemListActivity provinces = Robolectric.buildActivity(ItemListActivity.class, picker.intent).setup().get();
		ItemListActivity cities = (ItemListActivity) clickRow(provinces, "四川省", ItemListActivity.class);
		clickRow(cities, "四川省", null);
		passResult(cities, provinces, ItemListContants.GET_CITY);
		passResult(provinces, main, 9);
		assertEquals("四川省", text(main, R.id.header_bar_leftbutton));
		assertEquals(238, MainApplication.regionId);

		CompanyMainActivity company = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
		company.findViewById(R.id.header_bar_leftbutton).performClick();
		// Nothing may start from the company home's header button in this state.
		assertNull(shadowOf(company).peekNextStartedActivity());
	}

	/** A newer version on the server brings the dialog; accepting it downloads the file. */
	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The version check runs when the home starts and its reply comes later, so the dialog is
		// awaited rather than expected at once.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
		assertTrue(MainApplication.getInstance().hasNewVersion);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posted on the main looper, which includes starting the
		// upgrade service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent upgrade;
		// Skips other started services until the AppUpgradeService intent appears. If none is
		// found, upgrade ends as null and the next line fails with a NullPointerException.
		do {
			upgrade = shadowOf(app).getNextStartedService();
		} while (upgrade != null && !AppUpgradeService.class.getName().equals(upgrade.getComponent().getClassName()));
		String url = upgrade.getStringExtra("downloadUrl");
		assertEquals(MainApplication.getInstance().newVersionEntity.getUrl(), url);
		// Robolectric does not run a started service by itself, so it is built and its start
		// command is run by hand with flags 0 and start id 1.
		Robolectric.buildService(AppUpgradeService.class, upgrade).create().startCommand(0, 1);
		Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = next().intent;
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The file the service saved must match, byte for byte, what a direct download of the same
		// URL returns.
		assertArrayEquals(fetch(url), Files.readAllBytes(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "upgrade.apk").toPath()));
	}

	/** Back twice within two seconds stops the service and finishes the screens; slower, it only warns again. */
	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A second screen is opened so the test can check that exiting finishes it too.
		Activity news = open(main, R.id.companynews, NewsHomeActivity.class);
		back(main);
		assertEquals(main.getString(R.string.exit_app), toast());
		// Cleared so the next check must see a toast shown by the second back press, not the first
		// one.
		ShadowToast.reset();
		// 2100 ms is past the two-second window, so the next back press counts as a first press
		// again and only warns.
		shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
		back(main);
		assertEquals(main.getString(R.string.exit_app), toast());
		assertFalse(main.isFinishing());
		// Permits every check except exit, which it turns into an exception. That lets System.exit
		// be observed without stopping the JVM, and lets setSecurityManager(null) succeed
		// afterwards.
		SecurityManager exit = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(exit);
		try {
			// This press comes within two seconds of the previous one, so it must exit.
			back(main);
			fail("the app did not exit");
		} catch (SecurityException expected) {
			// System.exit, the last step of MainService.exitApp
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
		assertTrue(news.isFinishing());
		// Exiting must also stop MainService.
		assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	/** Every tile of the normal home: its screen, or the login screen first and the screen after logging in. */
	@Test
	public void normalHubTilesOpenTheirScreensOrLoginFirst() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		open(main, R.id.companynews, NewsHomeActivity.class);
		open(main, R.id.findjob, MainFindJobActivity.class);
		open(main, R.id.traininfo, TrainHomeActivity.class);
		open(main, R.id.ll_new_event, HotEventActivity.class);
		open(main, R.id.online_consult, HelpActivity.class);
		// For this logged-out user the reports tile is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.ll_excelCount_normal).getVisibility());
		// gated and afterLogin are parallel arrays: tapping gated[i] while logged out must open
		// the login screen, and its login result must then open afterLogin[i].
		int[] gated = { R.id.myresume, R.id.socialfund, R.id.inquiresalary, R.id.main_deposite, R.id.law_inquire_main_button,
				R.id.personalcenter, R.id.header_bar_rightbutton };
		Class<?>[] afterLogin = { MyResume.class, SocialFund.class, InquireSalary.class, CallFeesManageActivity.class,
				ContactCenterActivity.class, PersonalCenter.class, PersonalCenter.class };
		// Each tile's login request code is kept so that, after one real login, each tile's own
		// result can be replayed.
		int[] codes = new int[gated.length];
		for (int i = 0; i < gated.length; i++) {
			main.findViewById(gated[i]).performClick();
			IntentForResult login = next();
			assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
			codes[i] = login.requestCode;
		}
		// One login's result intent is reused for every tile, because each tile tells its result
		// apart only by the request code.
		Intent loggedIn = shadowOf(Host.login("13800000001", "abc123", 0)).getResultIntent();
		for (int i = 0; i < gated.length; i++) {
			shadowOf(main).callOnActivityResult(codes[i], Activity.RESULT_OK, loggedIn);
			follow(afterLogin[i]);
		}
		// Once logged in, the salary and social-fund tiles both open InquireSalary, told apart by
		// the "type" extra "0" or "1".
		assertEquals("0", open(main, R.id.inquiresalary, InquireSalary.class).getIntent().getStringExtra("type"));
		assertEquals("1", open(main, R.id.socialfund, InquireSalary.class).getIntent().getStringExtra("type"));
		open(main, R.id.myresume, MyResume.class);
		open(main, R.id.main_deposite, CallFeesManageActivity.class);
		open(main, R.id.law_inquire_main_button, ContactCenterActivity.class);
		open(main, R.id.personalcenter, PersonalCenter.class);
		open(main, R.id.header_bar_rightbutton, PersonalCenter.class);
		// the reports tile shows for a user whose report authority is not "0"
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		open(again, R.id.ll_excelCount_normal, CountExcleActivity.class);
	}

	/** Every tile of the company home: its screen, or the login screen first and the screen after logging in. */
	@Test
	public void companyHubTilesOpenTheirScreensOrLoginFirst() throws Exception {
		CompanyMainActivity home = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
		open(home, R.id.companynews_company, NewsHomeActivity.class);
		open(home, R.id.train_info_company, TrainHomeActivity.class);
		open(home, R.id.ll_onlineConsult, HelpActivity.class);
		// While logged out, the reports tile starts nothing at all.
		home.findViewById(R.id.ll_excelCount).performClick();
		assertNull(shadowOf(home).peekNextStartedActivity());
		int[] gated = { R.id.pubished_job, R.id.deliver_resume, R.id.staff_info, R.id.question_company,
				R.id.law_inquire_main_company, R.id.fund_account, R.id.personalcenter_company, R.id.header_bar_rightbutton,
				R.id.ll_contact_list, R.id.ll_contract_info };
		// null marks the tiles whose login result starts no screen; the loop below skips them, and
		// 366 confirms that nothing is left over.
		Class<?>[] afterLogin = { PublishedJobActivity.class, DeliverResumeHomeActivity.class, StaffInfoActivity.class,
				QuestionSurvey.class, ContactCenterActivity.class, FundAccountActivity.class, PersonalCenter.class, null, null,
				null };
		int[] codes = new int[gated.length];
		for (int i = 0; i < gated.length; i++) {
			home.findViewById(gated[i]).performClick();
			IntentForResult login = next();
			assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
			codes[i] = login.requestCode;
		}
		Intent loggedIn = shadowOf(Host.login("13800000002", "abc123", 2)).getResultIntent();
		for (int i = 0; i < gated.length; i++) {
			shadowOf(home).callOnActivityResult(codes[i], Activity.RESULT_OK, loggedIn);
			if (afterLogin[i] != null) {
				follow(afterLogin[i]);
			}
		}
		assertNull(shadowOf(home).peekNextStartedActivity());
		open(home, R.id.pubished_job, PublishedJobActivity.class);
		open(home, R.id.deliver_resume, DeliverResumeHomeActivity.class);
		open(home, R.id.staff_info, StaffInfoActivity.class);
		open(home, R.id.question_company, QuestionSurvey.class);
		open(home, R.id.law_inquire_main_company, ContactCenterActivity.class);
		open(home, R.id.fund_account, FundAccountActivity.class);
		// The personal center opened from the company home carries isCompany true.
		assertTrue(open(home, R.id.personalcenter_company, PersonalCenter.class).getIntent().getBooleanExtra("isCompany", false));
		open(home, R.id.ll_contract_info, EnterpriseQueryActivity.class);
		// the address book logs in again first
		home.findViewById(R.id.ll_contact_list).performClick();
		// The address book starts only after a reply, so its start is awaited.
		Host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		follow(AddressListActivity.class);
		// staff info needs a company linked to the HR service
		MainApplication.getInstance().userInfo.getCompany().setAssociateCompanyId(0);
		home.findViewById(R.id.staff_info).performClick();
		assertNull(shadowOf(home).peekNextStartedActivity());
		assertEquals("尚未关联公司，请与管理员联系", toast());
	}

	/** The user-type gates: logging in as the other type, or opening a home as the other type, swaps the home. */
	@Test
	public void theOtherUserTypeGetsItsOwnHome() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.myresume).performClick();
		IntentForResult login = next();
		// A company user's login result is handed back to the normal home's résumé request.
		shadowOf(main).callOnActivityResult(login.requestCode, Activity.RESULT_OK,
				shadowOf(Host.login("13800000002", "abc123", 2)).getResultIntent());
		// The normal home must hand over to the company home instead of opening the résumé, and
		// finish itself.
		assertEquals(CompanyMainActivity.class.getName(), next().intent.getComponent().getClassName());
		assertNull(shadowOf(main).peekNextStartedActivity());
		assertTrue(main.isFinishing());
		// opened while a company user is logged in, the normal home hands over at once
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(CompanyMainActivity.class.getName(), next().intent.getComponent().getClassName());
		assertTrue(again.isFinishing());

		// after logging off (PersonalCenter forgets the user), logging in as a normal user from the company home
		CompanyMainActivity home = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
		// Cleared directly, which stands in for what logging off leaves behind.
		MainApplication.getInstance().userInfo = null;
		home.findViewById(R.id.pubished_job).performClick();
		login = next();
		shadowOf(home).callOnActivityResult(login.requestCode, Activity.RESULT_OK,
				shadowOf(Host.login("13800000001", "abc123", 0)).getResultIntent());
		// A normal user's login from the company home must bring up the normal home, start nothing
		// else, and finish the company home.
		assertEquals(MainActivity.class.getName(), next().intent.getComponent().getClassName());
		assertNull(shadowOf(home).peekNextStartedActivity());
		assertTrue(home.isFinishing());
	}

	// ---- steps ----

	/** Starts from the launcher, goes to the last welcome page and answers the user-type dialog. */
	private Class<?> chooseUserType(int button) throws Exception {
		// The launcher intent makes LoadingActivity start as it would from the home screen.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		LoadingActivity welcome = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Index 2 is the third and last page; the looper is idled so the page change settles.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		View start = null;
		// The pager keeps neighbouring pages as children, so the one with a visible start button
		// is searched for. If none is visible, start stays null and the click throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View go = pager.getChildAt(i).findViewById(R.id.go_start);
			start = go.getVisibility() == View.VISIBLE ? go : start;
		}
		start.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(welcome.getString(R.string.user_type_choice), shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(welcome.isFinishing());
		// The result is the class of the screen that the dialog's choice started.
		return Class.forName(next().intent.getComponent().getClassName());
	}

	/** The normal home once it has loaded (its replies reset the picker's lists) and the regions are stored. */
	private MainActivity mainWithRegions() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainService.allTask being empty means no request is still queued. The stored regions
		// must number exactly AppConstants.region.length.
		Host.waitFor(() -> MainService.allTask.isEmpty()
				&& MainApplication.getInstance().getRegionDao().getAllData().size() == AppConstants.region.length);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Both homes open the picker with request code 9 and a "type" extra of 6. The default of 0
	 * makes a missing extra fail.
	 */
	private ItemListActivity openPicker(Activity main) {
		main.findViewById(R.id.header_bar_leftbutton).performClick();
		IntentForResult picker = next();
		assertEquals(9, picker.requestCode);
		assertEquals(6, picker.intent.getIntExtra("type", 0));
		return Robolectric.buildActivity(ItemListActivity.class, picker.intent).setup().get();
	}

	/** Taps the row with this text; builds the next level when one opens, else the picker finishes. */
	private Activity clickRow(ItemListActivity picker, String row, Class<? extends Activity> next) {
		// Rows are matched by equals against the adapter's items, so the items are expected to be
		// strings; a missing row raises an AssertionError.
		ListView list = (ListView) picker.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (row.equals(list.getAdapter().getItem(i))) {
				// Position and id are both i; the view is null because the listener is not
				// expected to use it.
				list.performItemClick(null, i, i);
				if (next == null) {
					assertTrue(picker.isFinishing());
					return null;
				}
				return follow(next);
			}
		}
		throw new AssertionError("no row " + row);
	}

	/** Hands a finished screen's result to the screen that started it with this request code. */
	private static void passResult(Activity from, Activity to, int requestCode) {
		// The screen must have finished, so its result code and intent are already set when they
		// are passed on.
		assertTrue(from.isFinishing());
		shadowOf(to).callOnActivityResult(requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Taps a view and builds the screen it opens. */
	private Activity open(Activity from, int id, Class<? extends Activity> screen) {
		from.findViewById(id).performClick();
		return follow(screen);
	}

	private Activity follow(Class<?> screen) {
		Intent intent = next().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The cast is unchecked because follow accepts Class<?>, which lets the afterLogin arrays
		// be passed in without a cast.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) screen;
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The next started screen (both of Robolectric's lists of started screens move on). */
	private IntentForResult next() {
		// Built on first use and reused for the rest of the test.
		if (any == null) {
			any = Robolectric.buildActivity(Activity.class).get();
		}
		// The plain list is advanced and its entry discarded. Otherwise it would keep this intent,
		// and a later peekNextStartedActivity null check would see a stale screen.
		shadowOf(any).getNextStartedActivity();
		IntentForResult started = shadowOf(any).getNextStartedActivityForResult();
		assertTrue("nothing started", started != null);
		return started;
	}

	/** Drags the scrolled-down page upwards, as a finger pulls up at the end. */
	private static void pullUp(PullToRefreshScrollView refresh) {
		// Scrolling the inner ScrollView to its bottom makes the pull register as a pull-up at the
		// end rather than a scroll.
		ScrollView page = refresh.getRefreshableView();
		page.scrollTo(0, page.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		float y = refresh.getHeight() - 1;
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// 500 moves of 4 px lift the finger 2000 px in all, and the UP event lands at that same y
		// - 2000.
		for (int i = 1; i <= 500; i++) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - 4 * i, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - 2000, 0));
	}

	/**
	 * Only a key-down is dispatched; the exit logic is expected to react to it alone.
	 */
	private static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK, 0));
	}

	/**
	 * Only instances of Dialog itself count, so subclasses such as AlertDialog are left out.
	 */
	private static int guides() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			n += d.getClass() == Dialog.class ? 1 : 0;
		}
		return n;
	}

	private static String text(Activity screen, int id) {
		View v = screen.findViewById(id);
		// Hidden views give null, so equality checks in waits stay false until the view shows.
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
	}

	/**
	 * Reads the app's own toast layout; returns null when no toast has been shown since the last
	 * reset.
	 */
	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text)).getText().toString();
	}

	/** The server's count of an ad's clicks, which this call raises by one. */
	private static int adClicks(int id) throws Exception {
		// setDoOutput makes this a POST with the form body id=<id>. The request itself raises the
		// count.
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://203.0.113.1:8254/gjyr/advertisement/updateADAccessTimesByKey.do").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("id=" + id).getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(read(c.getInputStream()), StandardCharsets.UTF_8);
		// Keeps the digits after "accessTimes":. For example, a reply {"accessTimes":7} gives 7.
		// If the key is absent, the whole reply is left and parseInt throws.
		return Integer.parseInt(reply.replaceAll(".*\"accessTimes\":(\\d+).*", "$1"));
	}

	private static byte[] fetch(String url) throws Exception {
		return read(new URL(url).openStream());
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream i = in) {
			byte[] b = new byte[8192];
			// read returns -1 at end of stream; with an 8192-byte buffer it never returns 0, so
			// the loop ends only there.
			for (int n; (n = i.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
		}
		return buf.toByteArray();
	}

	/** The host's geocoder for the located point (Robolectric's answers nothing). */
	@Implements(Geocoder.class)
	public static class GeocoderInChengdu {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address a = new Address(Locale.CHINA);
			a.setAdminArea("四川省");
			a.setLocality("成都");
			a.setSubLocality("武侯区");
			return Collections.singletonList(a);
		}
	}
}
