/*
 * Drives the company user's screens against the stub server. Before each test, Host is started,
 * the seeded company user logs in with user type 2, and CompanyMainActivity is built as the hub;
 * after it, Host.stop keeps pending requests and static state out of the next test. Helpers tap a
 * view and build the activity it started, wait for list rows, or pick a month in the date dialog.
 * Host.waitFor is needed because requests finish on real threads. Some tests change server data (a
 * job, an application, a resume's gender), so each picks rows that the other tests do not read.
 */
package com.calbenex.tongfayongren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.ContactListDetailActivity;
import com.calbenex.tongfayongren.activity.CompanyQuery.ContractInfoActivity;
import com.calbenex.tongfayongren.activity.CompanyQuery.ContractInfoDetailActivity;
import com.calbenex.tongfayongren.activity.CompanyQuery.FeeDetaileActivity;
import com.calbenex.tongfayongren.activity.deliverresume.DeliverResumeDetailActivity;
import com.calbenex.tongfayongren.activity.publishedjob.PublishedJobActivity;
import com.calbenex.tongfayongren.activity.publishedjob.PublishedJobDetailActivity;
import com.calbenex.tongfayongren.entity.ResumeShowEntity;
import com.calbenex.tongfayongren.industrytable.IndustryHomeActivity;
import com.calbenex.tongfayongren.request.DoPostRequestManager;
import com.calbenex.tongfayongren.industrytable.IndustryTableActivity;
import com.calbenex.tongfayongren.view.dialog.DatePickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * The company user's jobs, from CompanyMainActivity after a login as the seeded company user.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

	/**
	 * Built fresh in start after the login, so its tiles see the logged-in company user.
	 */
	private CompanyMainActivity hub;

	@Before
	public void start() throws Exception {
		Host.start();
		// The login must finish before the hub is built; Host.login waits until the login screen
		// finishes or shows a toast.
		Host.login("13800000002", "abc123", 2);
		hub = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	/** Taps a tile and opens the screen it starts (some log in through OkHttp first). */
	private static Activity open(final Activity from, int viewId) throws Exception {
		// Some tiles start their screen only after a request returns, so the started intent is
		// polled for instead of read at once.
		from.findViewById(viewId).performClick();
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		// getNextStartedActivity consumes the intent, so a later check on the same activity sees
		// only what was started after this.
		Intent next = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		// Building with the started intent passes its extras to the new screen, as a real start
		// would.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Picks a month in the date dialog that a tap on the field opens. */
	private static void pickMonth(Activity screen, int fieldId, int year, int month) {
		screen.findViewById(fieldId).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar date = Calendar.getInstance();
		// Calendar months are zero-based: year 2024, month 1 sets January 1, 2024 (month index 0),
		// and the day is fixed to the first.
		date.set(year, month - 1, 1);
		picker.setContentMills(date.getTimeInMillis());
		// The negative button is the one this dialog uses to take the date; the field tests below
		// depend on it.
		picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the looper
	}

	private static ListAdapter rowsOf(final View list) throws Exception {
		// A PullToRefreshListView wraps the real ListView, whose header and footer counts the wait
		// needs.
		final ListView rows = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView()
				: (ListView) list;
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The count includes header and footer views, so waiting for more than their sum
				// means at least one data row has arrived.
				return rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount();
			}
		});
		return rows.getAdapter();
	}

	@Test
	public void publishedJobsListOpenAndDelete() throws Exception {
		// The tile opens the list of jobs this company has published.
		final PublishedJobActivity screen = (PublishedJobActivity) open(hub, R.id.pubished_job);
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.published_job_list);
		final ListAdapter rows = rowsOf(list);
		// before counts headers and footers too; the delete check only needs the total to drop by
		// one.
		final int before = rows.getCount();
		// the last row is the seed's oldest job (9), which no other test reads
		View row = rows.getView(before - 1 - list.getRefreshableView().getFooterViewsCount(), null, list.getRefreshableView());
		// The last data row sits just above the footers, so its index is the total minus one minus
		// the footer count.
		assertEquals("整理人事档案（企业用户在测试中删除的职位）。", ((TextView) row.findViewById(R.id.demand)).getText().toString().trim());
		row.performClick();
		// A tap on a row starts the job's detail screen.
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertTrue(detail.getComponent().getClassName().endsWith("PublishedJobDetailActivity"));

		// A long press asks for confirmation before deleting.
		row.performLongClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The row disappears only after the server has answered the delete and the list
				// has reloaded.
				return rows.getCount() == before - 1;
			}
		});
	}

	@Test
	public void publishedJobDetailListsTheResumesSentToIt() throws Exception {
		// The detail screen reads the job from the jobId extra; job 1 is the one the candidates
		// were sent to.
		Intent intent = new Intent().putExtra("jobId", "1");
		intent.setClass(hub, PublishedJobDetailActivity.class);
		// setup runs the lifecycle up to resumed before the recreate.
		ActivityController<PublishedJobDetailActivity> shown = Robolectric.buildActivity(PublishedJobDetailActivity.class, intent).setup();
		// a rotation recreates the screen and its resume list
		PublishedJobDetailActivity screen = shown.recreate().get();
		((ViewPager) screen.findViewById(R.id.published_job_viewpager)).setCurrentItem(1);
		// The resumes are on the pager's second page, index 1.
		ListAdapter rows = rowsOf(screen.findViewById(R.id.all_resume_list));
		// Position 0 is taken by the list's header, so the first resume is read at 1.
		assertEquals("李四", ((ResumeShowEntity) rows.getItem(1)).getResumeUserName());
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.all_resume_list)).getRefreshableView();
		View row = rows.getView(1, null, list);
		assertEquals("手机号码：13800000003", ((TextView) row.findViewById(R.id.phone)).getText().toString());
		// one tap, one detail screen
		row.performClick();
		// The row's tap must start the resume detail screen.
		assertEquals(DeliverResumeDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// After the first intent is consumed, a second one would mean the tap started two screens.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void receivedResumesAndTheCandidatesPage() throws Exception {
		// 李四 saves the resume he sent (2) as 男, as the app sends it: the index in its list 男, 女
		Host.login("13800000003", "abc123", 0);
		// Changes the gender on resume 2 as its owner, through the same request manager the app
		// uses.
		RequestParams sex = new RequestParams();
		sex.put("id", "2");
		// The gender is sent as its index in the app's choice list, so "0" is the first choice.
		sex.put("gender", "0");
		new DoPostRequestManager().postResume(sex);
		// Logging back in as the company user restores the session the rest of the test needs.
		Host.login("13800000002", "abc123", 2);
		Activity screen = open(hub, R.id.deliver_resume);
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.deliver_resume_list);
		final ListAdapter rows = rowsOf(list);
		// Search starts at 1, past the header, for the application with id 1.
		int sent = 1;
		while (((ResumeShowEntity) rows.getItem(sent)).getId() != 1) {
			sent++;
		}
		View candidate = rows.getView(sent, null, list.getRefreshableView());
		// The gender saved above must show on this candidate.
		assertEquals("性别：男", ((TextView) candidate.findViewById(R.id.sex)).getText().toString());
		assertEquals("现居住地：锦江区", ((TextView) candidate.findViewById(R.id.address)).getText().toString());
		// The first data row opens the resume page, whose URL is checked against that row's resume
		// id.
		rows.getView(1, null, list.getRefreshableView()).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		DeliverResumeDetailActivity page = Robolectric.buildActivity(DeliverResumeDetailActivity.class, detail).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.deliver_resume_detail_webview)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("brow.html?id=" + ((ResumeShowEntity) rows.getItem(1)).getResumeId()));

		// a long press deletes the seed's older application (3); the job detail's test reads the other
		int row = 1;
		// Finds application 3 by id, since the list order is not fixed by the test.
		while (((ResumeShowEntity) rows.getItem(row)).getId() != 3) {
			row++;
		}
		final int before = rows.getCount();
		rows.getView(row, null, list.getRefreshableView()).performLongClick();
		// The negative button confirms the delete, as on the published jobs list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getCount() == before - 1;
			}
		});
	}

	@Test
	public void staffInformationOfTheLinkedCompany() throws Exception {
		final Activity screen = open(hub, R.id.staff_info);
		// The tile starts StaffInfoActivity only when the user has a linked company.
		assertTrue(screen instanceof StaffInfoActivity);
		// Only waits for at least one staff row; the rows' contents are not checked.
		rowsOf(screen.findViewById(R.id.staff_list));
		// The count field must show a number once the staff have loaded.
		assertTrue(((TextView) screen.findViewById(R.id.staff_count)).getText().toString().matches(".*\\d+.*"));
	}

	@Test
	public void payrollAccountStatementForAMonthRange() throws Exception {
		Activity screen = open(hub, R.id.fund_account);
		// January 2024 to March 2024 is picked first.
		pickMonth(screen, R.id.inquire_account_time, 2024, 1);
		pickMonth(screen, R.id.inquire_account_end_time, 2024, 3);
		pickMonth(screen, R.id.inquire_account_end_time, 2023, 12); // refused: before the start
		screen.findViewById(R.id.inquire_account_button).performClick();
		// The count is taken after the refused end date, so the range is still January to March.
		assertEquals(3, rowsOf(screen.findViewById(R.id.inquire_account_listview)).getCount());
	}

	private Activity enterpriseQuery(int entry) throws Exception {
		// Two taps: the hub's tile opens the enterprise query menu, whose entry then opens the
		// screen.
		return open(open(hub, R.id.ll_contract_info), entry);
	}

	@Test
	public void unitAgreementsOpenTheirDetail() throws Exception {
		Activity screen = enterpriseQuery(R.id.tvAgreement);
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lvList);
		ListAdapter rows = rowsOf(list);
		// Position 1 is the first agreement after the list header.
		View row = rows.getView(1, null, list.getRefreshableView());
		assertEquals("2年", ((TextView) row.findViewById(R.id.tvAgreementTime)).getText().toString());
		row.performClick();
		// The detail is a web page whose address comes in the url extra.
		String url = shadowOf(screen).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.contains("agreement/getAgreementDetails"));
	}

	@Test
	public void staffContractsByStateAndByName() throws Exception {
		Activity screen = enterpriseQuery(R.id.tvContact);
		assertTrue(screen instanceof ContractInfoActivity);
		// Tab titles carry the employed and departed counts, so they change only after the server
		// answers.
		final TabLayout tabs = (TabLayout) screen.findViewById(R.id.switchTab);
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "在职(2人)".equals(String.valueOf(tabs.getTabAt(0).getText()))
						&& "离职(1人)".equals(String.valueOf(tabs.getTabAt(1).getText()));
			}
		});
		// getItem(0) gives the employed tab's fragment, whose list the count check reads.
		Fragment employed = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.switchViewPager)).getAdapter()).getItem(0);
		// Unwrapping the HeaderViewListAdapter counts only the contracts: 2, the same as the tab
		// title.
		assertEquals(2, ((HeaderViewListAdapter) ((PullToRefreshListView) employed.getView().findViewById(R.id.myList)).getRefreshableView().getAdapter()).getWrappedAdapter().getCount());

		// The header bar's right button opens the search by name.
		Activity search = open(screen, R.id.header_bar_rightbutton);
		((EditText) search.findViewById(R.id.etKey)).setText("王五");
		search.findViewById(R.id.tvSearch).performClick();
		PullToRefreshListView found = (PullToRefreshListView) search.findViewById(R.id.searchList);
		ListAdapter rows = rowsOf(found);
		// Exactly one contract matches the searched name.
		assertEquals(1, ((HeaderViewListAdapter) rows).getWrappedAdapter().getCount());
		// Position 1 skips the header, so the single match is tapped.
		rows.getView(1, null, found.getRefreshableView()).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		// The detail's contract number, term and end date must match that contract in the seed.
		Activity detail = Robolectric.buildActivity(ContractInfoDetailActivity.class, next).setup().get();
		assertEquals("HT2023003", ((TextView) detail.findViewById(R.id.tvStaffContractNum)).getText().toString());
		assertEquals("36个月", ((TextView) detail.findViewById(R.id.tvContractTime)).getText().toString());
		assertEquals("2026-05-31", ((TextView) detail.findViewById(R.id.tvEndTime)).getText().toString());
	}

	@Test
	public void feeQueryForAMonthRange() throws Exception {
		Activity fee = enterpriseQuery(R.id.tvFeeQuery);
		pickMonth(fee, R.id.inquire_salary_time, 2024, 1);
		pickMonth(fee, R.id.inquire_salary_end_time, 2024, 3);
		fee.findViewById(R.id.inquire_salary_button).performClick();
		Intent next = shadowOf(fee).getNextStartedActivity();
		FeeDetaileActivity detail = Robolectric.buildActivity(FeeDetaileActivity.class, next).setup().get();
		// the value bound beside the label 工资总额: the wages of company 1001 in 2024-01..03 (stubs/server/seed.json)
		ArrayList<View> label = new ArrayList<View>();
		// The value view has no id of its own, so it is found through its label's text.
		detail.findViewById(R.id.llAllData).findViewsWithText(label, "工资总额", View.FIND_VIEWS_WITH_TEXT);
		// The value is taken to be the second child of the label's parent, next to the label.
		final TextView wages = (TextView) ((ViewGroup) label.get(0).getParent()).getChildAt(1);
		// The total is filled in after a request, so the field is polled until it has text.
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return wages.getText().length() > 0;
			}
		});
		assertEquals("37000", wages.getText().toString());
	}

	@Test
	public void addressBookDepartmentsThenPeople() throws Exception {
		Activity screen = open(hub, R.id.ll_contact_list);
		// The departments grid has no header, so the first department is at position 0.
		final GridView departments = (GridView) screen.findViewById(R.id.address_list);
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return departments.getAdapter() != null && departments.getAdapter().getCount() > 0;
			}
		});
		departments.getAdapter().getView(0, null, departments).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		Activity people = Robolectric.buildActivity(ContactListDetailActivity.class, next).setup().get();
		// Passes once the chosen department lists at least one person.
		rowsOf(people.findViewById(R.id.contact_detali_list));
	}

	/** Staff information and staff contracts answer a company user without a linked company with the code's message. */
	@Test
	public void staffQueriesWithoutALinkedCompany() throws Exception {
		// Clears the linked company on the in-memory user, without any request, before the taps
		// below.
		MainApplication.getInstance().userInfo.getCompany().setAssociateCompanyId(0);
		hub.findViewById(R.id.staff_info).performClick();
		// The message is read from the toast's own text view inside its custom layout.
		assertEquals("尚未关联公司，请与管理员联系", toastText());
		// No screen may start when the company is not linked.
		assertNull(shadowOf(hub).getNextStartedActivity());
		Activity query = open(hub, R.id.ll_contract_info);
		// Clears the first toast, so the next check can only pass on a toast from the contract
		// entry.
		ShadowToast.reset();
		query.findViewById(R.id.tvContact).performClick();
		assertEquals("尚未关联公司，请与管理员联系", toastText());
		assertNull(shadowOf(query).getNextStartedActivity());
	}

	/**
	 * The app shows toasts with a custom view, so the text is read from common_toast_text.
	 */
	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text)).getText().toString();
	}

	@Test
	public void industryReportsOpenWithTheSession() throws Exception {
		// Built directly rather than through a hub tile.
		Activity home = Robolectric.buildActivity(IndustryHomeActivity.class).setup().get();
		home.findViewById(R.id.table1).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		Activity table = Robolectric.buildActivity(IndustryTableActivity.class, next).setup().get();
		String url = shadowOf((WebView) table.findViewById(R.id.industry_webview)).getLastLoadedUrl();
		assertTrue(url, url.contains("/m/company/resume/"));
		// The report page needs the logged-in session, so the JSESSIONID cookie must be set for
		// its URL.
		assertTrue(CookieManager.getInstance().getCookie(url).contains("JSESSIONID"));
	}
}
