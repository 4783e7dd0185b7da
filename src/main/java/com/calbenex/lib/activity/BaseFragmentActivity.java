/*
 * Activity base that, in onCreate, records the screen size, builds a loading dialog, joins
 * BaseService.refreshList so background work can call refresh on it, and subscribes to
 * NetStateChangeEvent; onDestroy hides the dialog and undoes the last two steps. Subclasses
 * override onClick, refresh and onNetStateChangedMainThread as needed. The helpers cover loading
 * dialogs, alerts, toasts, navigation and debug logging.
 */
package com.calbenex.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbenex.lib.BaseApplication;
import com.calbenex.lib.R;
import com.calbenex.lib.event.NetStateChangeEvent;
import com.calbenex.lib.service.BaseService;
import com.calbenex.lib.task.DataRefreshTask;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.view.RotateLoadingDialog;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * 带Fragment的Activity基类，职责同BaseActivity
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener, DataRefreshTask, BaseUITask {

	public static final String TAG = "Calbenex_BaseActivity";

	// dialog组件
	protected RotateLoadingDialog mLoadingDialog;
	// 屏幕的宽度
	protected int mScreenWidth;
	// 屏幕的高度
	protected int mScreenHeight;

	/**
	 * One Gson per activity, for subclasses that convert JSON.
	 */
	protected Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels;
		mScreenHeight = metric.heightPixels;
		// Created here, so the dialog helpers below must not be called before onCreate; this
		// default text shows until a helper passes another.
		mLoadingDialog = new RotateLoadingDialog(this, "请求提交中...");
		BaseService.refreshList.add(this);
		// EventBus 2 matches subscriber methods by this name prefix; the MainThread suffix on
		// onNetStateChangedMainThread makes events arrive on the main thread.
		EventBus.getDefault().register(this, "onNetStateChanged", NetStateChangeEvent.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving its activity's window.
		dismissLoadingDialog();
		BaseService.refreshList.remove(this);
		EventBus.getDefault().unregister(this, NetStateChangeEvent.class);
	}

	/**
	 * 返回View，让子类的强制转换和重载方法的选择与以前一样
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	/**
	 * 监听网络状态变化
	 */
	public void onNetStateChangedMainThread(NetStateChangeEvent event) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
	}

	protected void showLoadingDialog(String text) {
		// Only the back-key cancel flag is reset here; canceledOnTouchOutside keeps whatever
		// showLoadingDialogNotCancel last set.
		mLoadingDialog.setCancelable(true);
		// A null text keeps whatever the dialog showed last.
		if (text != null) {
			mLoadingDialog.setText(text);
		}
		mLoadingDialog.show();
	}

	protected void showLoadingDialogNotCancel(String text) {
		// Neither the back key nor a touch outside closes it, so it stays up until
		// dismissLoadingDialog runs.
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		if (text != null) {
			mLoadingDialog.setText(text);
		}
		mLoadingDialog.show();
	}

	protected void dismissLoadingDialog() {
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	protected void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle starts the activity without extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void showAlertDialog(String title, String message, String positiveText,
			DialogInterface.OnClickListener onPositive, String negativeText,
			DialogInterface.OnClickListener onNegative) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, onPositive)
				.setNegativeButton(negativeText, onNegative).show();
	}

	/**
	 * 自定义Toast 用于统一风格
	 */
	protected void showCustomToast(int resId) {
		showCustomToast(getString(resId));
	}

	protected void showCustomToast(String text) {
		// Inflated with no parent and shown through the application context rather than this
		// activity.
		View toastRoot = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.common_toast, null);
		((TextView) toastRoot.findViewById(R.id.common_toast_text)).setText(text);
		Toast toast = new Toast(BaseApplication.getInstance());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	protected void showLogDebug(String msg) {
		LogUtils.d(TAG, msg);
	}
}
