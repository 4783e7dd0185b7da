package com.calbenex.tongfayongren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbenex.lib.service.BaseService;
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
import com.calbenex.tongfayongren.service.MainService;

import org.robolectric.Robolectric;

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
	 * Ends MainService's loop at the end of a test, and forgets the DAO singletons and screens that
	 * a process would keep, since each test gets a new application and database.
	 */
	public static void stop() throws Exception {
		MainService.isrun = false;
		BaseService.refreshList.clear();
		for (Class<?> dao : new Class<?>[] { ChooseTagDao.class, CompanyInfoDao.class, ConditionDao.class,
				EducationExprienceDao.class, HistoryDao.class, LanuageSkillDao.class, NewsInfoDao.class,
				RegionDao.class, RelativeCompanyDao.class, ResumeInfoDao.class, UserInfoDao.class,
				WorkExprienceDao.class, WorkIntentDao.class }) {
			Field instance = dao.getDeclaredField("taskManager");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Runs the main looper until the condition holds (the requests run on real threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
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
