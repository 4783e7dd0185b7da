/*
 * Drives the personal centre screens end to end under Robolectric against a stub server that Host
 * starts before each test and stops after it. Each test logs a user in through Host and builds
 * MainActivity or CompanyMainActivity. It then clicks its way in with open, which builds whichever
 * activity the click started. Results from child screens are passed back by hand with
 * receiveResult. Server replies can land after a click returns, so checks poll through
 * Host.waitFor instead of asserting at once. New users come from register, which talks to the
 * server directly over HTTP, and pages a WebView would show are fetched the same way, using the
 * cookie the screen stored.
 */
package com.calbenex.tongfayongren.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.QuestionSurvey.QuestionDetail;
import com.calbenex.tongfayongren.activity.CompanyMainActivity;
import com.calbenex.tongfayongren.activity.CompanyOnlyActivity;
import com.calbenex.tongfayongren.activity.MainActivity;
import com.calbenex.tongfayongren.activity.deliverresume.DeliverResumeDetailActivity;
import com.calbenex.tongfayongren.activity.findjob.JobDetailActivity;
import com.calbenex.tongfayongren.industrytable.IndustryHomeActivity;
import com.calbenex.tongfayongren.login.ChangePWActivity;
import com.calbenex.tongfayongren.service.DemoIntentService;
import com.calbenex.tongfayongren.service.DemoPushService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** The personal centre's jobs, from the main screen of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobsTest {

	/**
	 * Base for the paths that register requests directly, such as base/m/register.html; the path
	 * after it is appended as is.
	 */
	private static final String MAIN = "http://203.0.113.10:8254/gjyr//";

	/**
	 * start and stop bracket every test, so any helper that reaches the server must be called
	 * between them.
	 */
	@Before
	public void start() {
		Host.start();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	@Test
	public void changesTheAvatarFromTheCamera() throws Exception {
		PersonalCenter hub = hub(register());
		hub.findViewById(R.id.headPic).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		Intent camera = shadowOf(hub).getNextStartedActivity();
		// Storage is marked mounted before the result is delivered, so the screen finds it mounted
		// when it handles the bitmap.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The camera's result is faked with a 200x200 bitmap under the "data" extra.
		shadowOf(hub).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		waitToast("设置成功");
		assertTrue(MainApplication.getInstance().userInfo.getHeadPic().length() > 0);
	}

	@Test
	public void editsTheNicknameAndIdCard() throws Exception {
		String phone = register();
		PersonalCenter hub = hub(phone);
		EditUserInfoActivity edit = (EditUserInfoActivity) open(hub, R.id.edit_user_info);
		edit.findViewById(R.id.id_card).performClick();
		// The ID card number goes into both fields of the dialog, edit and edit1, with the same
		// value, and right confirms it.
		dialogInput(R.id.edit, "510104199001011234");
		dialogInput(R.id.edit1, "510104199001011234");
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		// The server already knows this nickname, so the save is refused with a toast and the
		// screen stays open.
		rename(edit, "张三");
		waitToast("该昵称已存在");
		assertFalse(edit.isFinishing());
		// A name built from the fresh phone number is unique, so this save succeeds and the screen
		// finishes.
		rename(edit, "新名" + phone);
		waitFor(edit::isFinishing);
		assertEquals(100, shadowOf(edit).getResultCode());
		assertEquals("510104199001011234", MainApplication.getInstance().userInfo.getIdCardNum());
		// The hub refreshes the shown name only when it gets result code 100 back, so the result
		// is passed back by hand here.
		shadowOf(hub).receiveResult(edit.getIntent(), 100, null);
		assertEquals("新名" + phone, ((TextView) hub.findViewById(R.id.usersname)).getText().toString());
	}

	@Test
	public void showsMyStaffInformationForTheSavedIdCard() throws Exception {
		// the login keeps the user's ID card number
		PersonalCenter hub = hub("13800000001");
		EditUserInfoActivity edit = (EditUserInfoActivity) open(hub, R.id.edit_user_info);
		final Activity staff = open(edit, R.id.view_my_information);
		// The staff fields fill in after a server reply, so the test waits for the name before
		// reading the other fields.
		waitFor(() -> ((TextView) staff.findViewById(R.id.EmpName)).getText().length() > 0);
		assertEquals("张三", ((TextView) staff.findViewById(R.id.EmpName)).getText().toString());
		assertEquals("1001", ((TextView) staff.findViewById(R.id.CompanyId)).getText().toString());
		assertEquals("510104199001011234", ((TextView) staff.findViewById(R.id.IDCard)).getText().toString());
	}

	@Test
	public void listsTheCompaniesThatViewedMyResumeAndOpensOne() throws Exception {
		// A company user (type 2) views resume 2; the later user 13800000003 then sees this
		// company among those who viewed the resume.
		Host.login("13800000002", "abc123", 2);
		Intent resume = new Intent(RuntimeEnvironment.getApplication(), DeliverResumeDetailActivity.class).putExtra("id", 2);
		// browse sends the request the WebView would make, with the company's cookie, and that
		// request is what records the view on the server.
		browse(Robolectric.buildActivity(DeliverResumeDetailActivity.class, resume).setup().get(), R.id.deliver_resume_detail_webview);
		PersonalCenter hub = hub("13800000003");
		Activity looked = open(hub, R.id.wholook);
		waitFor(() -> rows(looked, R.id.mycollectionlistview) > 0);
		assertEquals("成都天府人力资源有限公司", rowText(looked, R.id.mycollectionlistview, 0, R.id.company));
		Intent company = clickRow(looked, R.id.mycollectionlistview, 0);
		assertEquals(CompanyOnlyActivity.class.getName(), company.getComponent().getClassName());
		// The company row opens CompanyOnlyActivity with the company's id, 1, as an int extra.
		assertEquals(1, company.getIntExtra("companyId", 0));
	}

	@Test
	public void listsCallsAndApplicationsAndOpensThem() throws Exception {
		PersonalCenter hub = hub("13800000003");
		// Tapping the phone button of job 1 records a call, which the apply record screen's call
		// list then shows.
		jobDetail("1").findViewById(R.id.phone_button).performClick();
		Activity record = open(hub, R.id.apply_record);
		// The screen fills two lists from separate replies, so the test waits until both have
		// rows.
		waitFor(() -> rows(record, R.id.apply_record_call_listview) > 0 && rows(record, R.id.apply_record_resume_listview) > 0);
		assertEquals("Java工程师", rowText(record, R.id.apply_record_call_listview, 0, R.id.applyrecordcallcompany));
		Intent dial = clickRow(record, R.id.apply_record_call_listview, 0);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:028-88880001", dial.getDataString());
		// The applied job is found by its name, so the test does not depend on the order of the
		// resume list.
		int applied = row(record, R.id.apply_record_resume_listview, R.id.job_Name, "Java工程师");
		Intent job = clickRow(record, R.id.apply_record_resume_listview, applied);
		assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
		assertEquals("1", job.getStringExtra("id"));
	}

	@Test
	public void listsCollectedJobsAndDropsOneUncollectedFromItsDetail() throws Exception {
		PersonalCenter hub = hub(register());
		// A freshly registered user starts with no collected jobs, so after this collect the
		// collection holds only job 2.
		jobDetail("2").findViewById(R.id.collect_button).performClick();
		waitToast("收藏成功");
		Activity collection = open(hub, R.id.mycollection);
		waitFor(() -> rows(collection, R.id.mycollectionlistview) > 0);
		assertEquals("测试工程师", rowText(collection, R.id.mycollectionlistview, 0, R.id.company_need));
		Intent open = clickRow(collection, R.id.mycollectionlistview, 0);
		Activity detail = Robolectric.buildActivity(JobDetailActivity.class, open).setup().get();
		// The button reads 职位已收藏 only after the detail has loaded and seen the job as collected.
		waitFor(() -> "职位已收藏".equals(((TextView) detail.findViewById(R.id.collect_button)).getText().toString()));
		detail.findViewById(R.id.collect_button).performClick();
		// Tapping the collected button un-collects the job and sets a result; the test waits for
		// that result and then hands it to the collection screen.
		waitFor(() -> shadowOf(detail).getResultIntent() != null);
		shadowOf(collection).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// The collection list drops the row when it receives the detail's result.
		assertEquals(0, rows(collection, R.id.mycollectionlistview));
	}

	@Test
	public void listsOpensAndDeletesMyQuestionnaireRecords() throws Exception {
		PersonalCenter hub = hub(register());
		Activity survey = open(hub, R.id.myquestion_survey);
		waitFor(() -> rows(survey, R.id.personal_question_list_listview) > 0);
		Intent question = clickRow(survey, R.id.personal_question_list_listview, 0);
		Activity form = Robolectric.buildActivity(QuestionDetail.class, question).setup().get();
		String page = browse(form, R.id.question_webview);
		// The form's action URL is taken from the fetched page, since the WebView cannot submit
		// the form under Robolectric.
		Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
		assertTrue(action.find());
		// Submits the clicked questionnaire with two answers, then questionnaire 2 with one, so
		// the user ends up with exactly two records.
		assertTrue(http(action.group(1), CookieManager.getInstance().getCookie(action.group(1)), "questionnaireId="
				+ question.getIntExtra("id", 0) + "&q0=0&q1=0")[0].contains("提交成功"));
		assertTrue(http(action.group(1), CookieManager.getInstance().getCookie(action.group(1)), "questionnaireId=2&q0=0")[0].contains("提交成功"));
		final Activity mine = open(hub, R.id.myquestion);
		waitFor(() -> rows(mine, R.id.my_question_listView) == 2);
		// Found by name, because the test does not fix the order of the two rows.
		int satisfaction = row(mine, R.id.my_question_listView, R.id.my_question_name, "员工工作满意度调查");
		Intent record = clickRow(mine, R.id.my_question_listView, satisfaction);
		assertTrue(browse(Robolectric.buildActivity(QuestionDetail.class, record).setup().get(), R.id.question_webview).contains("得分"));
		// a row bound first to the other record and then recycled for this one deletes this one
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.my_question_listView)).getRefreshableView();
		// With two rows at 0 and 1, 1 - satisfaction is the other row; for example, if
		// satisfaction is 0, this binds a view to row 1.
		View recycled = list.getAdapter().getView(list.getHeaderViewsCount() + 1 - satisfaction, null, list);
		// Rebinding that view to the satisfaction row and tapping its delete button checks that it
		// deletes the row it was bound to last.
		list.getAdapter().getView(list.getHeaderViewsCount() + satisfaction, recycled, list).findViewById(R.id.delete_question_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitToast("删除成功");
		// Only the training survey is left, which shows that the satisfaction record was the one
		// deleted.
		assertEquals("培训需求调查", rowText(mine, R.id.my_question_listView, 0, R.id.my_question_name));
		// Clears the earlier toast so the next waitToast cannot match the first 删除成功.
		ShadowToast.reset();
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.delete_question_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitToast("删除成功");
		assertEquals(0, rows(mine, R.id.my_question_listView));
		Activity again = open(hub, R.id.myquestion);
		// A fresh screen with no records shows 暂无问卷 in the list's empty view once its reply
		// arrives.
		waitFor(() -> "暂无问卷".equals(emptyText(again, R.id.my_question_listView)));
	}

	@Test
	public void leavesAMessageWithinTheLengthRulesAndListsMessagesWithAnswers() throws Exception {
		// This user already has a message with an answer from the service side.
		Activity answered = open(hub("13800000001"), R.id.personcenter_leavemessage);
		waitFor(() -> rows(answered, R.id.leave_msg_list) > 0);
		int asked = row(answered, R.id.leave_msg_list, R.id.msg_content, "请问社保转移需要哪些材料？");
		assertEquals("需要身份证原件及参保缴费凭证，可到服务大厅办理。", rowText(answered, R.id.leave_msg_list, asked, R.id.msg_server_content));
		Activity list = open(hub(register()), R.id.personcenter_leavemessage);
		// The list's header right button opens the compose screen, and on that screen the same id
		// sends the message.
		Activity compose = open(list, R.id.header_bar_rightbutton);
		compose.findViewById(R.id.header_bar_rightbutton).performClick();
		// An empty message is rejected with a toast straight away, without a server call, so the
		// toast is read without waiting.
		assertEquals("你输入的内容为空", toast());
		((EditText) compose.findViewById(R.id.editmessage)).setText("工资");
		compose.findViewById(R.id.header_bar_rightbutton).performClick();
		// 工资 has 2 characters, below the 5 minimum.
		assertEquals("字数限制为5-500", toast());
		compose.findViewById(R.id.sppech_button).performClick();
		AlertDialog voice = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(voice).getView()).setText("什么时候发放");
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's text is appended to what is already there, with 。 added: 工资 + 什么时候发放 + 。
		// gives the expected message.
		waitFor(() -> "工资什么时候发放。".equals(((EditText) compose.findViewById(R.id.editmessage)).getText().toString()));
		compose.findViewById(R.id.header_bar_rightbutton).performClick();
		waitFor(compose::isFinishing);
		// Passing the compose screen's result back makes the list load again and show the new
		// message.
		shadowOf(list).receiveResult(compose.getIntent(), shadowOf(compose).getResultCode(), null);
		waitFor(() -> rows(list, R.id.leave_msg_list) > 0);
		assertEquals("工资什么时候发放。", rowText(list, R.id.leave_msg_list, 0, R.id.msg_content));
	}

	@Test
	public void listsAPushMessageThatReachedTheIntentService() throws Exception {
		PersonalCenter hub = hub(register());
		assertTrue(push("面试通知：明天上午九点"));
		Activity notice = open(hub, R.id.messagenotice);
		// The row is read directly after push returns, with no waitFor; the test relies on the
		// message already being stored by then.
		assertEquals("面试通知：明天上午九点", rowText(notice, R.id.Message_notice_listview, 0, R.id.message_content));
	}

	@Test
	public void turnsPushOffAndOnAndRemembersIt() throws Exception {
		PersonalCenter hub = hub(register());
		Activity push = open(hub, R.id.messagepush);
		// The first click turns push off and saves false under "doPush", whose default is true.
		push.findViewById(R.id.systemmessagebutton).performClick();
		assertFalse(PreferencesUtils.getBoolean(push, "doPush", true));
		// With push off, the push service starts no DemoIntentService, so push returns false.
		assertFalse(push("关闭时不送达"));
		// A newly built screen shows the off drawable, so the setting is read back from
		// preferences and not from the screen that was closed.
		push = open(hub, R.id.messagepush);
		assertEquals(R.drawable.pushmessageno,
				shadowOf(((ImageButton) push.findViewById(R.id.systemmessagebutton)).getDrawable()).getCreatedFromResId());
		push.findViewById(R.id.systemmessagebutton).performClick();
		// A second click turns push back on, and delivery works again.
		assertTrue(push("打开后送达"));
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheWebsiteAndHotline() throws Exception {
		PersonalCenter hub = hub("13800000001");
		Activity about = open(hub, R.id.aboutapp);
		assertTrue(((TextView) about.findViewById(R.id.app_version)).getText().toString().endsWith(":1.0"));
		about.findViewById(R.id.new_version_layout).performClick();
		// This toast is read with getTextOfLatestToast directly, not through toast().
		assertEquals("暂时没有发现新版本！", ShadowToast.getTextOfLatestToast());
		about.findViewById(R.id.url_layout).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http", web.getData().getScheme());
		about.findViewById(R.id.phone_layout).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel", dial.getData().getScheme());
	}

	@Test
	public void companyUsersSeeTheIndustryTableAndChangePasswordInstead() throws Exception {
		// User type 2 logs in as a company and gets the company main screen.
		Host.login("13800000002", "abc123", 2);
		CompanyMainActivity main = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
		PersonalCenter hub = (PersonalCenter) open(main, R.id.personalcenter_company);
		for (int id : new int[] { R.id.wholook, R.id.apply_record, R.id.mycollection })
			assertEquals(View.GONE, hub.findViewById(id).getVisibility());
		assertEquals(View.VISIBLE, hub.findViewById(R.id.industry_table).getVisibility());
		// For a company user the same edit_user_info view is labelled 修改密码 and opens
		// ChangePWActivity instead of the profile editor.
		assertEquals("修改密码", ((TextView) hub.findViewById(R.id.edit_user_info)).getText().toString());
		assertEquals(ChangePWActivity.class.getName(), open(hub, R.id.edit_user_info).getClass().getName());
		assertEquals(IndustryHomeActivity.class.getName(), open(hub, R.id.industry_table).getClass().getName());
	}

	// ---- shared steps ----

	/** Logs in and opens the personal centre from the main screen, as the user does. */
	private static PersonalCenter hub(String phone) throws Exception {
		// Type 0 and password abc123 match the users that register creates.
		Host.login(phone, "abc123", 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (PersonalCenter) open(main, R.id.personalcenter);
	}

	/** Clicks a view and builds the screen that the click started. */
	private static Activity open(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		// getNextStartedActivity takes the earliest intent that has not been taken yet, so older
		// unread intents would be returned before this click's one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		// The started class is loaded by name, and setup takes the activity through create, start
		// and resume.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	private static void rename(EditUserInfoActivity edit, String name) {
		edit.findViewById(R.id.name_edit).performClick();
		dialogInput(R.id.edit, name);
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		// After the dialog is confirmed, the header's right button is what sends the change to the
		// server.
		edit.findViewById(R.id.header_bar_rightbutton).performClick();
	}

	private static void dialogInput(int id, String text) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
	}

	/** A text of row n of a pull-to-refresh list, as its adapter shows it. */
	private static String rowText(Activity screen, int listId, int n, int textId) {
		ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
		// Asks the adapter for a new row view (no convertView), with the position moved past the
		// headers, so n counts data rows from 0 and the list does not need to be laid out.
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	/** The detail screen of a job, as the job lists open it, once its detail has loaded. */
	private static Activity jobDetail(String id) throws Exception {
		// The job id goes in as a string extra and companyId as the int 1; the title text fills in
		// only once the detail reply has arrived.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("id", id).putExtra("companyId", 1);
		final Activity job = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
		waitFor(() -> ((TextView) job.findViewById(R.id.job_name)).getText().length() > 0);
		return job;
	}

	/** The number of rows that a pull-to-refresh list holds. */
	private static int rows(Activity screen, int listId) {
		ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
		// When headers or footers are added, the ListView's adapter counts them too. For example,
		// with a count of 3, one header and no footer, the list holds 2 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The first row of a list that shows the text. */
	private static int row(Activity screen, int listId, int textId, String text) {
		// The row count is read again on every pass, and the method throws AssertionError when no
		// row matches.
		for (int n = 0; n < rows(screen, listId); n++)
			if (text.equals(rowText(screen, listId, n, textId)))
				return n;
		throw new AssertionError("no row shows " + text);
	}

	/** Taps row n of a list and returns the screen it started. */
	private static Intent clickRow(Activity screen, int listId, int n) {
		ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
		// The position is moved past the headers, and n is passed as the item id; the returned
		// intent is null when the tap started nothing.
		list.performItemClick(null, list.getHeaderViewsCount() + n, n);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String emptyText(Activity screen, int listId) {
		View empty = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView().getEmptyView();
		return ((TextView) empty.findViewById(R.id.no_result_text)).getText().toString();
	}

	/** What the user's browser shows for the page a screen's WebView loads, with the cookie the screen set. */
	private static String browse(Activity screen, int webViewId) throws Exception {
		// The WebView records the URL it was asked to load, and the page is fetched over HTTP with
		// the cookie that the screen set for that URL.
		String url = shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
		return http(url, CookieManager.getInstance().getCookie(url), null)[0];
	}

	/** Sends a message to the push service; true when it reached DemoIntentService (which then ran). */
	private static boolean push(String payload) {
		// The push service is given the payload and started once; whatever it starts is queued on
		// the application shadow.
		Robolectric.buildService(DemoPushService.class, new Intent().putExtra("payload", payload)).create().startCommand(0, 1);
		Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Services started by the push service other than DemoIntentService are skipped until that
		// one is found or the queue is empty.
		while (delivered != null && !DemoIntentService.class.getName().equals(delivered.getComponent().getClassName()))
			delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (delivered == null)
			return false;
		// The intent service is run with the exact intent the push service sent.
		Robolectric.buildService(DemoIntentService.class, delivered).create().startCommand(0, 1);
		return true;
	}

	/** The text of the latest toast (the app's toasts carry a custom view). */
	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null)
			return null;
		// Falls back to the toast's plain text when the custom view or its text view is missing.
		TextView text = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.common_toast_text);
		return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static void waitToast(String text) throws Exception {
		waitFor(() -> text.equals(toast()));
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		Host.waitFor(condition);
	}

	/** Registers a new user (type 0, password abc123) on the server, as the register screens do; returns the phone. */
	private static String register() throws Exception {
		// 10000000 plus a number from 0 to 89999999 always has 8 digits, so the phone is 11 digits
		// and starts with 139.
		String phone = "139" + (10000000 + new Random().nextInt(90000000));
		// The session cookie from the code request ties the next two requests to the same
		// registration on the server.
		String cookie = http(MAIN + "base/m/getValidateCode.html?isForget=0&userType=0&phone=" + phone, null, null)[1];
		// The stub server gives out the SMS code it last issued for this phone, which stands for
		// reading the text message.
		http(MAIN + "base/m/validateCode.html?code=" + StubServer.lastSmsCode(phone), cookie, null);
		// The form values are sent as they are, without URL encoding, so they must contain no
		// characters that need escaping.
		http(MAIN + "base/m/register.html", cookie, "userType=0&password=abc123&repPassword=abc123&userName=u" + phone);
		return phone;
	}

	/** A request through the proxy setting to stubs/server: {body, JSESSIONID cookie of the reply}. */
	private static String[] http(String url, String cookie, String form) throws Exception {
		// The connection is created with no connect or read timeout set.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Writing the body before getInputStream makes the request a POST; when form is null,
			// the request stays a GET.
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// HttpURLConnection throws an IOException here for error status codes, which fails the
		// test.
		try (InputStream in = c.getInputStream()) {
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				body.write(b, 0, n);
		}
		String set = c.getHeaderField("Set-Cookie");
		// The body is decoded as UTF-8, and only the name=value part of Set-Cookie is kept, so
		// attributes such as Path are dropped.
		return new String[] { body.toString("UTF-8"), set == null ? null : set.split(";")[0] };
	}
}
