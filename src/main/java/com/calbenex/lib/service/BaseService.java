/*
 * Service base with no binding that holds two process-wide static lists and offers toast and
 * debug-log helpers. BaseFragmentActivity adds itself to refreshList on create and removes itself
 * on destroy, and BaseApplication.exit walks that list.
 */
package com.calbenex.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.calbenex.lib.task.DataRefreshTask;
import com.calbenex.lib.task.UserTask;
import com.calbenex.lib.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Service基类：持有后台任务列表和界面刷新列表
 */
public class BaseService extends Service {

	public static final String TAG = "Calbenex_BaseService";

	// 界面刷新列表，Activity/Fragment创建时加入，销毁时移除
	public static List<DataRefreshTask> refreshList = new ArrayList<DataRefreshTask>();

	// 后台任务列表
	protected static List<UserTask> taskList = new ArrayList<UserTask>();

	@Override
	public IBinder onBind(Intent intent) {
		// Binding returns no interface, so this service is only started, not bound.
		return null;
	}

	protected void showCustomToast(int resId) {
		showCustomToast(getString(resId));
	}

	protected void showCustomToast(String text) {
		// Uses the application context, so the toast does not depend on any activity.
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	protected void showLogDebug(String msg) {
		LogUtils.d(TAG, msg);
	}
}
