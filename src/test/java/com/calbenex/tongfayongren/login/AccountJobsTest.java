/*
 * Exercises the account flows under Robolectric against a running server: logging in from the
 * normal and company hubs, repeating a request after the session id goes stale, registering with
 * an SMS code, resetting and changing the password, and logging off. Screens are built from the
 * intents their predecessors start, each intent checked by nextStarted. Results are fed back with
 * receiveResult so the hubs carry on as they would after a real login. SMS codes come from
 * StubServer.lastSmsCode. registerAccount creates accounts through the request managers directly,
 * and freshPhone gives each such account its own random number.
 */
package com.calbenex.tongfayongren.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenex.lib.BaseApplication;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.CompanyMainActivity;
import com.calbenex.tongfayongren.activity.LeaveMessageList;
import com.calbenex.tongfayongren.activity.MainActivity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.personalcenter.EditUserInfoActivity;
import com.calbenex.tongfayongren.personalcenter.ForgetPwdActivity;
import com.calbenex.tongfayongren.personalcenter.PersonalCenter;
import com.calbenex.tongfayongren.request.DoGetRequestManager;
import com.calbenex.tongfayongren.request.DoPostRequestManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import stubserver.StubServer;

/** Log in, register, reset and change the password, log off. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void start() {
		Host.start();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	/** The personal-centre tile of the user hub asks for a login; a wrong password shows the server's message. */
	@Test
	public void normalUserLogsInFromTheHubAndTheTileOpens() throws Exception {
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(hub, R.id.personalcenter);
		Intent toLogin = nextStarted(hub, LoginActivity.class);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		submit(login, "13800000001", "wrong1");
		assertEquals("密码错误", toast());
		submit(login, "13800000001", "abc123");
		assertTrue(login.isFinishing());
		// The login is stored on the phone, and the test reads it back as row 1 of the user table
		// to check the phone number.
		assertEquals("13800000001", MainApplication.getInstance().getUserInfoDao().getDataById(1).getPhoneNumber());
		// A non-empty session id shows that the server's session was taken up.
		assertFalse(BaseApplication.getInstance().getSessionId().isEmpty());

		// Feeding the login result back lets the tile carry on to the personal centre, while the
		// hub itself stays open.
		shadowOf(hub).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		nextStarted(hub, PersonalCenter.class);
		assertFalse(hub.isFinishing());
	}

	/** The personal-centre tile of the company hub asks for a login; the company is stored with the user. */
	@Test
	public void companyUserLogsInFromTheCompanyHubAndTheTileOpens() throws Exception {
		// The company hub is started with the stored user type set to 2, the same value the
		// company logins pass to Host.login.
		PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "usertype", 2);
		CompanyMainActivity hub = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
		click(hub, R.id.personalcenter_company);
		Intent toLogin = nextStarted(hub, LoginActivity.class);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		submit(login, "13800000002", "abc123");
		assertTrue(login.isFinishing());
		// A company login also stores the company, read back here as row 1 of the company table.
		assertEquals("成都天府人力资源有限公司", MainApplication.getInstance().getCompanyInfoDao().getDataById(1).getName());

		shadowOf(hub).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		nextStarted(hub, PersonalCenter.class);
		assertFalse(hub.isFinishing());
	}

	/** A request sent with a session the server no longer knows ("500") logs in again and is repeated. */
	@Test
	public void expiredSessionLogsInAgainAndRepeatsTheRequest() throws Exception {
		Host.login("13800000001", "abc123", 0);
		// The list request then goes out with a session the server does not know. The wait below
		// ends only when rows arrive, which needs both the new login and the repeated request.
		BaseApplication.getInstance().setSessionId("EXPIRED");
		final LeaveMessageList screen = Robolectric.buildActivity(LeaveMessageList.class).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.leave_msg_list)).getRefreshableView();
		// The count includes the list's header and footer views, so only rows beyond them mean
		// that data arrived.
		Host.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// A changed session id shows that a new login happened in between.
		assertNotEquals("EXPIRED", BaseApplication.getInstance().getSessionId());
	}

	/** Register from the login screen with the SMS code, after the refusals, then log in with the account. */
	@Test
	public void registersWithTheSmsCodeAndLogsIn() throws Exception {
		String phone = freshPhone();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.register);
		Intent toRegister = nextStarted(login, RegisterActivity.class);
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

		// A seven-digit number is refused with phone_number_error at once: the toast is checked
		// without a wait.
		type(register, R.id.account, "1390000");
		click(register, R.id.register_get_code);
		assertEquals(register.getString(R.string.phone_number_error), toast());
		type(register, R.id.account, phone);
		click(register, R.id.register_get_code);
		Host.waitFor(() -> register.getString(R.string.has_send_code).equals(toast()));
		String code = StubServer.lastSmsCode(phone);
		// Whichever of 000000 and 111111 differs from the real code is typed, so the refusal is
		// certain.
		type(register, R.id.check_code, code.equals("000000") ? "111111" : "000000");
		click(register, R.id.next_step_register);
		Host.waitFor(() -> "验证码为有误".equals(toast()));
		type(register, R.id.check_code, code);
		click(register, R.id.next_step_register);
		// The nickname field exists only once the code step has passed, so its presence marks the
		// second register page.
		Host.waitFor(() -> register.findViewById(R.id.nikename) != null);

		// substring(7) takes the last four digits of the 11-digit number, so 13912345678 gives
		// 5678.
		type(register, R.id.nikename, "新用户" + phone.substring(7));
		type(register, R.id.password, "pass123");
		type(register, R.id.repassword, "pass124");
		((CheckBox) register.findViewById(R.id.service_regulations_button)).setChecked(true);
		click(register, R.id.register);
		// Mismatched passwords are refused with no wait, even with the terms ticked.
		assertEquals(register.getString(R.string.register_password_not_match), toast());
		type(register, R.id.repassword, "pass123");
		click(register, R.id.register);
		Host.waitFor(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

		shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		// Clearing earlier toasts lets the wait below end on this login's outcome only.
		ShadowToast.reset();
		// The login screen is not filled in here, so the register result must have supplied the
		// new account.
		click(login, R.id.login);
		Host.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		assertEquals(phone, MainApplication.getInstance().userInfo.getPhoneNumber());
	}

	/** Reset a forgotten password by SMS from the login screen; the login screen then logs in with the new one. */
	@Test
	public void resetsAForgottenPasswordAndLogsInWithIt() throws Exception {
		String phone = freshPhone();
		registerAccount(phone, 0);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.forget_pwd);
		final ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
				nextStarted(login, ForgetPwdActivity.class)).setup().get();
		type(forget, R.id.account, phone);
		click(forget, R.id.forget_get_code);
		Host.waitFor(() -> forget.getString(R.string.has_send_code).equals(toast()));
		// The code is the last one sent to this phone, read back from the server.
		type(forget, R.id.check_code, StubServer.lastSmsCode(phone));
		type(forget, R.id.new_pwd, "reset12");
		type(forget, R.id.confirm_new_pwd, "reset12");
		click(forget, R.id.next_step_forget);
		Host.waitFor(forget::isFinishing);

		// The LoginActivity that ForgetPwdActivity starts logs in on its own, with no click, using
		// the new password.
		final LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
				nextStarted(forget, LoginActivity.class)).setup().get();
		Host.waitFor(again::isFinishing);
		assertEquals(phone, MainApplication.getInstance().userInfo.getPhoneNumber());
	}

	/** Both user types change the password from the personal centre; the old one no longer logs in. */
	@Test
	public void changesThePasswordFromThePersonalCentre() throws Exception {
		String phone = freshPhone();
		registerAccount(phone, 0);
		Host.login(phone, "abc123", 0);
		PersonalCenter centre = Robolectric.buildActivity(PersonalCenter.class).setup().get();
		click(centre, R.id.edit_user_info);
		EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
				nextStarted(centre, EditUserInfoActivity.class)).setup().get();
		click(edit, R.id.change_pw_layout);
		// A normal user reaches ChangePWActivity through EditUserInfoActivity.
		changePassword(nextStarted(edit, ChangePWActivity.class), phone, 0);

		String company = freshPhone();
		registerAccount(company, 2);
		ShadowToast.reset();
		Host.login(company, "abc123", 2);
		centre = Robolectric.buildActivity(PersonalCenter.class).setup().get();
		// For a company user, the edit_user_info row reads 修改密码 and opens ChangePWActivity
		// directly.
		assertEquals("修改密码", ((TextView) centre.findViewById(R.id.edit_user_info)).getText().toString());
		click(centre, R.id.edit_user_info);
		changePassword(nextStarted(centre, ChangePWActivity.class), company, 2);
	}

	/** Log off from the personal centre ends the server session, clears the stored login and opens the login screen. */
	@Test
	public void logsOffFromThePersonalCentre() throws Exception {
		Host.login("13800000003", "abc123", 0);
		final PersonalCenter centre = Robolectric.buildActivity(PersonalCenter.class).setup().get();
		click(centre, R.id.rightbutton_no_image);
		Host.waitFor(centre::isFinishing);
		nextStarted(centre, LoginActivity.class);
		assertNull(MainApplication.getInstance().userInfo);
		// auto_login is read with a default of true, so false means the flag was stored as false
		// and not merely left out.
		assertFalse(PreferencesUtils.getBoolean(centre, "auto_login", true));
		try {
			// A direct request after log-off must be refused, and the test expects a CommException
			// with status 302.
			new DoGetRequestManager().getLeaveMsg(new RequestParams());
			fail("the session still holds the user");
		} catch (CommException e) {
			assertEquals(302, e.getStatusCode());
		}
	}

	private static void changePassword(Intent toChange, String phone, int userType) throws Exception {
		final ChangePWActivity change = Robolectric.buildActivity(ChangePWActivity.class, toChange).setup().get();
		// abc123 is the password registerAccount sets, so it is the current one here.
		type(change, R.id.password, "abc123");
		type(change, R.id.new_password, "chg456");
		type(change, R.id.new_repassword, "chg456");
		click(change, R.id.affirm_change_pw);
		Host.waitFor(change::isFinishing);
		assertEquals(change.getString(R.string.edit_success), toast());

		ShadowToast.reset();
		// The old password must now be refused with 密码错误.
		Host.login(phone, "abc123", userType);
		assertEquals("密码错误", toast());
		ShadowToast.reset();
		// Host.login returns the login screen, and a finishing screen means the new password was
		// accepted.
		assertTrue(Host.login(phone, "chg456", userType).isFinishing());
	}

	/** A number no test has used (the server's store lives for the whole test JVM). */
	private static String freshPhone() {
		// %08d pads to eight digits, so 42 becomes 00000042 and the number always has 11 digits
		// starting with 139.
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** Makes an account on the server (password abc123) the way the register screens ask for it. */
	private static void registerAccount(String phone, int userType) throws Exception {
		Host.startServer();
		// The three requests follow the register screens' order: phone check, SMS code, then the
		// account.
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		// The session from the phone check is kept, so the code check and the register request
		// belong to the same server session.
		BaseApplication.getInstance().setSessionId(
				((SimpleResultEntity) new DoGetRequestManager().checkPhoneNumber(params)).getSessionId());
		params = new RequestParams();
		params.put("code", StubServer.lastSmsCode(phone));
		new DoPostRequestManager().checkCode(params);
		params = new RequestParams();
		params.put("userName", "用户" + phone);
		params.put("password", "abc123");
		params.put("repPassword", "abc123");
		params.put("userType", userType + "");
		// "200" is the status string a successful register returns.
		assertEquals("200", ((SimpleResultEntity) new DoPostRequestManager().register(params)).getStatus());
	}

	private static void submit(final LoginActivity login, String phone, String password) throws Exception {
		type(login, R.id.account, phone);
		type(login, R.id.password, password);
		// Clearing earlier toasts before the click lets the wait end on this attempt and not on an
		// earlier toast.
		ShadowToast.reset();
		click(login, R.id.login);
		// Either outcome ends the wait: success finishes the screen, and failure shows a toast.
		Host.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
	}

	/** The next started activity, which must be of the given class. */
	private static Intent nextStarted(Activity from, Class<?> cls) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
		// next start. If nothing was started it returns null, and getComponent then throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** The text of the latest (custom-view) toast, or null. */
	private static String toast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text)).getText().toString();
	}
}
