/*
 * Drives the home screen: a grid of feature tiles, a news carousel, a paged advert list, and a
 * header with a region picker and a personal-center button. Work is queued as TaskEntity objects
 * on MainService, and results come back through refresh, which switches on msg.what using the same
 * RequestTaskConstant IDs. Adverts instead load directly over HTTP in loadAdList. Tiles that need
 * an account send users who are not logged in to LoginActivity with a request code, and
 * onActivityResult opens the intended screen once login succeeds. A Timer posts to a main-thread
 * Handler to rotate the carousel, and onDestroy stops both.
 */
package com.calbenex.tongfayongren.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.igexin.sdk.PushManager;
import com.calbenex.lib.BaseApplication;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.service.AppUpgradeService;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.DisplayUtils;
import com.calbenex.tongfayongren.Utils.guide.GuideHelper;
import com.calbenex.tongfayongren.activity.CompanyQuery.CountExcleActivity;
import com.calbenex.tongfayongren.activity.callfees.CallFeesManageActivity;
import com.calbenex.tongfayongren.activity.contact.ContactCenterActivity;
import com.calbenex.tongfayongren.activity.findjob.MainFindJobActivity;
import com.calbenex.tongfayongren.activity.socialfund.SocialFund;
import com.calbenex.tongfayongren.activity.train.TrainHomeActivity;
import com.calbenex.tongfayongren.adapter.AdMainListAdapter;
import com.calbenex.tongfayongren.adapter.MainViewPager;
import com.calbenex.tongfayongren.companynews.NewsDetailActivity;
import com.calbenex.tongfayongren.companynews.NewsHomeActivity;
import com.calbenex.tongfayongren.db.daoI.NewsInfoDao;
import com.calbenex.tongfayongren.entity.AdMainList;
import com.calbenex.tongfayongren.entity.AdMainListRet;
import com.calbenex.tongfayongren.entity.HotEntity;
import com.calbenex.tongfayongren.entity.NewVersionEntity;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.entity.ProvinceEntity;
import com.calbenex.tongfayongren.entity.RegionEntity;
import com.calbenex.tongfayongren.entity.ResumeSimpleEntity;
import com.calbenex.tongfayongren.entity.UserInfoEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.myresume.ItemListActivity;
import com.calbenex.tongfayongren.myresume.ItemListContants;
import com.calbenex.tongfayongren.myresume.MyResume;
import com.calbenex.tongfayongren.personalcenter.PersonalCenter;
import com.calbenex.tongfayongren.service.DemoIntentService;
import com.calbenex.tongfayongren.service.DemoPushService;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayoutHome;
import com.calbenex.tongfayongren.view.MyListView;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 *首页
 */
public class MainActivity extends BaseActivity {
	/**
	 * Clickable tiles. initView registers this activity as the click listener on each one, and
	 * onClick routes taps by view id.
	 */
	private LinearLayout FindJob, MyResume, Deposite, SocialFund,
			InquireSalary, TrainInfo, PersonalCenter, CompanyNews, LawInquire,
			hotEvent, onlineHelp,excelCount;
	/**
	 * tvBanner shows the title of the carousel page in view. spot1 to spot9 are badge labels, made
	 * visible when GET_HOT_SIGN returns a sign for the matching tile name.
	 */
	private TextView tvBanner,spot1,spot2,spot3,spot4,spot5,spot6,spot7,spot8,spot9;
	/**
	 * Next advert page to request. It starts at 1 and advances only after a page with entries
	 * arrives, so an empty or failed page is requested again on the next pull.
	 */
	private int mypage=1;
	/**
	 * Request codes for LoginActivity launches. onActivityResult maps each back to the screen the
	 * user first tapped. NONE has no case there, so an automatic login only gets the shared
	 * company-account check.
	 */
	private final static int GOPERSONALCENTER = 0;
	private final static int GORESUMECENTER = 1;
	private final static int GODEPOSITE = 2;
	private final static int GO_CONTACT_CENTER = 3;
	private final static int GO_SOCIAL_FUND = 4;
	private final static int GO_INQUIRE_SALARY = 5;
	private final static int NONE = 6;
	private final static int GO_HELP = 7;
	private final static int GO_WEB = 8;
	private boolean isSuccess = false;
	private HeaderLayoutHome mHeaderLayout;
	private PullToRefreshScrollView mainFresh;
	private MyListView mainList;
	private List<AdMainList> adMainLists;
	private AdMainListAdapter adAdapter;
	private String title = "";
	private List<NewsTrainEntity> imageViews;
	private MainViewPager mAdapter;
	private List<NewsTrainEntity> mList;
	private CirclePageIndicator mIndicator;
	private ViewPager mViewPager;
	/**
	 * Static, so it outlives this activity instance; onRestart and autoLogin set it to false.
	 */
	private static boolean isFirstEnter = true;
	private Timer timer;
	private TimerTask task;
	/**
	 * True until the first non-empty news list arrives from the server. That first result replaces
	 * the cached news rows and starts the carousel timer; later results only refresh the pages.
	 */
	private boolean isFirst=true;
	
