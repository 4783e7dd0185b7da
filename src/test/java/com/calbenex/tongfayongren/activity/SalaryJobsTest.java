/*
 * Robolectric tests reach the salary, social insurance, housing fund and company-link screens from
 * a normal user's home, either by tapping a tile while logged out and handing back the login
 * result, or by tapping it while logged in. home() stores the user's ID card in preferences before
 * the home is built, because these screens read it from there. query() sets the month range
 * through the month dialog, including one refused start, then presses the query button and polls
 * until the list holds the expected rows. The asserted sums follow from one monthly base of 6000
 * over three months.
 */
package com.calbenex.tongfayongren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.socialfund.RelativeCompanyActivity;
import com.calbenex.tongfayongren.activity.socialfund.SocialFund;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.personalcenter.EditUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Salary, social insurance and housing fund, linked companies, from the home screen of
 * a normal user (张三: wages of 2024-01..03 at company 1001, base 6000).
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryJobsTest {

	/**
	 * Stored under the "user_id_number" preference by home(), before each home screen is built.
	 */
	private static final String ID_CARD = "510104199001011234";

	@Before
	public void start() {
		Host.start();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	/** The home screen; logged in first when asked. */
	private static MainActivity home(boolean loggedIn) throws Exception {
		// The login is skipped when a test needs the tile to route through the login screen first.
		if (loggedIn) {
			Host.login("13800000001", "abc123", 0);
		}
		// the ID card as EditUserInfoActivity stores it for these screens
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id_number", ID_CARD);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps a tile while logged out, logs in on the login screen it opens and hands back the result. */
	private static Intent tileAfterLogin(MainActivity home, int tile) throws Exception {
		home.findViewById(tile).performClick();
		Intent toLogin = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = Host.login("13800000001", "abc123", 0);
		// receiveResult matches the login intent to the request code it was started with, so the
		// home reacts as after a real login.
		shadowOf(home).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// This is the screen the home starts in response to the login result, not the login
		// screen, which was already taken above.
		return shadowOf(home).getNextStartedActivity();
	}

	private static Intent tile(Activity from, int tile) {
		from.findViewById(tile).performClick();
		// Returns null when the tap starts nothing.
		return shadowOf(from).getNextStartedActivity();
	}

	/** Picks year and month in the month dialog that a date field opens, and confirms. */
	private static void pickMonth(Activity screen, int field, int year, int month) {
		screen.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.date_year)).setValue(year);
		((NumberPicker) dialog.findViewById(R.id.date_month)).setValue(month);
		((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * 2024-01 to 2024-03 (a later start is refused and leaves them so), then the query button; waits
	 * until the list holds the three months.
	 */
	private static ListView query(Activity screen, int start, int end, int button, int list, final int rows) throws Exception {
		pickMonth(screen, start, 2024, 1);
		pickMonth(screen, end, 2024, 3);
		// A start later than the end is refused with the time_error toast, and the range stays as
		// it was set.
		pickMonth(screen, start, 2024, 5);
		assertEquals(screen.getString(R.string.time_error), toast());
		screen.findViewById(button).performClick();
		final ListView listView = (ListView) screen.findViewById(list);
		// The list fills only after the server replies, so its count is polled.
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return listView.getAdapter().getCount() == rows;
			}
		});
		return listView;
	}

	private static String toast() {
		// Throws a NullPointerException when no toast has been shown.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text)).getText().toString();
	}

	private static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// A lone ACTION_UP at 0,0 is what is sent as the touch on the view.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void salaryInquiryAfterALoginFromTheSalaryTile() throws Exception {
		Intent intent = tileAfterLogin(home(false), R.id.inquiresalary);
		assertEquals("0", intent.getStringExtra("type"));
		InquireSalary screen = Robolectric.buildActivity(InquireSalary.class, intent).setup().get();
		query(screen, R.id.inquire_salary_time, R.id.inquire_salary_end_time, R.id.inquire_salary_button,
				R.id.inquire_salary_listview, 3);
		// per month 6000 x (8 + 2 + 0.4)% of the person's insurance, 10% housing fund
		assertEquals(3 * 624f, screen.personalInsurance, 0.01);
		// The unit share is 1506 a month, 4518 for three months; the same totals appear in
		// socialInsuranceAndFundTotals.
		assertEquals(3 * 1506f, screen.UnitInsurance, 0.01);
		// The housing fund is 6000 × 10% = 600 a month, 1800 for three months.
		assertEquals(3 * 600f, screen.personalMonney, 0.01);
		// With type "0" the totals panel stays hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_total_sum).getVisibility());
	}

	@Test
	public void salaryInquiryWithoutIdCardOrMonthRange() throws Exception {
		InquireSalary screen = Robolectric.buildActivity(InquireSalary.class, tile(home(true), R.id.inquiresalary)).setup().get();
		((TextView) screen.findViewById(R.id.inquire_salary_time)).setText("");
		screen.findViewById(R.id.inquire_salary_button).performClick();
		assertEquals(screen.getString(R.string.no_time_error), toast());

		// With an empty ID card, the query shows a dialog instead, and its right button leads to
		// the profile editor.
		MainApplication.getInstance().userInfo.setIdCardNum("");
		screen.findViewById(R.id.inquire_salary_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		assertEquals(EditUserInfoActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void socialInsuranceAndFundTotals() throws Exception {
		Intent intent = tile(home(true), R.id.socialfund);
		assertEquals("1", intent.getStringExtra("type"));
		final InquireSalary screen = Robolectric.buildActivity(InquireSalary.class, intent).setup().get();
		query(screen, R.id.inquire_salary_time, R.id.inquire_salary_end_time, R.id.inquire_salary_button,
				R.id.inquire_salary_listview, 3);
		final TextView totals = (TextView) screen.findViewById(R.id.ll_salary_detail_info);
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.findViewById(R.id.ll_total_sum).getVisibility() == View.VISIBLE;
			}
		});
		String text = totals.getText().toString();
		// The three totals match the salary test: 3 × 600, 3 × 1506 and 3 × 624.
		assertTrue(text, text.contains("公积金（单位部分）总额:1800.0"));
		assertTrue(text, text.contains("保险（单位部分）总额:4518.0"));
		assertTrue(text, text.contains("保险（个人部分）总额:1872.0"));
	}

	@Test
	public void settlementAndHousingFundAfterALoginFromTheSocialFundTile() throws Exception {
		Intent intent = tileAfterLogin(home(false), R.id.socialfund);
		assertEquals(SocialFund.class.getName(), intent.getComponent().getClassName());
		SocialFund screen = Robolectric.buildActivity(SocialFund.class, intent).setup().get();
		// three months of social insurance, then three of housing fund
		ListView list = query(screen, R.id.social_fund_time, R.id.social_fund_end_time, R.id.social_fund_button,
				R.id.social_fund_listview, 6);
		// Social insurance rows come before housing fund rows, so index 0 and index 5 fall in
		// different groups.
		assertEquals(list.getAdapter().getItem(0).getClass().getSimpleName(), "SocialFundEntity");
		assertEquals(list.getAdapter().getItem(5).getClass().getSimpleName(), "ReservedFundEntity");
		// the rows show the base 6000 as 缴费基数 and the month's sums: pension 6000 x (8 + 16)%, fund 6000 x (10 + 10)%
		View social = list.getAdapter().getView(0, null, list);
		assertEquals("6000", ((TextView) social.findViewById(R.id.P_Amount)).getText().toString());
		assertEquals("1440", ((TextView) social.findViewById(R.id.OICost)).getText().toString());
		View fund = list.getAdapter().getView(5, null, list);
		assertEquals("6000", ((TextView) fund.findViewById(R.id.C_Amount)).getText().toString());
		assertEquals("1200", ((TextView) fund.findViewById(R.id.PFCost)).getText().toString());
		assertEquals("600", ((TextView) fund.findViewById(R.id.P_PFAmount)).getText().toString());

		// months with no records: the empty housing fund reply names the housing fund
		pickMonth(screen, R.id.social_fund_time, 2023, 1);
		pickMonth(screen, R.id.social_fund_end_time, 2023, 3);
		// Cleared so the wait sees the toast of this query, not an earlier one.
		ShadowToast.reset();
		screen.findViewById(R.id.social_fund_button).performClick();
		Host.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("暂无公积金记录", toast());
	}

	@Test
	public void linkCompaniesFromTheEmptyCompanyPicker() throws Exception {
		InquireSalary salary = Robolectric.buildActivity(InquireSalary.class, tile(home(true), R.id.socialfund)).setup().get();
		Spinner picker = (Spinner) salary.findViewById(R.id.company_name_selector);
		// With no linked company, touching the picker shows noCompany and starts the linking
		// screen.
		touch(picker);
		assertEquals(salary.getString(R.string.noCompany), toast());
		Intent toLink = shadowOf(salary).getNextStartedActivity();
		RelativeCompanyActivity link = Robolectric.buildActivity(RelativeCompanyActivity.class, toLink).setup().get();
		final ListView companies = (ListView) link.findViewById(R.id.company_list);
		// the HR host lists the companies that employ the user's ID card: 1001 and 1002
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return companies.getAdapter().getCount() == 2;
			}
		});
		// populateItems lays the rows out, so getChildAt can reach the check boxes.
		shadowOf(companies).populateItems();
		((CheckBox) companies.getChildAt(0).findViewById(R.id.check_flag)).setChecked(true);
		link.findViewById(R.id.header_bar_rightbutton).performClick();
		assertTrue(link.isFinishing());
		// Even with a cancelled, empty result, the picker afterwards holds the one linked company.
		shadowOf(salary).receiveResult(toLink, Activity.RESULT_CANCELED, null);
		assertEquals(1, picker.getAdapter().getCount());

		// the linking screen shows the stored link as chosen when it is opened again
		RelativeCompanyActivity relink = Robolectric.buildActivity(RelativeCompanyActivity.class, toLink).setup().get();
		final ListView again = (ListView) relink.findViewById(R.id.company_list);
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return again.getAdapter().getCount() == 2;
			}
		});
		shadowOf(again).populateItems();
		assertTrue(((CheckBox) again.getChildAt(0).findViewById(R.id.check_flag)).isChecked());
		assertTrue(!((CheckBox) again.getChildAt(1).findViewById(R.id.check_flag)).isChecked());

		// with both linked, the social insurance query asks for the company picked: 1002 paid one
		// month from 2022-12 to 2024-03 (the settlement rows come in one reply)
		((CheckBox) again.getChildAt(1).findViewById(R.id.check_flag)).setChecked(true);
		relink.findViewById(R.id.header_bar_rightbutton).performClick();
		// Built without an intent; the picker is expected to offer both linked companies.
		SocialFund fund = Robolectric.buildActivity(SocialFund.class).setup().get();
		Spinner fundPicker = (Spinner) fund.findViewById(R.id.company_name_selector);
		// The picker is set to the second linked company by its shown name.
		for (int n = 0; n < fundPicker.getAdapter().getCount(); n++) {
			if ("北京云帆科技有限公司".equals(fundPicker.getAdapter().getItem(n))) {
				fundPicker.setSelection(n);
			}
		}
		pickMonth(fund, R.id.social_fund_end_time, 2024, 3);
		pickMonth(fund, R.id.social_fund_time, 2022, 12);
		fund.findViewById(R.id.social_fund_button).performClick();
		final ListView rows = (ListView) fund.findViewById(R.id.social_fund_listview);
		// An array is used because the anonymous class can only capture final locals. The count is
		// recomputed on each poll, so it ends with the figure from the last poll.
		final int[] count = new int[1];
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				count[0] = 0;
				for (int n = 0; n < rows.getAdapter().getCount(); n++) {
					if (rows.getAdapter().getItem(n).getClass().getSimpleName().equals("SocialFundEntity")) {
						count[0]++;
					}
				}
				return count[0] > 0;
			}
		});
		// Exactly one settlement row is expected for that company across the range.
		assertEquals(1, count[0]);
	}
}
