/*
 * Drives the phone top-up screens under Robolectric, with Host started before each test and
 * stopped after it. Each test logs in, reaches the manage screen from the home tile and builds
 * each following screen from the intent the previous one started. A child screen's result goes
 * back to the manage screen by hand through receiveResult, and the new first row of the record
 * list is then read. Toast texts come from the common_toast_text view inside each toast's own
 * view.
 */
package com.calbenex.tongfayongren.activity.callfees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Phone top-up from the home screen's tile. Payment is a stand-in: a top-up stays in
 * progress.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFeesJobsTest {

	@Before
	public void start() {
		// Runs before every test, so each test begins from what Host.start sets up; the @After
		// method undoes it.
		Host.start();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	/** Logs in, taps the top-up tile on the home screen and waits for the balance. */
	private static CallFeesManageActivity manage(String phone, final String balance) throws Exception {
		Host.login(phone, "abc123", 0);
		// setup() takes the activity through create, start and resume, so its views exist before
		// the tile is clicked.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.main_deposite).performClick();
		// The click only records the started intent; the manage screen is built from that intent
		// here.
		final CallFeesManageActivity screen = Robolectric
				.buildActivity(CallFeesManageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The tests read the balance and lists only after this condition holds; the expected text
		// is the whole string, e.g. "￥100" for the first account.
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return balance.equals(((TextView) screen.findViewById(R.id.remainder_text)).getText().toString());
			}
		});
		return screen;
	}

	/** Taps a view and waits for the toast it leads to (at once, or when the request is answered). */
	private static String tapForToast(Activity screen, int id) throws Exception {
		// Clears earlier toasts; otherwise the wait below could pass at once on a toast from a
		// previous tap.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text)).getText().toString();
	}

	/** Hands a child screen's result back to the manage screen and waits for a new first row of its list. */
	private static String firstRowStatus(CallFeesManageActivity manage, Intent child, Activity done) throws Exception {
		final ListView list = (ListView) manage.findViewById(R.id.call_fees_listview);
		// The count is taken first, so the wait can tell that a row arrived after the result was
		// handed back.
		final int before = list.getAdapter().getCount();
		// The child intent must be the one the manage screen started, so the result matches its
		// request; only the result code is passed, with no data.
		shadowOf(manage).receiveResult(child, shadowOf(done).getResultCode(), null);
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() > before;
			}
		});
		// A Robolectric ListView has no child views until populateItems lays them out, so
		// getChildAt(0) needs this call first.
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(0).findViewById(R.id.call_fees_checkStatus)).getText().toString();
	}

	@Test
	public void balanceAndTheTwoRecordLists() throws Exception {
		CallFeesManageActivity screen = manage("13800000001", "￥100");
		TextView recharge = (TextView) screen.findViewById(R.id.recharge_record);
		TextView reserve = (TextView) screen.findViewById(R.id.resever_record);
		// The tab of the list on show is disabled: the recharge list is on show when the screen
		// opens, and each tap swaps which tab is enabled.
		assertFalse(recharge.isEnabled());
		reserve.performClick();
		assertTrue(recharge.isEnabled());
		assertFalse(reserve.isEnabled());
		recharge.performClick();
		assertFalse(recharge.isEnabled());
	}

	@Test
	public void topUpAPhoneStaysInProgress() throws Exception {
		CallFeesManageActivity manage = manage("13800000001", "￥100");
		manage.findViewById(R.id.call_fees_recharge_button).performClick();
		Intent child = shadowOf(manage).getNextStartedActivity();
		CallFeesRechargeActivity screen = Robolectric.buildActivity(CallFeesRechargeActivity.class, child).setup().get();
		// The yidong button is tapped before any amount, so the first send is refused only for the
		// missing amount.
		screen.findViewById(R.id.yidong).performClick();
		assertEquals("请选择充值话费", tapForToast(screen, R.id.recharge_button));
		screen.findViewById(R.id.recharge_button_1).performClick();
		((EditText) screen.findViewById(R.id.recharge_phone_number)).setText("1380000001");
		assertEquals("手机号有误，请重新输入", tapForToast(screen, R.id.recharge_button));

		((EditText) screen.findViewById(R.id.recharge_phone_number)).setText("13900000009");
		assertEquals("充值申请已提交，正在处理", tapForToast(screen, R.id.recharge_button));
		// A successful request finishes the screen, and firstRowStatus then reads its result code.
		assertTrue(screen.isFinishing());
		assertEquals("正在充值中", firstRowStatus(manage, child, screen));
		// nothing pays it: the balance is unchanged
		assertEquals("￥100", ((TextView) manage.findViewById(R.id.remainder_text)).getText().toString());
	}

	@Test
	public void reserveWithinTheServersMonthlyLimit() throws Exception {
		// The third account starts with a balance of "￥0".
		CallFeesManageActivity manage = manage("13800000003", "￥0");
		manage.findViewById(R.id.resever_record).performClick();
		manage.findViewById(R.id.call_fees_resever_button).performClick();
		Intent child = shadowOf(manage).getNextStartedActivity();
		CallFeesReseverActivity screen = Robolectric.buildActivity(CallFeesReseverActivity.class, child).setup().get();
		assertEquals("选择预定金额", tapForToast(screen, R.id.call_fees_resever_button));
		screen.findViewById(R.id.resever_button_8).performClick();
		assertEquals("预充值申请已提交", tapForToast(screen, R.id.call_fees_resever_button));
		assertEquals("正在充值中", firstRowStatus(manage, child, screen));

		// the server's limit for the month is reached: the screen shows it, and refuses one more
		CallFeesReseverActivity again = Robolectric.buildActivity(CallFeesReseverActivity.class, child).setup().get();
		final TextView title = (TextView) again.findViewById(R.id.resever_title);
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return title.getText().toString().equals("每月预充值上限500元，本月已预充值500元");
			}
		});
		again.findViewById(R.id.resever_button_1).performClick();
		assertEquals("超出本月预充值上限500元", tapForToast(again, R.id.call_fees_resever_button));
		// A refused reservation leaves the screen open, unlike the accepted one.
		assertFalse(again.isFinishing());
	}

	@Test
	public void readTheReserveAgreement() throws Exception {
		CallFeesManageActivity manage = manage("13800000001", "￥100");
		manage.findViewById(R.id.call_fees_resever_button).performClick();
		CallFeesReseverActivity reserve = Robolectric
				.buildActivity(CallFeesReseverActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
		reserve.findViewById(R.id.call_fees_reserver_yonghuxieyi).performClick();
		CallFeesYonghuxieyi agreement = Robolectric
				.buildActivity(CallFeesYonghuxieyi.class, shadowOf(reserve).getNextStartedActivity()).setup().get();
		// the page the WebView loads, as the server serves it
		String url = shadowOf((WebView) agreement.findViewById(R.id.yonghuxieyi_vb)).getLastLoadedUrl();
		// The agreement page is fetched directly from the URL the WebView loaded, one byte at a
		// time, until read returns -1.
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			page.write(b);
		}
		in.close();
		// The bytes are decoded as UTF-8 before the title text is searched for.
		assertTrue(page.toString("UTF-8").contains("话费充值服务协议"));
	}
}
