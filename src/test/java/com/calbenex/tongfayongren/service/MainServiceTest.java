/*
 * Runs requests against the server that Host starts and stops around each test, with a saved
 * account but no session, so the first request meets an expired session. The first test builds the
 * call-fees screen and waits until its balance view shows an amount, then checks the user name the
 * login left on the application. The second test queues two balance tasks directly on MainService
 * and waits until both refresh callbacks have fired.
 */
package com.calbenex.tongfayongren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.DataRefreshTask;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.callfees.CallFeesManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A screen's requests through MainService's queue, the request managers, Caller and the parsers
 * to the screen's refresh, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	@Before
	public void start() {
		Host.start();
		// an account remembered from an earlier login, and no session yet: the server answers
		// status "500", which MainService turns into a silent login and a second try
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "account", "13800000001");
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "password", "abc123");
		PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "usertype", 0);
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	@Test
	public void anExpiredSessionLogsInAgainAndTheScreenGetsItsResult() throws Exception {
		final TextView balance = (TextView) Robolectric.buildActivity(CallFeesManageActivity.class).setup().get()
				.findViewById(R.id.remainder_text);
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Requires "￥" followed by a whole number with no leading zero: "￥25" passes,
				// while "￥0", "￥05" and "￥1.50" do not, so the wait ends only once a positive
				// whole amount is shown.
				return balance.getText().toString().matches("￥[1-9]\\d*");
			}
		});
		assertEquals("张三", MainApplication.getInstance().userInfo.getUserName());
	}

	@Test
	public void everyRequestThatMetTheExpiredSessionIsAnsweredAfterTheLogin() throws Exception {
		// This is a thread-safe list because the wait condition reads its size while the refresh
		// callbacks add to it.
		final List<TaskMessage> answers = new CopyOnWriteArrayList<TaskMessage>();
		// Both tasks are queued before either gets an answer, so both meet the expired session.
		for (int n = 0; n < 2; n++) {
			TaskEntity balance = new TaskEntity(new DataRefreshTask() {
				@Override
				public void refresh(TaskMessage msg, Object... param) {
					answers.add(msg);
				}
			});
			balance.setTaskID(110);
			balance.setTaskObj(new RequestParams());
			MainService.addNewTask(balance);
		}
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answers.size() == 2;
			}
		});
		// Each answer is checked, so neither request may be dropped or come back with a different
		// code.
		for (TaskMessage answer : answers) {
			assertEquals(1000, answer.errorCode);
			assertNotNull(answer.obj);
		}
	}
}
