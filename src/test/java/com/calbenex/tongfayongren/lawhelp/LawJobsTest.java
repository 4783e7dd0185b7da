/*
 * Drives the legal-aid screens under Robolectric from end to end against a running server. A
 * company user is logged in through CompanyMainActivity. LawHelpActivity, LawSearchActivity and
 * LawInquire are then built from the intents each screen starts, and a normal user's questionnaire
 * is opened from the personal centre and answered over plain HTTP. Every test is bracketed by
 * Host.start and Host.stop. List contents are read back by joining one column of each row with
 * newlines, so assertions match whole titles together with their trailing newline. Toasts are read
 * from the app's custom toast layout, and voice input goes through the latest alert dialog.
 */
package com.calbenex.tongfayongren.lawhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.QuestionSurvey.QuestionDetail;
import com.calbenex.tongfayongren.activity.CompanyMainActivity;
import com.calbenex.tongfayongren.activity.MainActivity;
import com.calbenex.tongfayongren.activity.QuestionSurvey;
import com.calbenex.tongfayongren.activity.contact.ContactCenterActivity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.personalcenter.MyQuestion;
import com.calbenex.tongfayongren.personalcenter.PersonalCenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Legal aid as the company user, and a questionnaire from the personal centre, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class LawJobsTest {

	/** The seeded, answered question of 李四 that everyone sees. */
	private static final String SEEDED = "试用期被辞退有补偿吗？";

	/**
	 * Set by lawHelp so that a test can build a second LawHelpActivity from the same intent. It is
	 * null until lawHelp has run.
	 */
	private Intent lawHelpIntent;

	@Before
	public void start() {
		Host.start();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	/** Everyone's answered questions on the right tab; mine, on the left, holds none of others'. */
	@Test
	public void browsesMineAndEveryones() throws Exception {
		LawHelpActivity help = lawHelp();
		help.findViewById(R.id.law_right_name).performClick();
		// The right tab loads asynchronously, so the test waits for the seeded title. The trailing
		// newline makes the match a whole row rather than a prefix of a longer title.
		Host.waitFor(() -> titles(help).contains(SEEDED + "\n"));
		assertTrue(texts(help).contains("用人单位在试用期解除劳动合同的"));
		help.findViewById(R.id.law_left_name).performClick();
		// Checked straight after the click, with no wait: the seeded title must be absent from the
		// left tab's rows.
		assertFalse(titles(help).contains(SEEDED));
	}

	/** Searching by title, typed or by voice. */
	@Test
	public void searchesByTitle() throws Exception {
		LawHelpActivity help = lawHelp();
		help.findViewById(R.id.law_right_name).performClick();
		// The header button starts LawSearchActivity, and its intent is taken from the shadow to
		// build that screen.
		help.findViewById(R.id.head_bar_rightbutton2).performClick();
		LawSearchActivity search = Robolectric.buildActivity(LawSearchActivity.class,
				shadowOf(help).getNextStartedActivity()).setup().get();
		EditText box = (EditText) search.findViewById(R.id.law_search_content);
		// With the box empty, the search button opens the voice dialog instead of searching, and
		// voice then fills the box.
		search.findViewById(R.id.law_search).performClick();
		voice("试用期");
		assertEquals("试用期", box.getText().toString());
		search.findViewById(R.id.law_search).performClick();
		// equals rather than contains: the seeded title must be the only result row for this
		// search.
		Host.waitFor(() -> titles(search).equals(SEEDED + "\n"));

		// A title that no row holds must end in the no_result toast.
		box.setText("没有这样的标题");
		search.findViewById(R.id.law_search).performClick();
		Host.waitFor(() -> getString(R.string.no_result).equals(toast()));
	}

	/** An empty request is refused; title and content (by voice or typed) are sent and then show in mine. */
	@Test
	public void submitsRequestThatShowsInMine() throws Exception {
		LawHelpActivity help = lawHelp();
		// asked from everyone's tab
		help.findViewById(R.id.law_right_name).performClick();
		help.findViewById(R.id.header_bar_rightbutton).performClick();
		Intent ask = shadowOf(help).getNextStartedActivity();
		LawInquire inquire = Robolectric.buildActivity(LawInquire.class, ask).setup().get();
		// Submitting with both fields empty shows a toast and leaves the screen open.
		inquire.findViewById(R.id.put_law_inquire_button).performClick();
		Host.waitFor(() -> "没成功啊".equals(toast()));
		assertFalse(inquire.isFinishing());

		EditText title = (EditText) inquire.findViewById(R.id.edit_law_inquire_title);
		EditText content = (EditText) inquire.findViewById(R.id.edit_law_inquire_content);
		// The nanoTime suffix makes the title differ on each run, so the later checks find this
		// request and not an older one with the same words.
		String spoken = "劳务派遣员工能否要求同工同酬 " + System.nanoTime();
		// The header button dictates into whichever field has focus, so focus is moved before each
		// dictation.
		title.requestFocus();
		inquire.findViewById(R.id.header_bar_rightbutton).performClick();
		voice(spoken);
		content.requestFocus();
		inquire.findViewById(R.id.header_bar_rightbutton).performClick();
		voice("派遣员工与正式员工岗位相同");
		// dictation ends each sentence with a full stop
		String words = spoken + "。";
		assertEquals(words, title.getText().toString());
		assertEquals("派遣员工与正式员工岗位相同。", content.getText().toString());
		inquire.findViewById(R.id.put_law_inquire_button).performClick();
		Host.waitFor(inquire::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(inquire).getResultCode());
		// receiveResult hands LawInquire's result back to the list screen, which must then show
		// the new title first.
		shadowOf(help).receiveResult(ask, Activity.RESULT_OK, shadowOf(inquire).getResultIntent());
		assertTrue(titles(help).startsWith(words + "\n"));
		// it shows in mine, which is the selected tab, and stays there when the tabs are switched
		assertFalse(help.findViewById(R.id.law_left_name).isEnabled());
		help.findViewById(R.id.law_right_name).performClick();
		help.findViewById(R.id.law_left_name).performClick();
		assertTrue(titles(help).startsWith(words + "\n"));

		// A fresh LawHelpActivity loads its list again, so finding the title here shows the
		// request was kept beyond the first screen.
		LawHelpActivity again = Robolectric.buildActivity(LawHelpActivity.class, lawHelpIntent).setup().get();
		Host.waitFor(() -> titles(again).contains(words + "\n"));
	}

	/** A questionnaire's page is served with the session; the answers it posts are recorded and listed. */
	@Test
	public void answersQuestionnaire() throws Exception {
		Host.login("13800000001", "abc123", 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.personalcenter).performClick();
		PersonalCenter centre = Robolectric.buildActivity(PersonalCenter.class, shadowOf(main).getNextStartedActivity()).setup().get();
		centre.findViewById(R.id.myquestion_survey).performClick();
		QuestionSurvey survey = Robolectric.buildActivity(QuestionSurvey.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) survey.findViewById(R.id.personal_question_list_listview)).getRefreshableView();
		// The adapter count includes the pull-to-refresh header, so the wait needs more than the
		// header before row 1 can be clicked.
		Host.waitFor(() -> list.getAdapter().getCount() > 2);
		// the list's first row is the pull-to-refresh header: the newest questionnaire is row 1
		list.performItemClick(null, 1, 1);
		QuestionDetail detail = Robolectric.buildActivity(QuestionDetail.class, shadowOf(survey).getNextStartedActivity()).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.question_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// The trailing & keeps userId=1 from also matching a longer id such as userId=10.
		assertTrue(url.contains("questionnaireId=1&userId=1&"));
		// an off-site link goes to the browser
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/law"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());

		// The page is fetched by http() with the app's cookie, because the WebView under
		// Robolectric only records the URL it was given.
		String page = http(url, null);
		assertTrue(page.contains("员工工作满意度调查"));
		// The form's action attribute gives the POST target, and find() fails the test if the page
		// has no such attribute.
		Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
		assertTrue(action.find());
		// q0=0&q1=1 answers the first two questions. Each hidden input whose name and value are
		// word characters is appended, so a hidden name="sid" value="7" would add &sid=7.
		StringBuilder form = new StringBuilder("q0=0&q1=1");
		for (Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"(\\w+)\"").matcher(page); hidden.find();) {
			form.append('&').append(hidden.group(1)).append('=').append(hidden.group(2));
		}
		assertTrue(http(action.group(1), form.toString()).contains("提交成功"));

		centre.findViewById(R.id.myquestion).performClick();
		MyQuestion mine = Robolectric.buildActivity(MyQuestion.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		ListView records = ((PullToRefreshListView) mine.findViewById(R.id.my_question_listView)).getRefreshableView();
		// MyQuestion's list is wrapped in a HeaderViewListAdapter, so rows are read from the
		// wrapped adapter and the header is skipped.
		Host.waitFor(() -> {
			Adapter a = ((HeaderViewListAdapter) records.getAdapter()).getWrappedAdapter();
			for (int n = 0; n < a.getCount(); n++) {
				if (((TextView) a.getView(n, null, null).findViewById(R.id.my_question_name)).getText().toString().contains("员工工作满意度调查")) {
					return true;
				}
			}
			return false;
		});
	}

	// ---- steps ----

	/**
	 * Legal aid as the company user, logged in through the company main screen's exchange tile
	 * (which then opens the exchange centre: no screen of the app opens legal aid any more).
	 */
	private LawHelpActivity lawHelp() throws Exception {
		CompanyMainActivity main = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
		// The tile needs a login first, so the first started activity must be LoginActivity.
		main.findViewById(R.id.law_inquire_main_company).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity done = Host.login("13800000002", "abc123", 2);
		// The login result is fed back so the tile carries on. The screen it opens next is
		// checked, and LawHelpActivity is then built directly from a new intent.
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, shadowOf(done).getResultIntent());
		assertEquals(ContactCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		lawHelpIntent = new Intent(main, LawHelpActivity.class);
		return Robolectric.buildActivity(LawHelpActivity.class, lawHelpIntent).setup().get();
	}

	/** Speaks into the open recognizer dialog (the stand-in takes the words typed). */
	private static void voice(String words) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(words);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work queued by the button click, so the text reaches the
		// field before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Adapter rows(Activity screen) {
		// LawSearchActivity shows its results in a list with its own id. Every other screen passed
		// here uses law_list.
		int id = screen instanceof LawSearchActivity ? R.id.seach_law_list : R.id.law_list;
		// The pull-to-refresh list adds a header row, so the wrapped adapter yields only the data
		// rows.
		return ((HeaderViewListAdapter) ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView().getAdapter())
				.getWrappedAdapter();
	}

	/** The shown titles, one a line. */
	private static String titles(Activity screen) {
		return column(screen, R.id.title_law);
	}

	private static String texts(Activity screen) {
		return column(screen, R.id.reply_law);
	}

	private static String column(Activity screen, int view) {
		Adapter a = rows(screen);
		StringBuilder b = new StringBuilder();
		for (int n = 0; n < a.getCount(); n++) {
			// getView with a null convertView and parent inflates a fresh row for position n. Each
			// row's text is followed by a newline, so a single row "A" gives "A\n" and an empty
			// list gives "".
			b.append(((TextView) a.getView(n, null, null).findViewById(view)).getText()).append('\n');
		}
		return b.toString();
	}

	private static String getString(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	private static String toast() {
		// Null when no toast has been shown. Otherwise the text is read by id from the app's
		// custom toast layout.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text)).getText().toString();
	}

	/** What the WebView does: a GET, or a form POST, of the URL (non-ASCII escaped) with the cookie the app set for it. */
	private static String http(String url, String form) throws Exception {
		// URI.toASCIIString percent-encodes each non-ASCII character as UTF-8 bytes, so 调 becomes
		// %E8%B0%83.
		HttpURLConnection c = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
		// The cookie is looked up under the original URL, the form that CookieManager holds it
		// for.
		String cookie = CookieManager.getInstance().getCookie(url);
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (form != null) {
			// setDoOutput makes HttpURLConnection send a POST. A null form leaves the request a
			// GET.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// getInputStream throws for an HTTP error status, so a failing reply fails the test.
		try (InputStream in = c.getInputStream()) {
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
		}
		// The body is decoded only once it is complete, so a multi-byte character split across two
		// 4 KB reads still decodes correctly.
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
