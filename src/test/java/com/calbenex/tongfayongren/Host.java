package com.calbenex.tongfayongren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.calbenex.lib.service.BaseService;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.view.RotateLoadingDialog;
import com.calbenex.tongfayongren.db.daoI.ChooseTagDao;
import com.calbenex.tongfayongren.db.daoI.CompanyInfoDao;
import com.calbenex.tongfayongren.db.daoI.ConditionDao;
import com.calbenex.tongfayongren.db.daoI.EducationExprienceDao;
import com.calbenex.tongfayongren.db.daoI.HistoryDao;
import com.calbenex.tongfayongren.db.daoI.LanuageSkillDao;
import com.calbenex.tongfayongren.db.daoI.NewsInfoDao;
import com.calbenex.tongfayongren.db.daoI.RegionDao;
import com.calbenex.tongfayongren.db.daoI.RelativeCompanyDao;
import com.calbenex.tongfayongren.db.daoI.ResumeInfoDao;
import com.calbenex.tongfayongren.db.daoI.UserInfoDao;
import com.calbenex.tongfayongren.db.daoI.WorkExprienceDao;
import com.calbenex.tongfayongren.db.daoI.WorkIntentDao;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.service.MainService;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Does the host's part for the tests: boots stubs/server on the port that surefire's proxy
 * setting names (once per test JVM), creates MainService (Robolectric does not run a started
 * service) and waits for the app's background work by running the main looper.
 */
public final class Host {

	private static boolean serverStarted;

	private Host() {
	}

	public static synchronized void startServer() {
		if (!serverStarted) {
			StubServer.start(Integer.getInteger("http.proxyPort"));
			serverStarted = true;
		}
	}

	/** The server, and MainService with an empty queue. */
	public static MainService start() {
		startServer();
		MainService.allTask.clear();
		return Robolectric.buildService(MainService.class).create().get();
	}

	/**
	 * Ends MainService's loop at the end of a test, and forgets the database, DAO singletons and
	 * screens that a process would keep, since each test gets a new application.
	 */
	public static void stop() throws Exception {
		// lets the requests still running answer the screens of this test, not the next one's
		final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
		try {
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return calls.runningCallsCount() == 0 && MainService.allTask.isEmpty();
				}
			});
		} finally {
			MainService.isrun = false;
			BaseService.refreshList.clear();
			// ORMLite keeps its database open in a static field: the next test opens its own
			OpenHelperManager.setHelper(null);
			for (Class<?> dao : new Class<?>[] { ChooseTagDao.class, CompanyInfoDao.class, ConditionDao.class,
					EducationExprienceDao.class, HistoryDao.class, LanuageSkillDao.class, NewsInfoDao.class,
					RegionDao.class, RelativeCompanyDao.class, ResumeInfoDao.class, UserInfoDao.class,
					WorkExprienceDao.class, WorkIntentDao.class }) {
				Field instance = dao.getDeclaredField("taskManager");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		}
	}

	/**
	 * Logs in through LoginActivity as the app does (user type as chosen at the start) and
	 * returns the screen, finished with its result once the server answered.
	 */
	public static LoginActivity login(String phone, String password, int userType) throws Exception {
		PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "usertype", userType);
		final LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.account)).setText(phone);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		screen.findViewById(R.id.login).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing() || ShadowToast.getLatestToast() != null;
			}
		});
		return screen;
	}

	/** Waits until no screen shows its loading dialog (other dialogs, e.g. the upgrade offer, may). */
	public static void waitForLoaded() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog instanceof RotateLoadingDialog && dialog.isShowing()) {
						return false;
					}
				}
				return true;
			}
		});
	}

	/** Runs the main looper until the condition holds (the requests run on real threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting");
	}
}
