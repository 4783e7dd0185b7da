/*
 * Runs a background request queue for the app: callers append TaskEntity objects to the static
 * allTask list, and a ServiceTask loop started in onCreate takes the head entry about once a
 * second, dispatches it by task ID to the GET or POST request manager, and hands the resulting
 * TaskMessage to the task's refresh callback before removing it. A 302 status triggers a re-login
 * with stored credentials placed at the front of the queue, with the failed task parked in
 * mFailTasks until this service's own refresh sees the LOGIN result. That refresh also turns
 * GET_PUSH results into notifications.
 */
package com.calbenex.tongfayongren.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.calbenex.lib.BaseApplication;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.service.BaseService;
import com.calbenex.lib.task.DataRefreshTask;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.task.UserTask;
import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.StringUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.common.AppConstants;
import com.calbenex.tongfayongren.entity.MessageListEntity;
import com.calbenex.tongfayongren.entity.UserInfoEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.personalcenter.MessageNotice;
import com.calbenex.tongfayongren.request.DoGetRequestManager;
import com.calbenex.tongfayongren.request.DoPostRequestManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * Acts as both the queue owner and a DataRefreshTask, so tasks it builds itself (re-login and push
 * polling) report their results back to its own refresh method.
 */
public class MainService extends BaseService implements DataRefreshTask {

	private static final String TAG = "Service";
	
	/**
	 * Set to the running instance in onCreate so other code can reach the live service.
	 */
	public static MainService mainService;
	/**
	 * Controls the ServiceTask polling loop; onCreate sets it true, and onDestroy or a cancelled
	 * task sets it false so the loop ends after its current pass.
	 */
	public static boolean isrun = false;
	/**
	 * Shared by every caller and every loop; all reads and writes in this class synchronize on the
	 * list itself. The entry at index 0 is the next to run and stays in the list until doTask has
	 * finished with it.
	 */
	public static ArrayList<TaskEntity> allTask = new ArrayList<TaskEntity>();

	private DoGetRequestManager getRequestManager;
	private DoPostRequestManager postRequestManager;
	/**
	 * Drives the periodic push poll in startTimer; cancelled in onDestroy, and a cancelled Timer
	 * cannot accept new schedules.
	 */
	Timer timer = new Timer();
	/**
	 * Poll interval in minutes; startTimer multiplies it by 60000, so 2 gives 120000 ms.
	 */
	private int period = 2; // 单位分钟
	
	/**
	 * Tasks that failed with status 302 and wait for the automatic re-login; guarded by its own
	 * lock because doTask adds to it while refresh drains it.
	 */
	private final List<TaskEntity> mFailTasks = new ArrayList<TaskEntity>();
	/**
	 * Added to a base ID in sendNotice so each notification gets its own ID and PendingIntent
	 * request code.
	 */
	private int mNoticeCount = 0;