	/**
	 * Full news list behind the carousel. imageViews holds at most its first five entries, so
	 * pager page i maps to list.get(i).
	 */
	List<NewsTrainEntity> list;
	private NewsInfoDao newsInfoDao;
	/**
	 * News rows read from the local cache at startup, shown before any network result.
	 */
	private List<NewsTrainEntity> saveList;

	private MyCount countDownTimer;
	/**
	 * Back presses counted inside the current two-second window; MyCount resets it to 0.
	 */
	private int keyTime = 0;

	/**
	 * Handles every task result for this screen and dismisses the loading dialog first. errorCode
	 * 1000 counts as success and is dispatched on msg.what. Any other code shows a network or
	 * failure toast and, if the carousel has no pages yet, puts the load-failure image behind the
	 * pager.
	 */
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		Intent intent;
		Bundle bundle;
		dismissLoadingDialog();
		if (msg.errorCode == 1000) {
			intent = new Intent();
			bundle = new Bundle();
			// mItemList is a shared static list that carries data to ItemListActivity. Clearing it
			// here keeps one picker's data from leaking into the next.
			ItemListContants.mItemList.clear();
			switch (msg.what) {
			case RequestTaskConstant.LOGIN:
				UserInfoEntity userEntity = (UserInfoEntity) msg.obj;
				if (null != userEntity && userEntity.getStatus().equals("200")) {
					Log.d("haha", "login success");
					// On status 200, the session id, user row and company row are stored, and the
					// user becomes the app-wide userInfo that the login and userType checks
					// elsewhere read.
					BaseApplication.getInstance().setSessionId(userEntity.getSessionId());
				MainApplication.getInstance().getUserInfoDao()
							.insert(userEntity);
					MainApplication.getInstance().getCompanyInfoDao().insert(userEntity.getCompany());
					MainApplication.getInstance().userInfo = userEntity;
					isSuccess = true;
					Bundle countBundle = new Bundle();
					countBundle.putBoolean("login", isSuccess);
					countBundle.putBoolean("isCompany", true);
					Intent countIntent = new Intent();
					countIntent.putExtras(bundle);
					this.setResult(0, intent);
					// A company account (userType 2) closes this screen and skips the resume
					// lookup below.
					if (MainApplication.getInstance().userInfo.getUserType() == 2) {
						finish();
						break;
					}
				} else {
					showCustomToast("登录失败");

				}
				// Other accounts then request their resume list, whose result arrives as
				// GET_RESUMES.
				getAllResumes(userEntity.getId());
				break;
			case RequestTaskConstant.GET_RESUMES:
				List<ResumeSimpleEntity> resumesList = (List<ResumeSimpleEntity>) msg.obj;

				// A null or empty resume list closes this screen.
				if (null == resumesList || resumesList.size() == 0) {
					dismissLoadingDialog();
					finish();
				}
				break;
			case RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST:
				// This local mList shadows the field of the same name. The page listener below
				// captures it, so banner titles come from the fetch that installed the listener.
				List<NewsTrainEntity> mList = (List<NewsTrainEntity>) msg.obj;
				if(mList!=null&&mList.size()>0){
					list.clear();
					list.addAll(mList);
					mAdapter.notifyDataSetChanged();
					// createViewPagePic copies at most five entries into the pager's data before
					// the banner title is set.
					createViewPagePic();
					if(isFirst){
						isFirst = false;
						// Replaces the cached news rows with this first fetch. Each entry is
						// flagged with setNews(true) before insert, matching the true argument
						// used when deleting and reading the cache.
						newsInfoDao.deleteAllAboutNews(true);
						for(int i=0;i<list.size();i++){
							list.get(i).setNews(true);
						}
						newsInfoDao.insert(list);
						// The TimerTask runs on the Timer's own thread, so it only posts message 1
						// to handler, which moves the pager on the main thread. The first tick is
						// immediate, then one every 3000 ms.
						task = new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						};
						timer = new Timer();
						timer.schedule(task, 0, 3000);
					}
					tvBanner.setText(mList.get(0).getTitle());
					// Keeps the banner text in step with the page shown. arg0 indexes the same
					// list whose first five entries fill the pager.
					mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int arg0) {
							tvBanner.setText(mList.get(arg0).getTitle());
						}
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
							
						}
						@Override
						public void onPageScrollStateChanged(int arg0) {
							
						}
					});
				}
				break;
			case RequestTaskConstant.GET_PROVINCE:
				// Region list fetched from the server when the local region table was empty. It
				// reaches ItemListActivity through mItemList, and msg.arg1 becomes the request
				// code that onActivityResult receives.
				List<ProvinceEntity> listProvince = (List<ProvinceEntity>) msg.obj;
				if (listProvince != null) {
					ItemListContants.mItemList.add(listProvince);
					bundle.putInt("type", ItemListContants.GET_PROVINCE);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					startActivityForResult(intent, msg.arg1);
				}
				break;
			case RequestTaskConstant.GET_HOT_SIGN:
				
				List<HotEntity> mList1 = (List<HotEntity>) msg.obj;
				// Each hot entry's name is compared with the nine tile labels. A match shows that
				// tile's badge with the entry's sign; an unmatched name is ignored, and a repeated
				// name leaves the last sign shown.
				if(mList1!=null&&mList1.size()>0){
					for(int i=0;i<mList1.size();i++){
						if(TextUtils.equals(mList1.get(i).name,"公司新闻")){
							spot1.setVisibility(View.VISIBLE);
							spot1.setText(mList1.get(i).sign);
						}else if(TextUtils.equals(mList1.get(i).name,"我要找工作")){
							spot2.setVisibility(View.VISIBLE);
							spot2.setText(mList1.get(i).sign);
						}else if(TextUtils.equals(mList1.get(i).name,"我的简历")){
							spot3.setVisibility(View.VISIBLE);
							spot3.setText(mList1.get(i).sign);
						}else if(TextUtils.equals(mList1.get(i).name,"社保公积金")){
							spot4.setVisibility(View.VISIBLE);
							spot4.setText(mList1.get(i).sign);
						}else if(TextUtils.equals(mList1.get(i).name,"薪资查询")){
							spot5.setVisibility(View.VISIBLE);
							spot5.setText(mList1.get(i).sign);
						}else if(TextUtils.equals(mList1.get(i).name,"培训信息")){
							spot6.setVisibility(View.VISIBLE);
							spot6.setText(mList1.get(i).sign);
						}else if(TextUtils.equals(mList1.get(i).name,"话费充值")){
							spot7.setVisibility(View.VISIBLE);
							spot7.setText(mList1.get(i).sign);
						}else if(TextUtils.equals(mList1.get(i).name,"交流中心")){
							spot8.setVisibility(View.VISIBLE);
							spot8.setText(mList1.get(i).sign);
						}else if(TextUtils.equals(mList1.get(i).name,"个人中心")){
							spot9.setVisibility(View.VISIBLE);
							spot9.setText(mList1.get(i).sign);
						}
					}
				}
				break;
			case RequestTaskConstant.GET_NEW_VERSION:
				if(msg.obj!=null) {
					final NewVersionEntity entity = (NewVersionEntity) msg.obj;
					LogUtils.i("entity", "entity:" + entity);
					// Versions are compared as decimal numbers. A server value of "1.3" against an
					// installed "1.2" gives 1.3 > 1.2, so the flag and entity are stored on the
					// application and the upgrade dialog appears. A value that is not a plain
					// number makes parseDouble throw NumberFormatException.
					final double newVersion = Double.parseDouble(entity.getCurVersion());
					final double oldVersion = Double.parseDouble(MainApplication.getInstance().getVersionName());
					LogUtils.i("version", "version:" + newVersion + "," + oldVersion);
					if (newVersion > oldVersion){
						MainApplication.getInstance().hasNewVersion = true;
						MainApplication.getInstance().newVersionEntity = entity;
						showAlertDialog("版本升级", "检测到新版本" + newVersion + ",请及时更新！", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirming passes the download URL to AppUpgradeService.
								// Cancelling does nothing, and the check runs again the next time
								// initData runs.
								Intent intent = new Intent(getApplicationContext(), AppUpgradeService.class);
								intent.putExtra("downloadUrl", entity.getUrl());
								startService(intent);
							}
						}, "取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
					}
				}
				break;
			case RequestTaskConstant.GET_TITLE:
				String string = (String) msg.obj;
				// A non-empty title is shown and saved under "title", which onRestart and initView
				// then use as their starting text.
				if(string.length()>0) {
					mHeaderLayout.setTitle(string);
					PreferencesUtils.putString(this,"title",string);
				}
				break;
			default:
				break;
			}

		} else {
			// Code 300 with no network connection is reported as a network error; every other
			// failure shows the login_fail message.
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(MainActivity.this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
			if(imageViews.size()==0){
				mViewPager.setBackgroundResource(R.drawable.ic_img_load_fail);
			}
		}
	}
	/**
	 * Created on the main thread when the activity is constructed, so handleMessage runs on the UI
	 * thread. For message 1 it shows page start modulo the page count: with 5 pages and start at
	 * 7, page 2 is shown and start becomes 8.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				mViewPager.setCurrentItem(start % imageViews.size(), true);
				start++;
			}
		};
	};
	private int start = 0;
	private int flag=0;
	/**
	 * Rebuilds the pager data from list, stopping after index 4. A list of 12 gives pages 0 to 4;
	 * a list of 3 gives three pages.
	 */
	private void createViewPagePic() {
		imageViews.clear();
		for(int i=0;i<list.size();i++){
			imageViews.add(list.get(i));
			if(i==4){
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
		
	}
	/**
	 * Sets up the push SDK, then the views. initView must run before initData, because initData
	 * uses the views it finds and the title it reads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// 注册SDK广播监听
		PushManager.getInstance().initialize(this.getApplicationContext(),DemoPushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(),DemoIntentService.class);

		initView();
		initData();

		if (isFirstEnter) {

		}
		// A user who is not logged in but has auto_login saved is sent to LoginActivity with
		// request code NONE.
		if (!MainApplication.getInstance().isLogin() && PreferencesUtils.getBoolean(this,"auto_login",false)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, NONE);
		}
	}

	/**
	 * Queues GET_HOT_SIGN with stype 0; refresh fills the tile badges from the result.
	 */
	private void getHot() {
		RequestParams params = new RequestParams();
		params.put("stype","0");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_HOT_SIGN);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[GET_HOT_SIGN] " + params.toString());
	}
	/**
	 * Recomputes the header title each time the activity returns from being stopped: the saved
	 * title or a default, plus a fresh GET_TITLE request when logged in, which may replace it.
	 */
	@Override
	protected void onRestart() {
		if (MainApplication.getInstance().isLogin()) {
			title = PreferencesUtils.getString(this,"title","通发用人欢迎您！");
			TaskEntity task = new TaskEntity(this);
			task.setTaskID(RequestTaskConstant.GET_TITLE);
			MainService.addNewTask(task);
		} else {
			title = PreferencesUtils.getString(this,"title","登陆后体验更多");
		}
		mHeaderLayout.setTitle(title);

		isFirstEnter = false;
		super.onRestart();
	}

	/**
	 * Requests the first page of type 0 news; only the first five entries of the result become
	 * carousel pages.
	 */
	private void getNewsList() {
		RequestParams params = new RequestParams();
		params.put("type", "0");
		params.put("cPg","1");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[newslist] " + params.toString());
	}

	/**
	 * Finds and wires the views, and computes title before initData passes it to the header. The
	 * excelCount tile shows only for a logged-in user whose getReportSuthority is not "0".
	 * onResume repeats this check so the tile follows logins made on other screens.
	 */
	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayoutHome) findViewById(R.id.common_head_layout);
		tvBanner = (TextView) findViewById(R.id.banner_text);
		CompanyNews = (LinearLayout) findViewById(R.id.companynews);
		CompanyNews.setOnClickListener(this);
		excelCount =  (LinearLayout) findViewById(R.id.ll_excelCount_normal);
		excelCount.setOnClickListener(this);
		hotEvent = (LinearLayout) findViewById(R.id.ll_new_event);
		hotEvent.setOnClickListener(this);
		mainList = (MyListView) findViewById(R.id.mainList);
		mainFresh = (PullToRefreshScrollView) findViewById(R.id.mainFresh);
		FindJob = (LinearLayout) findViewById(R.id.findjob);
		FindJob.setOnClickListener(this);
		MyResume = (LinearLayout) findViewById(R.id.myresume);
		MyResume.setOnClickListener(this);
		SocialFund = (LinearLayout) findViewById(R.id.socialfund);
		SocialFund.setOnClickListener(this);
		InquireSalary = (LinearLayout) findViewById(R.id.inquiresalary);
		InquireSalary.setOnClickListener(this);
		TrainInfo = (LinearLayout) findViewById(R.id.traininfo);
		TrainInfo.setOnClickListener(this);
		Deposite = (LinearLayout) findViewById(R.id.main_deposite);
		Deposite.setOnClickListener(this);
		LawInquire = (LinearLayout) findViewById(R.id.law_inquire_main_button);
		onlineHelp = (LinearLayout) findViewById(R.id.online_consult);
		onlineHelp.setOnClickListener(this);
		LawInquire.setOnClickListener(this);
		PersonalCenter = (LinearLayout) findViewById(R.id.personalcenter);
		PersonalCenter.setOnClickListener(this);
		spot1 = (TextView) findViewById(R.id.new_spot1);
		spot2 = (TextView) findViewById(R.id.new_spot2);
		spot3 = (TextView) findViewById(R.id.new_spot3);
		spot4 = (TextView) findViewById(R.id.new_spot4);
		spot5 = (TextView) findViewById(R.id.new_spot5);
		spot6 = (TextView) findViewById(R.id.new_spot6);
		spot7 = (TextView) findViewById(R.id.new_spot7);
		spot8 = (TextView) findViewById(R.id.new_spot8);
		spot9 = (TextView) findViewById(R.id.new_spot9);
		if(MainApplication.getInstance().userInfo==null){
			excelCount.setVisibility(View.GONE);
		}else if(MainApplication.getInstance().userInfo.getReportSuthority().equals("0")) {
			excelCount.setVisibility(View.GONE);
		}else{
			excelCount.setVisibility(View.VISIBLE);
		}
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		if (MainApplication.getInstance().isLogin()) {
			title = PreferencesUtils.getString(this,"title","通发用人欢迎您！");
			TaskEntity task = new TaskEntity(this);
			task.setTaskID(RequestTaskConstant.GET_TITLE);
			MainService.addNewTask(task);
		} else {
			title = PreferencesUtils.getString(this,"title","登陆后体验更多");
		}
		// Pull-to-refresh works only from the bottom, where it loads the next advert page.
		mainFresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}

	/**
	 * Fills the header, the advert list, the carousel and the cached news, then sends the network
	 * requests. The adapters and list must exist before any task result reaches refresh.
	 */
	@Override
	public void initData() {
		// The guide shows while main_flag is non-zero; showGuide stores 0, so it appears once.
		if(PreferencesUtils.getInt(this,"main_flag")!=0){
			showGuide();
		}
		// The left button opens the region picker. Cached top-level regions (parent id 0) are
		// wrapped as ProvinceEntity and shown directly under request code 9; otherwise they are
		// fetched with getResidence(9) behind a loading dialog.
		mHeaderLayout.initLeftTextMiddleTextRightText("成都", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 切换地址
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						ItemListContants.mItemList.clear();
						List<RegionEntity> listRegionEntity = MainApplication
								.getInstance().getRegionDao()
								.getAllDataByParentId(0);
						if (listRegionEntity == null
								|| listRegionEntity.size() == 0) {
							getResidence(9);
							showLoadingDialogNotCancel(getResources().getString(
									R.string.loading));
						} else {// 使用缓存数据
							List<ProvinceEntity> listProvinceEntity = new ArrayList<ProvinceEntity>();
							for (int i = 0; i < listRegionEntity.size(); i++) {
								listProvinceEntity
										.add(new ProvinceEntity(listRegionEntity
												.get(i)));
							}
							ItemListContants.mItemList.add(listProvinceEntity);
							bundle.putInt("type", ItemListContants.GET_PROVINCE);
							intent.putExtras(bundle);
							intent.setClass(MainActivity.this,
									ItemListActivity.class);
							startActivityForResult(intent, 9);
						}
					}
				}, title, "", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The right button opens the personal center, or LoginActivity first when
						// no one is logged in.
						if(MainApplication.getInstance().isLogin()){
							startActivity(PersonalCenter.class);
						}else{
							Intent intent = new Intent();
							intent.setClass(MainActivity.this,
									LoginActivity.class);
							startActivityForResult(intent,
									GOPERSONALCENTER);
						}
					}
				});

		mHeaderLayout.setLeftButtonImage(0, 0, R.drawable.mainpage_arrow_down,
				0);
		mainFresh.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mainFresh.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mainFresh.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");
		mainFresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				loadAdList(mypage);
			}
		});
		// The advert list starts empty; each loaded page is appended to adMainLists.
		adMainLists = Lists.newArrayList();
		adAdapter = new AdMainListAdapter(this, adMainLists);
		mainList.setAdapter(adAdapter);
		mHeaderLayout.setRightButtonImage(0, 0, R.drawable.grzx, 0);
		imageViews = new ArrayList<NewsTrainEntity>();
		mAdapter = new MainViewPager(this, imageViews);
		mViewPager.setAdapter(mAdapter);

		loadAdList(mypage);
		// list must exist before the cache fill below and before any news result reaches refresh.
		list = new ArrayList<NewsTrainEntity>();
		mIndicator.setViewPager(mViewPager);
		newsInfoDao = ((MainApplication) getApplicationContext()).getNewsTrainInfoDao();
		saveList = newsInfoDao.getAllDataAboutNews(true);
		// Cached news is shown in the reverse of its stored order before the network fetch.
		// isFirst is still true here, so this runs once per instance.
		if (isFirst && saveList != null) {
			list.addAll(saveList);
			Collections.reverse(list);
			createViewPagePic();
			mAdapter.notifyDataSetChanged();
		}
		// News and badge requests only go out when a connection is present; refresh dismisses the
		// dialog they show.
		if (NetStateUtils.hasNetWorkConnection(this)) {
			getNewsList();
			getHot();
			showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
		} else {
			showCustomToast(R.string.net_error);
		}
		getNewVersion();
	}
	/**
	 * Queues GET_NEW_VERSION with stype 2; refresh compares the reply with the installed version.
	 */
	private void getNewVersion() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		params.put("stype", "2");
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_NEW_VERSION);
		MainService.addNewTask(task);
	}
	/**
	 * Routes tile taps by view id. Tiles that need an account open LoginActivity with a request
	 * code when no one is logged in. News, jobs, training, hot events, help and excel count open
	 * directly.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.companynews:
			startActivity(NewsHomeActivity.class);
			break;
		case R.id.findjob:
			startActivity(MainFindJobActivity.class);
			break;
		case R.id.myresume:
			if (MainApplication.getInstance().isLogin()) {
				startActivity(MyResume.class);
			} else {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, LoginActivity.class);
				startActivityForResult(intent, GORESUMECENTER);
			}
			break;
		// The social fund and salary tiles both open InquireSalary, told apart by the type extra:
		// "1" here, "0" for salary.
		case R.id.socialfund:
			if (MainApplication.getInstance().isLogin()) {
				Intent intent = new Intent(MainActivity.this,
						InquireSalary.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, LoginActivity.class);
				startActivityForResult(intent, GO_SOCIAL_FUND);
			}
			break;
		case R.id.inquiresalary:
			if (MainApplication.getInstance().isLogin()) {
				Intent intent = new Intent(MainActivity.this,
						InquireSalary.class);
				intent.putExtra("type", "0");
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, LoginActivity.class);
				startActivityForResult(intent, GO_INQUIRE_SALARY);
			}
			break;
		case R.id.traininfo:
			startActivity(TrainHomeActivity.class);
			break;
			case R.id.main_deposite:
				if (MainApplication.getInstance().isLogin()) {
					startActivity(CallFeesManageActivity.class);
				} else {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, LoginActivity.class);
					startActivityForResult(intent, GODEPOSITE);
				}
				break;
		case R.id.ll_new_event:
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, HotEventActivity.class);
			startActivityForResult(intent, GO_WEB);
			break;
		case R.id.law_inquire_main_button:
			if (MainApplication.getInstance().isLogin()) {
				startActivity(ContactCenterActivity.class);
			} else {
				Intent intent1 = new Intent();
				intent1.setClass(MainActivity.this, LoginActivity.class);
				startActivityForResult(intent1, GO_CONTACT_CENTER);
			}
			break;
		case R.id.online_consult:
			Intent intent1 = new Intent();
			intent1.setClass(MainActivity.this, HelpActivity.class);
			startActivityForResult(intent1, GO_HELP);
			break;
		case R.id.personalcenter:
			if (MainApplication.getInstance().isLogin()) {
				startActivity(PersonalCenter.class);
			} else {
				Intent intent2 = new Intent();
				intent2.setClass(MainActivity.this, LoginActivity.class);
				startActivityForResult(intent2, GOPERSONALCENTER);
			}
			break;
		case R.id.ll_excelCount_normal:
			Intent intent3 = new Intent();
			intent3.setClass(MainActivity.this, CountExcleActivity.class);
			startActivityForResult(intent3, GO_WEB);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the login flag from the result extras and ignores results without extras. A logged-in
	 * company account (userType 2) goes to CompanyMainActivity whatever the request code. A
	 * personal account (userType 0) goes to the screen tied to the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {// 返回成功并且登录的是普通用户
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null&&data.getExtras()!=null){
		Bundle bundle = data.getExtras();
		if (bundle.getBoolean("login")
				&& MainApplication.getInstance().userInfo.getUserType() == 2){
			startActivity(CompanyMainActivity.class);
			finish();
		}
		switch (requestCode) {
		case GOPERSONALCENTER:
			if (bundle.getBoolean("login")
					&& MainApplication.getInstance().userInfo.getUserType() == 0) {
				startActivity(PersonalCenter.class);
			}
			break;
		case GORESUMECENTER:
			if (bundle.getBoolean("login")
					&& MainApplication.getInstance().userInfo.getUserType() == 0) {
				startActivity(MyResume.class);
			}
			break;
		case GODEPOSITE:
			if (bundle.getBoolean("login")
					&& MainApplication.getInstance().userInfo.getUserType() == 0) {
				startActivity(CallFeesManageActivity.class);
			}
			break;
		case GO_CONTACT_CENTER:
			if (bundle.getBoolean("login")
					&& MainApplication.getInstance().userInfo.getUserType() == 0) {
				startActivity(ContactCenterActivity.class);
			}
			break;
		case GO_SOCIAL_FUND:
			if (bundle.getBoolean("login")
					&& MainApplication.getInstance().userInfo.getUserType() == 0) {
				startActivity(SocialFund.class);
			}
			break;
		case GO_INQUIRE_SALARY:
			if (bundle.getBoolean("login")
					&& MainApplication.getInstance().userInfo.getUserType() == 0) {
				startActivity(new Intent(this, InquireSalary.class).putExtra("type", "0"));
			}
			break;
		// Region picker result: the chosen region's name goes on the left header button, and its
		// id into MainApplication.regionId.
		case 9:
			RegionEntity entity = ItemListContants.getRegionEntity(bundle);
			mHeaderLayout.setLeftButton(entity.getRegion());
			MainApplication.regionId = entity.getId();
			break;
		default:
			break;
		}}
	}

	/**
	 * 获取地址
	 * */
	protected void getResidence(int getAddress) {
		// Queues GET_PROVINCE with the given number as "type" in the task params. The header's
		// region button passes 9, the same request code onActivityResult handles for the picker.
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("type", getAddress);
		task.setTaskParam(map);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_PROVINCE);
		MainService.addNewTask(task);
		showLogDebug("PersonalInfoActivity:" + params.toString());
	}

	/**
	 * Opens the detail of the news item on the current carousel page. Since pages are the first
	 * five entries of list, the pager index is a valid list index. A network connection is
	 * required.
	 */
	public void goDetail(){
		Bundle mBundle = new Bundle();
		mBundle.putInt("id", list.get(mViewPager.getCurrentItem()).id);
		mBundle.putString("type", "news");
		if(NetStateUtils.hasNetWorkConnection(this)){
			startActivity(NewsDetailActivity.class,mBundle);
		}else{
			showCustomToast("网络连接错误");
		}
	}

	/**
	 * 用户信息获取（方案二）
	 * */
	public void autoLogin() {
		// When the saved flag is set, shows a greeting from the stored username and queues a LOGIN
		// task with the stored phone and password; its result goes through the LOGIN case in
		// refresh. Otherwise it shows the logged-out title.
		boolean isHadAccount = PreferencesUtils
				.getBoolean(this, "false", false);
		if (isHadAccount) {
			// 已登录
			title = PreferencesUtils.getString(MainActivity.this,
					"username") + ",通发用人欢迎您！！";
			mHeaderLayout.setTitle(title);
			// 新登录
			RequestParams params = new RequestParams();
			params.put("phone", PreferencesUtils.
					getString(this,"account",""));
			params.put("password", PreferencesUtils
					.getString(this,"password",""));
			params.put("isThird", "1");
			params.put("userType", "1");// 根据用户类型设置
			TaskEntity task = new TaskEntity(this);
			task.setTaskObj(params);
			task.setTaskID(RequestTaskConstant.LOGIN);
			MainService.addNewTask(task);
			showLogDebug("LoginActivity: login request");
		} else {// 未登陆
			title = "登陆后体验更多功能";
			mHeaderLayout.setTitle(title);
		}
		isFirstEnter = false;
	}

	/** 获取用户的简历列表 **/
	private void getAllResumes(int userId) {
		// Queues GET_RESUMES with the user id sent as a string. An empty result closes this
		// screen.
		RequestParams params = new RequestParams();
		params.put("userId", userId + "");

		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_RESUMES);
		MainService.addNewTask(task);
		showLogDebug("LoginActivity:" + params.toString());
	}

	/**
	 * Queues GET_RESUME_DETAIL with one resume id, sent as a string.
	 */
	private void getResumeAllDetails(int resumeId) {
		RequestParams params = new RequestParams();
		params.put("id", resumeId + "");

		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_RESUME_DETAIL);
		MainService.addNewTask(task);
		showLogDebug("LoginActivity:" + params.toString());
	}

	/**
	 * On every return to the foreground, a company account is redirected to CompanyMainActivity
	 * and this screen closed. The excelCount tile is then shown or hidden by login state and
	 * getReportSuthority.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (MainApplication.getInstance().userInfo != null
				&& MainApplication.getInstance().userInfo.getUserType() == 2){
			startActivity(CompanyMainActivity.class);
			finish();
		}
		if(MainApplication.getInstance().userInfo==null||!MainApplication.getInstance().isLogin()){
			excelCount.setVisibility(View.GONE);
		}else if(MainApplication.getInstance().userInfo.getReportSuthority().equals("0")) {
			excelCount.setVisibility(View.GONE);
		}else{
			excelCount.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Stops the carousel timer and drops queued handler messages, so no page change runs after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 监听返回按键
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits only on a second press within two seconds. The first press shows a toast and
		// starts a 2000 ms MyCount; a second press before it finishes closes the activity and
		// calls MainService.exitApp. Back is consumed either way, and other keys return false.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			keyTime++;
			if (keyTime == 1) {
				showCustomToast(R.string.exit_app);
				// Cancels any earlier countdown so that only one can reset keyTime.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				countDownTimer = new MyCount(2000, 1000);
				countDownTimer.start();
			} else if (keyTime == 2) {
				this.finish();
				MainService.exitApp(this);
			}
			return true;
		}

		return false;
	}

	/**
	 * 返回键计时，结束后重置按键次数
	 * */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			keyTime = 0;
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * A single Gson instance, reused for every advert response parse.
	 */
	private Gson gson = new Gson();
	/**
	 * Fetches one advert page (type 0, cPg = page) over HTTP and parses the body into
	 * AdMainListRet. Both outcomes end the pull-to-refresh spinner. Status 200 with entries
	 * appends them and advances mypage; empty entries show a no-data toast; any other status shows
	 * a retry toast.
	 */
	private void loadAdList(int page) {
		OkHttpUtils.get()
				.tag(this)
				.url("http://203.0.113.10:8254/gjyr/advertisement/overviewListByModel.do")
				.addParams("type", "0")
				.addParams("cPg", String.valueOf(page))
				.build()
				.execute(new Callback<AdMainListRet>() {
					@Override
					public AdMainListRet parseNetworkResponse(Response response, int id) throws Exception {
						return gson.fromJson(response.body().string(), AdMainListRet.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						mainFresh.onRefreshComplete();
					}

					@Override
					public void onResponse(AdMainListRet response, int id) {
						mainFresh.onRefreshComplete();
						if (response.getStatus().equals("200")) {
							if (response.getEntities().size()!=0) {
								adMainLists.addAll(response.getEntities());
								adAdapter.notifyDataSetChanged();
								mypage++;
							} else {
								showCustomToast("暂无最新数据");
							}
						} else {
							showCustomToast("获取信息失败，请重试");
						}

					}
				});
	}
	/**
	 * Builds an overlay guide: a centered welcome page, a tip on excelCount only when
	 * getReportSuthority is "1", then tips on the hot event and online help tiles. Writing 0 to
	 * main_flag first keeps initData from showing it again. Tip offsets are converted from dp to
	 * pixels with DisplayUtils.
	 */
	public void showGuide(){
		PreferencesUtils.putInt(this,"main_flag",0);
		final GuideHelper guideHelper = new GuideHelper(this);
		View test = guideHelper.inflate(R.layout.guide_main_welcom);
		guideHelper.addPage(new  GuideHelper.TipData[]{
				new GuideHelper.TipData(test,Gravity.CENTER)
		});
		GuideHelper.TipData tipData4 = new GuideHelper.TipData(R.drawable.guide_count_excel,Gravity.TOP|Gravity.CENTER_HORIZONTAL);

		tipData4.setLocation(0,-DisplayUtils.dipToPix(this,100));
		tipData4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guideHelper.nextPage();
			}
		});
		GuideHelper.TipData tipData1 = new GuideHelper.TipData(R.drawable.guide_count_excel,Gravity.TOP,new View[]{excelCount});
		tipData1.setLocation(DisplayUtils.dipToPix(this,50), DisplayUtils.dipToPix(this,25));
		if(MainApplication.getInstance().userInfo!=null&&MainApplication.getInstance().userInfo.getReportSuthority().equals("1")) {
			guideHelper.addPage(new GuideHelper.TipData[]{
					tipData1
			});
		}
		GuideHelper.TipData tipData2 =  new GuideHelper.TipData(R.drawable.guide_shop,Gravity.TOP,new View[]{hotEvent});
		tipData2.setLocation(DisplayUtils.dipToPix(this,10),-DisplayUtils.dipToPix(this, 2));
		guideHelper.addPage(new GuideHelper.TipData[]{
				tipData2
		});
		GuideHelper.TipData tipData3 = new GuideHelper.TipData(R.drawable.guide_online_help,Gravity.TOP,new View[]{onlineHelp});
		tipData3.setLocation(DisplayUtils.dipToPix(this,20),DisplayUtils.dipToPix(this,20));
		guideHelper.addPage(new GuideHelper.TipData[]{
				tipData3
		});
		guideHelper.show(false);
	}
}
