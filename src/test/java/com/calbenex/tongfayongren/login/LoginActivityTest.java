package com.calbenex.tongfayongren.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void start() {
		Host.start();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	@Test
	public void logsInAgainstTheServerAndReturnsTheLoginResult() throws Exception {
		LoginActivity screen = Host.login("13800000002", "abc123", 2);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("login", false));
		assertTrue(MainApplication.getInstance().isLogin());
		assertEquals(2, MainApplication.getInstance().userInfo.getUserType());
	}
}
