/*
 * Covers three screens of the normal user's home: the help chat, hot events and report statistics.
 * Each test starts Host and opens a tile through open, which builds MainActivity, taps the tile
 * and builds the started screen. The chat test opens HelpActivity three times to check that
 * messages persist and that a long press deletes one for good. The report test logs in only after
 * checking that the tile stays hidden without the right.
 */
package com.calbenex.tongfayongren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.activity.CompanyQuery.CountExcleActivity;
import com.calbenex.tongfayongren.entity.AdMainList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The help robot, hot events and the report statistics. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

	/**
	 * The robot's expected reply to the question typed in the chat test.
	 */
	private static final String ANSWER = "工资明细可在首页“薪资查询”中按月份查询。";

	@Before
	public void start() {
		// No login here; the report test logs in itself after checking the tile is hidden before
		// it.
		Host.start();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	@Test
	public void helpRobotAnswersKeepsTheChatAndDeletesOnLongPress() throws Exception {
		HelpActivity help = (HelpActivity) open(R.id.online_consult);
		((EditText) help.findViewById(R.id.editText)).setText("怎么查工资");
		help.findViewById(R.id.ivSend).performClick();
		RecyclerView chat = (RecyclerView) help.findViewById(R.id.recyclerView);
		// The reply arrives through a request, so waitFor runs the looper until it shows in the
		// chat.
		Host.waitFor(() -> texts(chat).contains(ANSWER));
		assertTrue(texts(chat).contains("怎么查工资"));

		// reopened, the chat comes back from the table; a long press deletes the answer for good
		RecyclerView again = (RecyclerView) Robolectric.buildActivity(HelpActivity.class).setup().get().findViewById(R.id.recyclerView);
		// Two rows on reopening means both the question and the reply were kept in the table.
		Host.waitFor(() -> again.getChildCount() == 2);
		assertTrue(texts(again).contains(ANSWER));
		for (int i = 0; i < again.getChildCount(); i++) {
			// Only the row that holds the reply is long-pressed, so the question stays.
			if (texts(again.getChildAt(i)).contains(ANSWER)) {
				again.getChildAt(i).performLongClick();
			}
		}
		Host.waitFor(() -> again.getChildCount() == 1);
		RecyclerView third = (RecyclerView) Robolectric.buildActivity(HelpActivity.class).setup().get().findViewById(R.id.recyclerView);
		// A third opening that shows only the question proves the deletion was stored, not just
		// removed from the screen.
		Host.waitFor(() -> third.getChildCount() == 1);
		assertTrue(texts(third).contains("怎么查工资"));
	}

	@Test
	public void hotEventsListAndOpenTheirPage() throws Exception {
		HotEventActivity events = (HotEventActivity) open(R.id.ll_new_event);
		ListView list = (ListView) events.findViewById(R.id.hotList);
		Host.waitFor(() -> list.getAdapter().getCount() > 0);
		int row = 0;
		// Finds the event by its title rather than by position, since its row is not fixed.
		while (!"员工运动会报名".equals(((AdMainList) list.getAdapter().getItem(row)).getTitle())) {
			row++;
		}
		list.getAdapter().getView(row, null, list).performClick();
		Intent page = shadowOf(events).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The event page opens in WebViewActivity with the event id 3 at the end of its url.
		assertTrue(page.getStringExtra("url").endsWith("advertisement/content.html?id=3"));
	}

	@Test
	public void reportStatisticsShowOnlyWithTheRightAndOpenTheReports() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Without a login the report tile is hidden.
		assertEquals(View.GONE, home.findViewById(R.id.ll_excelCount_normal).getVisibility());

		// This user has the report right, so after the login open finds the tile visible.
		Host.login("13800000001", "abc123", 0);
		CountExcleActivity reports = (CountExcleActivity) open(R.id.ll_excelCount_normal);
		reports.findViewById(R.id.tvMonth).performClick();
		String month = shadowOf(reports).getNextStartedActivity().getStringExtra("url");
		assertEquals("http://203.0.113.10:8254/gjyr/m/reportForm/getMonthReport.do?id=1", month);
		// 张三 has no linked company, so the report names none
		String page = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(month).build()).execute().body().string();
		assertTrue(page, page.contains("<h3>月度报表 </h3>"));
		reports.findViewById(R.id.tvAll).performClick();
		assertEquals("http://203.0.113.10:8254/gjyr/m/reportForm/getTotalReport.do?id=1",
				shadowOf(reports).getNextStartedActivity().getStringExtra("url"));
	}

	/** The normal user's home, a tap on a (visible) tile, and the screen it starts. */
	@SuppressWarnings("unchecked")
	private Activity open(int tile) throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// open fails here if the tile is not visible, before any tap.
		assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
		home.findViewById(tile).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
	}

	/**
	 * Collects texts depth-first; a TextView is not a ViewGroup, so no view's text is added twice.
	 */
	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
