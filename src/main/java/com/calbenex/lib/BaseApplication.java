/*
 * Base application that keeps a static handle to itself, the cache directory path, the version
 * name and a login session id, and sets up two process-wide hooks in onCreate. Uncaught exceptions
 * go first to the subclass's doUncatchException and then to the default handler that was installed
 * before. Connectivity broadcasts become NetStateChangeEvent posts on the default EventBus. exit
 * finishes the activities found in BaseService.refreshList.
 */
package com.calbenex.lib;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Log;

import com.calbenex.lib.event.NetStateChangeEvent;
import com.calbenex.lib.service.BaseService;
import com.calbenex.lib.task.DataRefreshTask;
import com.calbenex.lib.util.NetStateUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Application基类：单例、会话ID、缓存目录、版本名、网络变化事件和未捕获异常
 */
public abstract class BaseApplication extends Application {

	/**
	 * Set first in onCreate, so getInstance returns null before the application is created; Caller
	 * checks for that null.
	 */
	private static BaseApplication instance;

	// 缓存目录
	public static String mCachePath;

	protected String mVersionName;

	/**
	 * Read by Caller on every request and sent as the JSESSIONID cookie when it is non-empty.
	 */
	private String mSessionId;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mCachePath = getCacheDir().getAbsolutePath();
		try {
			mVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty name rather than null, so readers need no null check.
			mVersionName = "";
		}
		// Captured before it is replaced so that, after the subclass handles the crash, the
		// earlier handler still runs.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				// Runs on the crashing thread, with the static cache path as the save location.
				doUncatchException(mCachePath, thread.getId(), Log.getStackTraceString(ex));
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, ex);
				}
			}
		});
		// 网络变化时发出NetStateChangeEvent
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				EventBus.getDefault().post(new NetStateChangeEvent(NetStateUtils.hasNetWorkConnection(context)));
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public String getSessionId() {
		return mSessionId;
	}

	public void setSessionId(String sessionId) {
		mSessionId = sessionId;
	}

	/**
	 * 关闭所有还在刷新列表中的Activity
	 */
	public void exit() {
		// Iterates a copy, since finishing activities leads to their removal from refreshList in
		// onDestroy; entries that are not Activities are skipped.
		for (DataRefreshTask task : new ArrayList<DataRefreshTask>(BaseService.refreshList)) {
			if (task instanceof Activity) {
				((Activity) task).finish();
			}
		}
	}

	/**
	 * 未捕获异常的处理
	 */
	public abstract void doUncatchException(String savePath, long threadId, String content);
}
