/*
 * Base class for fragments that wires up shared setup and teardown. onCreate caches the activity,
 * application context, screen metrics and a loading dialog, then joins BaseService.refreshList and
 * subscribes to network-state events. onDestroy undoes both registrations and clears pending
 * croutons. onCreateView calls the subclass's initView and then initData and returns mView, so
 * initView must assign mView. The remaining helpers show croutons, toasts and the loading dialog,
 * start activities and log under one tag.
 */
package com.calbenex.lib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Fragment基类：子类在initView中设置mView，由onCreateView返回
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener, DataRefreshTask, BaseUITask {

	public static final String TAG = "Calbenex_BaseFragment";

	protected Activity mActivity;

	// 获得上下文
	protected Context mContext;

	protected BaseApplication mApplication;
	
	// dialog组件
	protected RotateLoadingDialog mLoadingDialog;
	// 屏幕的宽度
	protected int mScreenWidth;
	// 屏幕的高度
	protected int mScreenHeight;
	// 屏幕的密度
	protected float mDensity;

	protected View mView;

	protected Gson gson = new Gson();

	/**
	 * 重写了onCreatView，让我们不再需要重写onCreatView这个方法
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs first so that mView exists before initData and before any findViewById
		// call. If mView stays null, the fragment gets no view.
		initView();
		initData();
		return mView;
	}

	/**
	 * 
	 * @Description:子类使用findViewById的时候需要这个方法
	 * @param id
	 * @return
	 */
	public View findViewById(int id) {
		// Works only after initView has set mView; before that this call throws a
		// NullPointerException.
		return mView.findViewById(id);
	}

	/**
	 * 
	 * @Description: 重写了onCreat方法，让我们不再需要重写onCreat方法
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Requires an attached activity. The application context kept here outlives the activity,
		// and startActivity(Class) builds its intents from it.
		mContext = mActivity.getApplicationContext();

		// 获取屏幕宽高和密度
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels;
		mScreenHeight = metric.heightPixels;
		mDensity = metric.density;

		mApplication = (BaseApplication) getActivity().getApplication();

		mLoadingDialog = new RotateLoadingDialog(getActivity(), "请求提交中...");

		// Both registrations here are reversed in onDestroy, so adding or removing one means
		// changing both methods.
		BaseService.refreshList.add(this);
		// EventBus matches handler methods by this name prefix plus a thread-mode suffix. As a
		// result, onNetStateChangedMainThread receives NetStateChangeEvent on the main thread.
		EventBus.getDefault().register(this, "onNetStateChanged",
				NetStateChangeEvent.class);
	}

	/**
	 * 默认空实现，子类按需重写
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * 监听网络状态变化
	 * 
	 * @Description:
	 * @param event
	 */
	public void onNetStateChangedMainThread(NetStateChangeEvent event) {
	}

	/**
	 * 
	 * @Description: 在该生命周期回调破坏这些持有的类。和onCreat、注册就编写这个方法
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Crouton.clearCroutonsForActivity(getActivity());
		BaseService.refreshList.remove(this);
		EventBus.getDefault().unregister(this, NetStateChangeEvent.class);
	}

	/**
	 * 
	 * @Description: 执行监听任务的方法(往子类中传递数据，实现刷新)
	 * @param msg
	 * @param param
	 */
	@Override
	public void refresh(TaskMessage msg, Object... param) {
	}

	/**
	 * 
	 * @Description: 显示Crouton
	 * @param text
	 * @param viewGroupResId
	 */
	@SuppressLint("ResourceAsColor")
	protected void showCrouton(String text, int viewGroupResId) {
		Configuration croutonConfiguration = new Configuration.Builder()
				.setDuration(2000).build();
		Style croutonStyle = new Style.Builder()
				.setBackgroundColor(R.color.blue_light)
				.setConfiguration(croutonConfiguration).setHeight(100).build();
		// A non-positive id shows the crouton at the activity's default position, while a positive
		// id places it inside the view group with that id. Either way it lasts 2000 ms at height
		// 100.
		if (viewGroupResId <= 0) {
			Crouton.makeText(getActivity(), text, croutonStyle).show();
		} else {
			Crouton.makeText(getActivity(), text, croutonStyle, viewGroupResId)
					.show();
		}
	}

	/**
	 * 
	 * @Description: 显示可以取消的加载dialog
	 * @param text
	 */
	protected void showLoadingDialog(String text) {
		// Only cancelability is reset here, so a canceled-on-touch-outside flag left false by
		// showLoadingDialogNotCancel stays false. A null text keeps the dialog's previous message.
		mLoadingDialog.setCancelable(true);
		if (text != null) {
			mLoadingDialog.setText(text);
		}
		mLoadingDialog.show();
	}

	/**
	 * 
	 * @Description: 显示不可以取消的加载的dialog
	 * @param text
	 */
	protected void showLoadingDialogNotCancel(String text) {
		// These flags stay set on the shared dialog until showLoadingDialog makes it cancelable again.
		mLoadingDialog.setCancelable(false);
		mLoadingDialog
				.setCanceledOnTouchOutside(false);
		if (text != null) {
			mLoadingDialog.setText(text);
		}
		mLoadingDialog.show();
	}

	/**
	 *
	 * @Description: 隐藏或者销毁加载dialog
	 */
	protected void dismissLoadingDialog() {
		// The isShowing check lets this be called when the dialog is already hidden.
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 
	 * @Description: 启动activity的另一种方法
	 * @param cls
	 *            要启动的activity的cls
	 */
	protected void startActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(mContext, cls);
		startActivity(intent);
	}
	
	/**
     * 自定义Toast 用于统一风格
     */
    protected void showCustomToast(int resId) {
        // Inflating with a null parent and building the toast from the application instance lets
        // this run without the fragment's activity. The String overload below does the same with
        // the text given directly.
        View toastRoot = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.common_toast, null);
        ((TextView) toastRoot.findViewById(R.id.common_toast_text)).setText(BaseApplication.getInstance().getString(resId));
        Toast toast = new Toast(BaseApplication.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
    
    protected void showCustomToast(String text) {
        View toastRoot = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.common_toast, null);
        ((TextView) toastRoot.findViewById(R.id.common_toast_text)).setText(text);
        Toast toast = new Toast(BaseApplication.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
	
	/**
	 * 统一管理 Debug输出
	 * 
	 * @param msg
	 */
	protected void showLogDebug(String msg) {
		// All three log helpers use the shared TAG, so output from every subclass can be filtered
		// under one name.
		LogUtils.d(TAG, msg);
	}

	/**
	 * 统一管理 Error输出
	 * 
	 * @param msg
	 */
	protected void showLogError(String msg) {
		LogUtils.e(TAG, msg);
	}

	/**
	 * 统一管理 Warn输出
	 * 
	 * @param msg
	 */
	protected void showLogWarn(String msg) {
		LogUtils.w(TAG, msg);
	}

}