	/**
	 * @Title: startService
	 * 
	 * @Description: start service instance known that next reference to it
	 *               invocation to Context.
	 * @param context
	 */
	public static void startService(Context context) {
		// The action is set alongside the explicit class so the started intent carries
		// AppConstants.MAIN_SERVICE_ACTION.
		Intent mainSer = new Intent(context, MainService.class);
		mainSer.setAction(AppConstants.MAIN_SERVICE_ACTION);
		context.startService(mainSer);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.d(TAG, "[MainService] onCreate");
		// 初始化接口类和本身,为手动关闭时用
		mainService = this;
		// Must be true before ServiceTask starts, or doInBackground's while loop exits at once.
		isrun = true;
		// 初始化getRequestManager
		getRequestManager = new DoGetRequestManager();
		// Both managers are created before the loop starts because doTask calls them directly from
		// the background loop.
		postRequestManager = new DoPostRequestManager();

		/**
		 * 这个就是新建并且开启异步类！
		 */
		if (Build.VERSION.SDK_INT >= 11) {
			// On SDK 11 and above the loop is handed to the shared thread pool executor; it never
			// returns while isrun stays true, so it holds one pool thread for the service's
			// lifetime.
			new ServiceTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		} else {
			new ServiceTask().execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.d(TAG, "[MainService] onDestroy");
		isrun = false;
		timer.cancel();
	}

	/**
	 * @Title: exitApp
	 * 
	 *         stop service and quit application.
	 * @param @param context
	 * 
	 * @return void
	 */
	public static void exitApp(Context context) {
		// 停止任务列表中的异步线程
		stopTask();
		// 停止service
		context.stopService(new Intent(context, MainService.class));
		// 停止退出所有的Activity
		MainApplication.getInstance().exit();
		// 手动清除进程,将Cache中存在的引用对象清除
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Ends the process after the task cancellation, service stop and activity cleanup above
		// have run in that order.
		System.exit(0);
	}

	/**
	 * Works on the inherited static taskList and refreshList; when taskList is empty nothing is
	 * cancelled and clearActivityStack is not called, so refreshList is left as it is.
	 */
	private static void stopTask() {
		// 如果静态task中没数据,不再做处理
		if (taskList.size() != 0 && taskList != null) {
			// 判断tasklist中是否有任务在执行,是的话 取消任务
			for (UserTask task : taskList) {
				// Only tasks not yet FINISHED are cancelled, with interruption allowed so a
				// blocked network call can be broken off.
				if (task.getStatus() != AsyncTask.Status.FINISHED) {
					// 如果未完成,中断任务
					task.cancel(true);
				}
			}
			// Cleared after the loop so the for-each iteration is not disturbed by removal.
			taskList.clear();
			// 清除回掉list
			clearActivityStack();

		}
	}

	/**
	 * @Title: clearActivityStack
	 * 
	 *         清除的activity的堆栈
	 * @param
	 * 
	 * @return void
	 */
	public static void clearActivityStack() {
		// Walks by index and finishes only entries that are Activity instances; other refresh
		// callbacks are simply dropped by the clear below.
		for (int i = 0; i < refreshList.size(); i++) {
			if (refreshList.get(i) instanceof Activity) {
				// 如果是activity类,销毁
				((Activity) refreshList.get(i)).finish();
			}
		}
		// Empties the list even though finished activities may still be pending destruction, so
		// nothing here holds their references afterwards.
		refreshList.clear();
	}

	// ----------------------------------------------------------------------------------
	/**
	 * @Title: addNewTask
	 * 
	 * @param ts
	 * @return void
	 */
	public static void addNewTask(TaskEntity ts) {
		// Appends to the tail, so the task runs after everything already queued, one poll per
		// second at most.
		synchronized (allTask) {
			allTask.add(ts);
		}
	}

	/**
	 * Index 0 makes the task the next one the loop picks up; login uses this so re-authentication
	 * runs before the queued work.
	 */
	public static void addNewTaskAtIndex(int index, TaskEntity ts) {
		synchronized (allTask) {
			allTask.add(index, ts);
		}
	}

	/**
	 * @ClassName ServiceTask
	 *            网络请求异步操作类，循环取出allTask中的任务去请求数据，
	 *            请求结束后将结果交给任务的刷新回调并移除该任务
	 */
	private class ServiceTask extends UserTask<String, TaskMessage, Boolean> {

		private DoGetRequestManager getManager;

		/**
		 * Each pass peeks at allTask.get(0) under the list lock, then runs the request outside
		 * that lock so callers can keep enqueuing during a slow network call.
		 */
		@Override
		protected Boolean doInBackground(String... params) {

			while (isrun) {
				TaskEntity lasttask = null;
				// 如果任务池中有任务，执行任务
				// 一次只执行一个任务（服务重建时旧的循环可能还在）；任务池只在取任务时加锁
				synchronized (ServiceTask.class) {
					// The outer ServiceTask.class lock allows only one doTask at a time across all
					// loop instances, so a second loop left from a recreated service cannot run
					// the same head entry concurrently.
					synchronized (allTask) {
						if (allTask.size() > 0) {
							// The head is read but not removed here; doTask removes it after the
							// result is handled, which is why login can insert ahead of it and
							// still leave it to be removed by identity.
							lasttask = allTask.get(0);
						}
					}
					if (lasttask != null) {
						doTask(lasttask);
					}
				}
				// 停止线程的条件
				if (isCancelled()) {
					// Clearing the static flag also stops any other loop instance at its next
					// check.
					isrun = false;
					break;
				}
				// The one-second pause happens after every pass, even when a task just ran, so
				// queued tasks are spaced at least a second apart.
				sleep(1000);
			}
			// The result is always true; ending the loop is the only way out of the method.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getManager = new DoGetRequestManager();
		}

		/**
		 * Results reach their callbacks through publishProgress and this hook rather than from
		 * doInBackground itself.
		 */
		@Override
		protected void onProgressUpdate(TaskMessage... values) {
			super.onProgressUpdate(values);
			sendDataToActivity(values[0]);
		}

		/**
		 * Tasks created without a refresh callback are executed but their result is discarded.
		 */
		private void sendDataToActivity(TaskMessage msg) {
			if (msg.refreshTask != null) {
				msg.refreshTask.refresh(msg);
			}
		}

		/**
		 * Interruption, for example from task.cancel(true), is caught and logged, so the loop then
		 * checks isCancelled and exits.
		 */
		private void sleep(long time) {
			try {
				Thread.sleep(time);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Starts from errorCode 1000, which refresh treats as success, and each exception branch
		 * overwrites it. Whatever the outcome, the task is removed from allTask at the end, so a
		 * failing request is not retried unless the 302 path re-queues it.
		 */
		private void doTask(TaskEntity task) {
			TaskMessage msg = new TaskMessage();
			// Set only on the 302 re-login path; it suppresses publishing so the caller gets no
			// result for the failed attempt and only hears back when the task is re-run.
			boolean retry = false;
			msg.errorCode = 1000;
			// Extra parameters that are not sent; some cases copy a value from it into msg.arg1 so
			// the callback knows which item the response belongs to.
			Map<String, Object> map = task.getTaskParam();
			try {
				// Each case casts the task object to RequestParams and stores the manager's return
				// value in msg.obj; the cast type and which manager (GET or POST) is used are the
				// only differences between most cases.
				switch (task.getTaskID()) {
				case RequestTaskConstant.CHECK_PHONE_NUMBER:
				case RequestTaskConstant.GET_CHECK_CODE:
					// Two task IDs share this handler; msg.what still carries the original ID so
					// callbacks can tell them apart.
					msg.obj = getRequestManager.checkPhoneNumber((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.REGISTER:
					msg.obj = postRequestManager.register((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.CHECK_CODE:
					msg.obj = postRequestManager.checkCode((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.LOGIN:
					msg.obj = postRequestManager.login((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_YEAR_LIMIT:
					msg.obj = getRequestManager.getYearLimit((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_ANNUAL_SALARY:
					msg.obj = getRequestManager.getAnnualSalary((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_CERTIFICATE_TYPE:
					msg.obj = getRequestManager.getCertificateType((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_PROVINCE:
					// Unlike the cases below, this reads the map with no null check; a missing map
					// or key throws during unboxing and falls into the generic catch with
					// errorCode 400.
					msg.arg1 = (Integer) map.get("type");
					msg.obj = getRequestManager.getProvince((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_CITY:
					msg.obj = getRequestManager.getCity((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.UPLOAD_RESUME:
					if (map != null) {
						// Echoes the resume ID back so the caller can update the matching item;
						// the same pattern is used for the other upload and delete cases that read
						// an ID from the map.
						msg.arg1 = (Integer) map.get("resumeId");
					}
					msg.obj = postRequestManager.postResume((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.DELETE_RESUME:
					msg.obj = getRequestManager.deleteResume((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_JOB_STATUS:
					msg.obj = getRequestManager.getJobStatus((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.LOGOFF:
					msg.obj = getRequestManager.logoff((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_RESUMES:
					msg.obj = getRequestManager.getResumes((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_RESUME_DETAIL:
					msg.obj = getRequestManager.getResumeDetail((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_DEGREES:
					msg.obj = getRequestManager.getDegrees((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.UPLOAD_EDUCATION_EXPERIENCE:
					if (map != null) {
						msg.arg1 = (Integer) map.get("eduexpId");
					}
					msg.obj = postRequestManager.postEduExp((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_COMPANY_SCALE:
					msg.obj = getRequestManager.getCompanyScale((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_COMPANY_TYPE:
					msg.obj = getRequestManager.getCompanyType((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST:
					if (map != null && map.containsKey("page")) {
						// The page number is copied only when present, so paging callers can tell
						// which page arrived; otherwise arg1 keeps its default.
						msg.arg1 = (Integer) map.get("page");
					}
					msg.obj = getRequestManager.getNewsList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_NEWS_AND_TRAIN_DETAIL:
					msg.obj = getRequestManager.getNewsDetail((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_COMMENTLIST:
					msg.obj = getRequestManager.getCommentList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.ADDCOMMENT:
					msg.obj = postRequestManager.addComment((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_JOBLISTBYKEY:
					msg.obj = getRequestManager.getJobList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_JOBDETAIL:
					msg.obj = getRequestManager.getJobDetail((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_COMPANYDETAIL:
					msg.obj = getRequestManager.getCompanyDetail((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_NEWS_AND_TRAIN_CHOOSE:
					msg.obj = getRequestManager.getChoose((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_CONDITION_0:
					msg.obj = getRequestManager.getCondition0((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_CONDITION_1:
					msg.obj = getRequestManager.getCondition1((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.LEAVE_MESSAGE:
					msg.obj = postRequestManager.sendMessage((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.MY_COLLECTION:
					msg.obj = getRequestManager.getCollection((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.DELETE_QUESTION:
					msg.obj = getRequestManager.deleteQuestion((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.DELETE_COLLECTION:
					msg.obj = getRequestManager.deleteCollection((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.GET_QUESTION:
					msg.obj = getRequestManager.getQuestion((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.ADD_COLLECTION:
					msg.obj = postRequestManager.addCollection((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.UPDATA_SETTING:
					msg.obj = postRequestManager.updateSetting((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.getSetting:
					msg.obj = getRequestManager.getSetting((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_MESSAGE:
				case RequestTaskConstant.GET_PUSH:
					// Push polling and user-requested messages use the same request; refresh
					// handles GET_PUSH by raising notifications.
					msg.obj = getRequestManager.getMessage((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.UPLOAD_WORK_EXPERIENCE:
					if (map != null) {
						msg.arg1 = (Integer) map.get("workexpId");
					}
					msg.obj = postRequestManager.postWorkExp((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_LANGUAGE:
					msg.obj = getRequestManager.getLanguages((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.UPLOAD_LANGUAGE_SKILL:
					if (map != null) {
						msg.arg1 = (Integer) map.get("langexpId");
					}
					msg.obj = postRequestManager.postLanguageSkill((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_FIRST_MAJOR:
					msg.obj = getRequestManager.getFirstMajor((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_TWO_MAJOR:
					msg.obj = getRequestManager.getTwoMajor((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_THR_MAJOR:
					msg.obj = getRequestManager.getThrMajor((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_INDUSTRY:
					msg.obj = getRequestManager.getIndustry((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_SUBINDUSTRY:
					msg.obj = getRequestManager.getSubIndustry((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_FIRST_POSITION:
					msg.obj = getRequestManager.getFirstPosition((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_SECOND_POSITION:
					msg.obj = getRequestManager.getSecondPosition((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_THIRD_POSITION:
					msg.obj = getRequestManager.getThirdPosition((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.UPLOAD_WORK_WISHES:
					if (map != null) {
						msg.arg1 = (Integer) map.get("workintentId");
					}
					msg.obj = postRequestManager.postWorkWishes((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_AREA:
					msg.obj = getRequestManager.getArea((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.DELETE_EDU_EXP:
					msg.obj = getRequestManager.deleteEduExp((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.DELETE_WORK_EXP:
					msg.obj = getRequestManager.deleteWorkExp((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.DELETE_LANG_SKILL:
					msg.obj = getRequestManager.deleteLangSkill((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.SET_OPENNESS:
					msg.obj = getRequestManager.setOpenness((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.SET_COMMID_SEND:
					msg.obj = getRequestManager.setDelegate((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.SET_RESUME_NAME:
					msg.obj = getRequestManager.setResumeName((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.UPLOAD_HEAD_PIC:
					msg.obj = postRequestManager.upLoadHeadPic((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_CONDITION_2:
					msg.obj = getRequestManager.getCondition2((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_CONDITION_3:
					msg.obj = getRequestManager.getCondition3((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_CONDITION_4:
					msg.obj = getRequestManager.getCondition4((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_JOBLISTBYMODEL:
					msg.obj = getRequestManager.getJobListByModel((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_WOLOOKME:
					msg.obj = getRequestManager.getWhoLookMe((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_PHONE:
					msg.obj = getRequestManager.getPhone((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_APPLY:
					msg.obj = getRequestManager.getApply((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_QUESTIONALL:
					msg.obj = getRequestManager.getQuestionAll((RequestParams) task.getTaskObj());
					break;

				case RequestTaskConstant.SAVE_PHONE:
					msg.obj = postRequestManager.addCollection((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.COPY_RESUME:
					msg.obj = getRequestManager.copyResume((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_EDU_EXP:
					msg.obj = getRequestManager.getEduExp((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_WORK_EXP:
					msg.obj = getRequestManager.getWorkExp((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_LANG_SKILL:
					msg.obj = getRequestManager.getLangSkill((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_WORK_WISHES:
					msg.obj = getRequestManager.getJobWishes((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_DELIVER_RESUME_LIST:
					msg.obj = getRequestManager.getDeliverResumeList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.DELETE_DELIVER_RESUME_LIST:
					if (map != null) {
						msg.arg1 = (Integer) map.get("deleteId");
					}
					msg.obj = getRequestManager.deleteDeliverResumeList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_PUBLISHED_JOB_LIST:
					msg.obj = getRequestManager.getPublishedJobList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.DELETE_PUBLISHED_JOB_LIST:
					if (map != null) {
						msg.arg1 = (Integer) map.get("deleteId");
					}
					msg.obj = getRequestManager.deletePublishedJobList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_COMPANY_LIST:
					msg.obj = getRequestManager.getCompanyList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_SOCIAL_FUND_SETTLEMENT_INFO:
					msg.obj = getRequestManager.getSocialFundSettlementInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_RESERVED_FUND_INFO:
					msg.obj = getRequestManager.getReservedFundInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_SALARY_INFO:
					msg.obj = getRequestManager.getSalaryInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_PASSWORD:
					msg.obj = getRequestManager.getPassword((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.UPLOAD_USER_HEAD_PIC:
					msg.obj = postRequestManager.uploadUserHeadPic((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.CHANGE_PW:
					msg.obj = postRequestManager.changePW((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.QUERY_SALARY:
					msg.obj = getRequestManager.getQuerySalaryResult((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_TITLE:
					msg.obj = getRequestManager.getTitle((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_NEW_VERSION:
					msg.obj = getRequestManager.getNewVersion((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_MODULE_LIST:
					msg.obj = getRequestManager.getModuleInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_CONTACT_LIST_NOT_REPLY:
					msg.obj = getRequestManager.getContactListNotReplyInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_CONTACT_LIST:
					msg.obj = getRequestManager.getContactListInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_MY_CONTACT_LIST:
					msg.obj = getRequestManager.getMyContactListInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_ADD_CONTACT:
					msg.obj = postRequestManager.getAddContactResultInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_HOT_SIGN:
					msg.obj = getRequestManager.getHotSignList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.DELETE_MY_ISSUE:
					msg.obj = getRequestManager.getIssueDelete((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_RECHARGE_RECORD:
					msg.obj = getRequestManager.getRechargeRecord((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_RESEVER_RECORD:
					msg.obj = getRequestManager.getReseverRecord((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_SURPLUSCHARGE:
					msg.obj = getRequestManager.getSurplusCharge((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.RECHARGE:
					msg.obj = postRequestManager.recharge((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.RESEVER:
					msg.obj = postRequestManager.resever((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.RESEVER_TITLE_TEXT:
					msg.obj = getRequestManager.getReseverTitle((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_CHECK_CODE_FORGET:
					msg.obj = postRequestManager.checkPhoneNumber((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.TASK_RESET_PASSWORD:
					msg.obj = getRequestManager.alterPasswrod((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.UPDATE_USERNAME:
					msg.obj = postRequestManager.updateUserName((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.UPDATE_IDCARD:
					msg.obj = postRequestManager.updateIdCardNum((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.TASK_GET_LEAVE_MSG:
					msg.obj = getRequestManager.getLeaveMsg((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_HOT:
					msg.obj = getRequestManager.getWorkHot((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_LAWS_LIST:
					msg.obj = getRequestManager.getLawsList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.ADD_AIM:
					msg.obj = postRequestManager.addAid((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_MY_LAWS_LIST:
					msg.obj = getRequestManager.getMyLawsList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_ACCOUNT_INFO:
					msg.obj = getRequestManager.getCompanyCost((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_RESUME_LIST:
					msg.obj = getRequestManager.getDeliverResumeList((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_STAFF_INFO:
					msg.obj = getRequestManager.getStaffInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_MY_STAFF_INFO:
					msg.obj = getRequestManager.getMyStaffInfo((RequestParams) task.getTaskObj());
					break;
				case RequestTaskConstant.GET_STAFF_COUNT:
					msg.obj = getRequestManager.getStaffCountInfo((RequestParams) task.getTaskObj());
					break;
				// An unknown task ID still publishes a message with errorCode 1000 and a null obj.
				default:
					break;
				}
				// 请求错误异常捕捉类
			} catch (CommException e) {
				e.printStackTrace();
				// The exception's status code replaces the 1000 default, so callbacks receive the
				// server status, for example 302.
				msg.errorCode = e.getStatusCode();
				LogUtils.e(TAG, "[MainService] " + msg.errorCode + " " + "CommException[MainService]");
				// 302 时用保存的账号密码重新登录，登录成功后重发失败的任务
				if (e.getStatusCode() == 302) {
					// Re-login is only attempted when both the stored account and password are
					// non-empty; otherwise the 302 result is published to the caller like any
					// other error.
					String account = PreferencesUtils.getString(MainApplication.getInstance(), "account");
					String pwd = PreferencesUtils.getString(MainApplication.getInstance(), "password");
					if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(pwd)) {
						synchronized (mFailTasks) {
							// The failed task is parked before being removed from allTask below;
							// refresh re-appends it only if the re-login returns status 200.
							mFailTasks.add(task);
						}
						retry = true;
						// Trace: with queue [T, A] and T failing, login inserts L at index 0
						// giving [L, T, A]; the removal below drops T, leaving [L, A], so L runs
						// next and a 200 result appends T to give [A, T].
						login(account, pwd,
								PreferencesUtils.getInt(MainApplication.getInstance(), "usertype"));
						// Reset so the message is not in an error state; it is not published
						// anyway because retry is true.
						msg.errorCode = 1000;
						// Sends a second login directly through OkHttp alongside the queued one;
						// its response is not used and only a network error produces a visible
						// toast.
						loginMyData(account,pwd,PreferencesUtils.getInt(MainApplication.getInstance(), "usertype"));
					}
				}
			}
			// json解析错误异常捕捉类
			catch (JSONException e) {
				e.printStackTrace();
				// Parse failures report 200 here, not the server status.
				msg.errorCode = 200;
				LogUtils.e(TAG, "[MainService] " + msg.errorCode + " JSONException");
			}
			// 其他异常
			catch (Exception e) {
				e.printStackTrace();
				// Any other failure, including a failed cast or unboxing, reports 400 and logs
				// only the cause.
				msg.errorCode = 400;
				LogUtils.e(TAG, "[MainService] " + msg.errorCode + " " + e.getCause());
			}
			// Identification and callback are filled after the request so that every outcome,
			// success or error, carries them.
			msg.what = task.getTaskID();
			msg.refreshTask = task.getRefreshTask();
			// Only the 302 re-login path skips publishing; all other outcomes reach the callback
			// exactly once.
			if (!retry) {
				publishProgress(msg);
			}
			synchronized (allTask) {
				// Removes by the same object that was peeked, so entries added meanwhile at either
				// end are untouched.
				allTask.remove(task);
			}
		}

	}

	/**
	 * 处理登录和推送请求的结果
	 * 
	 * @param
	 * 
	 * @return void
	 */
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// Only errorCode 300 and 1000 are acted on; every other code is ignored here.
		switch (msg.errorCode) {
		case 300:
			// The connection error toast appears only when the device reports no network; a 300
			// with a working network shows nothing.
			if (!NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.link_error);
			}
			break;
		case 1000:
			switch (msg.what) {
			// 登陆
			case RequestTaskConstant.LOGIN:
				// Assumes the LOGIN request returns a UserInfoEntity; its status string decides
				// the branch below.
				UserInfoEntity userEntity = (UserInfoEntity) msg.obj;
				if (userEntity.getStatus().equals("200")) {
					// 设置sessionid
					BaseApplication.getInstance().setSessionId(userEntity.getSessionId());
					MainApplication.getInstance().getUserInfoDao().insert(userEntity);
					//添加个人信息同时添加企业信息入数据库
					MainApplication.getInstance().getCompanyInfoDao().insert(userEntity.getCompany());
					// 保存用户信息 单例使用
					MainApplication.getInstance().userInfo = userEntity;
					// Replays the tasks parked by the 302 path at the end of the queue now that a
					// new session ID is set.
					synchronized (mFailTasks) {
						for (TaskEntity failTask : mFailTasks) {
							addNewTask(failTask);
						}
					}
				} else if (userEntity.getStatus().equals("300")) {
					// 判断保存的账号密码 如果失效 跳入登陆界面

					showCustomToast(userEntity.getMassage());
					// A 300 status empties the entire queue, not just the parked tasks, before
					// sending the user to log in.
					synchronized (allTask) {
						allTask.clear();
					}
					Intent intent = new Intent(this, LoginActivity.class);
					// Needed because the activity is started from a service context rather than
					// from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					// "账号或密码错误";
					showCustomToast(userEntity.getMassage());
				}
				// 处理完毕将登录信息情空
				synchronized (mFailTasks) {
					// Runs after every LOGIN result, so parked tasks are dropped for good when the
					// status is not 200.
					mFailTasks.clear();
				}
				break;
			case RequestTaskConstant.GET_PUSH:
				@SuppressWarnings("unchecked")
				List<MessageListEntity> list = (List<MessageListEntity>) msg.obj;
				// 更新时间
				PreferencesUtils.putString(this, "currentTime", System.currentTimeMillis() + "");
				// The stored currentTime is updated before this check, so the next poll uses the
				// new time even when no messages came back.
				if (list != null && !list.isEmpty()) {
					// 发送推送
					sendNotice(list);
				}
				break;

			default:
				break;
			}
		// Also reached by falling through from case 1000, which has no break of its own; it only
		// breaks.
		default:
			break;
		}

	}

	/**
	 * 开启定时器 每一段时间开启一次 app运行代开
	 */
	private void startTimer() {

		// First poll runs 5000 ms after scheduling, then every period minutes on the Timer's
		// thread; getPush only enqueues, so the request itself runs on the ServiceTask loop.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				getPush();
			}
		}, 5000, period * 1000 * 60);

	}

	/**
	 * 请求推送
	 */
	protected void getPush() {
		// Skips polling when no user is logged in or when the doPush preference is false; the
		// preference defaults to true when never set.
		if (!MainApplication.getInstance().isLogin()
				|| !PreferencesUtils.getBoolean(MainService.this, "doPush", true)) {
			return;
		}
		// The last poll time stored by refresh is sent so the server can return only newer
		// messages.
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(MainService.this);
		params.put("currentTime",
				PreferencesUtils.getString(MainService.this, "currentTime"));
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_PUSH);
		// Built with this service as its refresh target, so the result arrives in refresh under
		// GET_PUSH.
		addNewTask(task);
		LogUtils.d("SongPan", "[getPush] " + params.toString());
	}

	/**
	 * 将消息列表提交至通知栏
	 * 
	 * @param list
	 */
	private void sendNotice(List<MessageListEntity> list) {
		// Base notification ID; mNoticeCount is added to it for each message.
		int NOTIFY_DOWNFILECOMMPLETE_ID = 0x123;
		Bundle mBundle = new Bundle();
		// 得到系统的服务
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent intent = new Intent(getApplicationContext(), MessageNotice.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// One notification is posted per message, each with its own ID.
		for (int i = 0; i < list.size(); i++) {
			MessageListEntity mList = list.get(i);
			// 创建消息通知
			mBundle.putString("id", mList.id);
			mBundle.putString("title", mList.content);
			// The same Intent and Bundle objects are reused; each PendingIntent is created right
			// after the extras are set, so it captures that message's id and content.
			intent.putExtras(mBundle);
			Notification notification = new Notification.Builder(this).setContentTitle("通发用人")
					.setContentText(mList.content).setSmallIcon(R.drawable.push).setDefaults(Notification.DEFAULT_ALL)
					.setTicker(mList.content).getNotification();
			// Assigning the field replaces any flags the builder set, leaving only auto-cancel so
			// the notification disappears once tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// For example, with mNoticeCount at 0 and two messages, the IDs are 0x123 and 0x124
			// and the counter ends at 2, so later batches do not replace earlier notifications.
			int noticeId = NOTIFY_DOWNFILECOMMPLETE_ID + mNoticeCount++;
			// A distinct request code per message keeps FLAG_UPDATE_CURRENT from overwriting the
			// extras of an earlier notification's PendingIntent.
			PendingIntent pi = PendingIntent.getActivity(this, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = pi;

			manager.notify(noticeId, notification);
		}
	}

	/**
	 * 登陆接口 方法
	 * 
	 * @param name
	 * @param pwd
	 * @param usertype
	 *            0 为个人用户 1 为企业用户
	 */

	public void login(String name, String pwd, int usertype) {

		// Builds the same parameters the direct OkHttp login sends, with isThird fixed to "0" and
		// the user type sent as text.
		RequestParams params = new RequestParams();
		params.put("phone", name);
		params.put("password", pwd);
		params.put("isThird", "0");
		params.put("userType", usertype + "");
		TaskEntity task = new TaskEntity(MainService.this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.LOGIN);
		// Queued at the front so the re-login runs before any other waiting request, including
		// those that would fail without a session.
		addNewTaskAtIndex(0, task);
		// Only the phone and user type are logged, not the password.
		showLogDebug("LoginActivity:phone=" + name + ", userType=" + usertype);

	}

	/**
	 * Posts the credentials outside the task queue, so its result never reaches refresh and no
	 * TaskMessage is produced.
	 */
	private void loginMyData(String name, String pwd, int usertype) {
		OkHttpUtils.post().tag(this).url("http://203.0.113.10:8254/gjyr//base/m/login.html?")
				.addParams("phone", name)
				.addParams("password", pwd)
				.addParams("isThird", "0")
				.addParams("userType", usertype + "").build().execute(new Callback() {

					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						// Returns no parsed object, so onResponse always receives null.
						return null;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// Network failures of this extra login only show a toast; the queued login
						// still decides the outcome.
						showCustomToast(R.string.net_error);
					}

					@Override
					public void onResponse(Object response, int id) {

					}
				});

	}

}
