/*
 * Runs the company user's home screen: a header with a region picker and a personal-centre button,
 * a news carousel with a dot indicator, and a grid of feature entries with badge counts. onCreate
 * registers the push services, then initView binds views and initData shows the guide, the cached
 * title and cached news before queueing the title, news and version requests on MainService;
 * getHot queues the badge request. Every queued result comes back through refresh, switched on
 * msg.what, which fills the carousel, starts a Timer that posts to handler every three seconds,
 * and updates the title, badges or upgrade dialog. Logged-out clicks open LoginActivity with a
 * request code so onActivityResult can continue to the chosen feature. The fields list,
 * imageViews, isFirst, timer and start are shared between refresh, creatViewPagePic, loadAdData
 * and handler.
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
import android.widget.TextView;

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
import com.calbenex.lib.util.StringUtils;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.AddressListActivity;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.DisplayUtils;
import com.calbenex.tongfayongren.Utils.guide.GuideHelper;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.activity.CompanyQuery.EnterpriseQueryActivity;
import com.calbenex.tongfayongren.activity.contact.ContactCenterActivity;
import com.calbenex.tongfayongren.activity.deliverresume.DeliverResumeHomeActivity;
import com.calbenex.tongfayongren.activity.fundaccount.FundAccountActivity;
import com.calbenex.tongfayongren.activity.publishedjob.PublishedJobActivity;
import com.calbenex.tongfayongren.activity.train.TrainHomeActivity;
import com.calbenex.tongfayongren.adapter.MainViewPager;
import com.calbenex.tongfayongren.companynews.NewsDetailActivity;
import com.calbenex.tongfayongren.companynews.NewsHomeActivity;
import com.calbenex.tongfayongren.db.daoI.NewsInfoDao;
import com.calbenex.tongfayongren.entity.AdEntities;
import com.calbenex.tongfayongren.entity.HotEntity;
import com.calbenex.tongfayongren.entity.NewVersionEntity;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.entity.ProvinceEntity;
import com.calbenex.tongfayongren.entity.RegionEntity;
import com.calbenex.tongfayongren.entity.UserInfoEntity;
import com.calbenex.tongfayongren.industrytable.IndustryHomeActivity;
import com.calbenex.tongfayongren.lawhelp.LawHelpActivity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.myresume.ItemListActivity;
import com.calbenex.tongfayongren.myresume.ItemListContants;
import com.calbenex.tongfayongren.personalcenter.PersonalCenter;
import com.calbenex.tongfayongren.service.DemoIntentService;
import com.calbenex.tongfayongren.service.DemoPushService;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayoutHome;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class CompanyMainActivity extends BaseActivity {
	/**
	 * Request codes passed with LoginActivity to startActivityForResult; onActivityResult switches
	 * on them to open the feature the user tapped once login succeeds.
	 */
	private static final int GOQUESTION = 6;
	private static final int GO_CONTACT_LIST = 8;
	public static final int GO_DELIVER_RESUME = 2;
	private static final int GO_HELP = 9;
	private static final int GO_FUND_ACCOUNT = 5;
	private static final int GO_CONTACT_CENTER = 4;
	public static final int GO_PERSONAL_CENTER = 3;
	public static final int GO_PUBLISHED_JOB = 1;
	private static final int GO_STAFF_INFO = 7;

	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	/**
	 * Full news list for the carousel; page index i of the pager maps to list.get(i), which
	 * goDetail relies on.
	 */
	private List<NewsTrainEntity> list;
	/**
	 * The same list instance the adapter was built with, so creatViewPagePic refills it in place
	 * and only needs notifyDataSetChanged.
	 */
	private List<NewsTrainEntity> imageViews;
	private MainViewPager mAdapter;
	private HeaderLayoutHome mHeaderLayout;
	/**
	 * Set only by loadAdData; goWeb and that method's page listener read it.
	 */
	private List<NewsTrainEntity> newsList;
	/**
	 * Two-second window for the double-back exit; its onFinish resets keyTime.
	 */
	private MyCount countDownTimer;
	private TextView tvBanner;
	/**
	 * The auto-scroll Timer and its task; both are replaced on each successful news load and the
	 * Timer is cancelled in onDestroy.
	 */
	private Timer timer;
	private TimerTask task;
	private TextView spot1,spot2,spot3,spot4,spot5,spot6,spot7,spot8,spot9;

	private NewsInfoDao newsInfoDao;
	private List<NewsTrainEntity> saveList;
	/**
	 * True until the first successful news response, which then overwrites the cached news in the
	 * DAO, so the cache is rewritten at most once per activity instance.
	 */
	private boolean isFirst = true;

	private LinearLayout CompanyNews;// 公司新闻
	private LinearLayout PubishedJob;//已发布职位
	private LinearLayout DeliverResume;//投递者简历
	private LinearLayout StaffInfo;//员工信息
	private LinearLayout TrainInfo;//培训信息
	private LinearLayout LawInquire;//法律咨询
	private LinearLayout PersonalCenter;//个人中心
	private LinearLayout FundAccount;//代发工资账户
	private LinearLayout Questionaire;//问卷调查



	private String title = "";
	private boolean isFirstEnter = true;
	/**
	 * Back presses counted inside the current two-second window; 1 shows the exit toast, 2 exits.
	 */
	private int keyTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_main);
		// Push setup uses the application context so the services are not tied to this activity.
		PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
		initView();
		initData();
		getHot();
		if(isFirstEnter){
		}
		// A logged-out user with the "auto_login" preference set is sent straight to the login
		// screen.
		if(!MainApplication.getInstance().isLogin()&&PreferencesUtils.getBoolean(this, "auto_login", false)){
			startActivity(LoginActivity.class);
		}
	}

	@Override
	protected void onRestart() {
		// Each return from the background re-reads the title: the stored value is shown at once
		// and, when logged in, a GET_TITLE request may replace it in refresh.
		if (MainApplication.getInstance().isLogin()) {
			title = PreferencesUtils.getString(this, "title", "通发用人欢迎您！");
			TaskEntity task = new TaskEntity(this);
			task.setTaskID(RequestTaskConstant.GET_TITLE);
			MainService.addNewTask(task);
		} else {
			title = PreferencesUtils.getString(this, "title", "登陆后体验更多");
		}
		mHeaderLayout.setTitle(title);
		isFirstEnter = false;
		super.onRestart();
	}

	private LinearLayout addressList; // 通发通讯录
	private LinearLayout countList; // Excel读取
	private LinearLayout companySearch;//公司查询
	private LinearLayout  onlineAnswer;//在线解答
	@Override
	public void initView() {
		addressList = (LinearLayout) findViewById(R.id.ll_contact_list);
		countList = (LinearLayout) findViewById(R.id.ll_excelCount);
		companySearch = (LinearLayout) findViewById(R.id.ll_contract_info);
		onlineAnswer = (LinearLayout) findViewById(R.id.ll_onlineConsult);
		addressList.setOnClickListener(this);
		countList.setOnClickListener(this);
		companySearch.setOnClickListener(this);
		onlineAnswer.setOnClickListener(this);


		mHeaderLayout = (HeaderLayoutHome) findViewById(R.id.common_head_layout);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		tvBanner = (TextView) findViewById(R.id.com_banner_text);
		CompanyNews = (LinearLayout) findViewById(R.id.companynews_company);
		CompanyNews.setOnClickListener(this);
		PubishedJob = (LinearLayout) findViewById(R.id.pubished_job);
		PubishedJob.setOnClickListener(this);
		DeliverResume = (LinearLayout) findViewById(R.id.deliver_resume);
		DeliverResume.setOnClickListener(this);
		StaffInfo = (LinearLayout) findViewById(R.id.staff_info);
		StaffInfo.setOnClickListener(this);
		FundAccount = (LinearLayout) findViewById(R.id.fund_account);
		FundAccount.setOnClickListener(this);
		TrainInfo = (LinearLayout) findViewById(R.id.train_info_company);
		TrainInfo.setOnClickListener(this);
		Questionaire = (LinearLayout) findViewById(R.id.question_company);
		Questionaire.setOnClickListener(this);
		LawInquire = (LinearLayout) findViewById(R.id.law_inquire_main_company);
		LawInquire.setOnClickListener(this);
		PersonalCenter = (LinearLayout) findViewById(R.id.personalcenter_company);
		PersonalCenter.setOnClickListener(this);

		// Badge views, shown only when the GET_HOT_SIGN result names their entry.
		spot1 = (TextView) findViewById(R.id.new_spot1);
		spot2 = (TextView) findViewById(R.id.new_spot2);
		spot3 = (TextView) findViewById(R.id.new_spot3);
		spot4 = (TextView) findViewById(R.id.new_spot4);
		spot5 = (TextView) findViewById(R.id.new_spot5);
		spot6 = (TextView) findViewById(R.id.new_spot6);
		spot7 = (TextView) findViewById(R.id.new_spot7);
		spot8 = (TextView) findViewById(R.id.new_spot8);
		spot9 = (TextView) findViewById(R.id.new_spot9);
	}

	/**
	 * 检测版本
	 */
	private void getNewVersion() {
		// Queues a version check; the answer is handled in the GET_NEW_VERSION case of refresh.
		RequestParams p = new RequestParams();
		TaskEntity task = new TaskEntity(CompanyMainActivity.this);
		p.put("stype", "2");
		task.setTaskObj(p);
		task.setTaskID(RequestTaskConstant.GET_NEW_VERSION);
		MainService.addNewTask(task);
	}

	@Override
	public void initData() {
		// 第一次进入展示新手指南
		if (PreferencesUtils.getInt(CompanyMainActivity.this,
				"main_company_flag") != 0) {
			showGuide();
		}

		if (MainApplication.getInstance().isLogin()) {
			title = PreferencesUtils.getString(this, "title", "通发用人欢迎您！");
			TaskEntity task = new TaskEntity(this);
			task.setTaskID(RequestTaskConstant.GET_TITLE);
			MainService.addNewTask(task);
		} else {
			title = PreferencesUtils.getString(this, "title", "登陆后体验更多");
		}
		mHeaderLayout.setTitle(title);
		// Left text opens the region picker, the middle shows the company title, the right opens
		// login or the personal centre.
		mHeaderLayout.initLeftTextMiddleTextRightText(
				"成都",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();

						// mItemList is reset and given a single level, the provinces built from
						// regions with parent id 0, before the picker opens with type
						// GET_PROVINCE; an empty region table makes the click do nothing.
						ItemListContants.mItemList.clear();
						List<RegionEntity> listRegionEntity = MainApplication.getInstance().getRegionDao().getAllDataByParentId(0);
						if(listRegionEntity == null || listRegionEntity.size() == 0){
							return;
						}else{
							List<ProvinceEntity>listProvinceEntity = new ArrayList<>();
							for(int i=0; i<listRegionEntity.size(); i++){
								listProvinceEntity.add(new ProvinceEntity(listRegionEntity.get(i)));
							}
							ItemListContants.mItemList.add(listProvinceEntity);
							bundle.putInt("type", ItemListContants.GET_PROVINCE);
							intent.putExtras(bundle);
							intent.setClass(CompanyMainActivity.this, ItemListActivity.class);
							// The picked region returns through case 9 of onActivityResult, which
							// sets the header text and MainApplication.regionId.
							startActivityForResult(intent,9);
						}
					}
				},
				getResources().getString(R.string.company_title),
				"",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logged out, login opens with request code 0, which has no case in
						// onActivityResult, so only the user-type-0 redirect there applies.
						if (!MainApplication.getInstance().isLogin()) {
							Intent intent = new Intent();
							intent.setClass(CompanyMainActivity.this,
									LoginActivity.class);
							startActivityForResult(intent, 0);
						} else {
							startActivity(PersonalCenter.class);
						}
					}
				});
		mHeaderLayout
				.setLeftButtonImage(0, 0, R.drawable.mainpage_arrow_down, 0);
		mHeaderLayout.setRightButtonImage(0, 0, R.drawable.grzx, 0);
		// The adapter keeps this list; every later change goes through clearing and refilling it.
		imageViews = new ArrayList<>();
		mAdapter = new MainViewPager(this, imageViews);
		mViewPager.setAdapter(mAdapter);
		list = new ArrayList<>();
		mIndicator.setViewPager(mViewPager);
		newsInfoDao = ((MainApplication) getApplicationContext())
				.getNewsTrainInfoDao();
		// Cached news rows flagged as news are shown first, in reverse of the order the DAO
		// returns them; isFirst is still true at this point.
		saveList = newsInfoDao.getAllDataAboutNews(true);
		if (isFirst && saveList != null) {
			list.addAll(saveList);
			Collections.reverse(list);
			creatViewPagePic();
			mAdapter.notifyDataSetChanged();
		}
		// The network requests are queued after the cache is shown, so cached banners appear until
		// the server list arrives.
		getNewsList();
		getNewVersion();
	}

	private void getNewsList() {
		// Requests page "1" with type "0"; refresh handles the reply in
		// GET_NEWS_AND_TRAIN_NEWSLIST.
		RequestParams p = new RequestParams();
		p.put("type", "0");
		p.put("cPg", "1");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(p);
		task.setTaskID(RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[newslist] " + p.toString());
	}
	
	/**
	 * Copies at most the first five items into imageViews: the loop breaks after index 4, so 8
	 * items give 5 pages and 3 items give 3.
	 */
	private void creatViewPagePic() {
		imageViews.clear();
		for (int i = 0; i < list.size(); i++) {
			imageViews.add(list.get(i));
			if (i == 4) {//轮播图条数,根据实际设定
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// Any errorCode other than 1000 counts as failure for every request type; code 300 with no
		// network gives the network toast, all others the login-failure toast.
		super.refresh(msg, param);
		dismissLoadingDialog();
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(CompanyMainActivity.this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
			// 加载图片失败
			if (imageViews.size() == 0) {
				mViewPager.setBackgroundResource(R.drawable.ic_img_load_fail);
			}
		} else {
			switch (msg.what) {
			case RequestTaskConstant.LOGIN:
				UserInfoEntity userEntity = (UserInfoEntity) msg.obj;
				// Only a status of "200" stores the session id, the user and company rows and the
				// in-memory userInfo; this is the reply to the LOGIN task queued by autoLogin.
				if (null != userEntity && userEntity.getStatus().equals("200")) {
					Log.d("haha", "login success");
					BaseApplication.getInstance().setSessionId(
							userEntity.getSessionId());
					MainApplication.getInstance().getUserInfoDao()
							.insert(userEntity);
					MainApplication.getInstance().getCompanyInfoDao()
							.insert(userEntity.getCompany());
					MainApplication.getInstance().userInfo = userEntity;
				}
				break;
			case RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST:
				// A non-empty server list replaces the cached one; creatViewPagePic then refills
				// the pages from it.
				final List<NewsTrainEntity> mList = (List<NewsTrainEntity>) msg.obj;
				if (null != mList && mList.size() > 0) {
					list.clear();
					list.addAll(mList);
					mAdapter.notifyDataSetChanged();
					creatViewPagePic();
					// On the first success the DAO's news rows are deleted and the new list saved
					// with the news flag set, so getAllDataAboutNews(true) finds it next launch.
					if (isFirst) {
						isFirst = false;
						newsInfoDao.deleteAllAboutNews(true);
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setNews(true);
						}
						newsInfoDao.insert(list);
					}
					// Each success builds a new task and cancels any old Timer before starting
					// one, so only one auto-scroll runs; it ticks at once and then every 3000 ms,
					// posting what=1 to handler on the main thread.
					task = new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					timer.schedule(task, 0, 3000);

					// Banner text is indexed by page position in mList; pages are the first five
					// of mList, so the index is always within it.
					tvBanner.setText(mList.get(0).getTitle());
					mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int arg0) {
							tvBanner.setText(mList.get(arg0).getTitle());
						}
						@Override
						public void onPageScrolled(int arg0, float arg1,int arg2) {}
						@Override
						public void onPageScrollStateChanged(int arg0) {}
					});
				}
				break;
			case RequestTaskConstant.GET_TITLE:
				String string = (String) msg.obj;
				// An empty title is ignored; a non-empty one is shown and saved under "title", the
				// value initData and onRestart show first.
				if(string.length()>0){
				mHeaderLayout.setTitle(string);
				PreferencesUtils.putString(this, "title", string);}
				break;
			case RequestTaskConstant.GET_NEW_VERSION:
				if (msg.obj != null) {
					final NewVersionEntity entity = (NewVersionEntity) msg.obj;
					LogUtils.i("entity", "entity:"+entity);
					// Both version strings are parsed as single decimals, so "1.3" beats "1.2" but
					// "1.10" parses as 1.1 and is lower than "1.2"; a string that is not a
					// decimal, such as "1.2.3", makes parseDouble throw.
					double newVersion = Double.parseDouble(entity.getCurVersion());
					double oldVersion = Double.parseDouble(MainApplication
							.getInstance().getVersionName());
					LogUtils.i("version", "version:"+newVersion +","+oldVersion);
					if (newVersion > oldVersion) {
						// The newer version is recorded on the application before the dialog;
						// confirm starts AppUpgradeService with the download URL, cancel does
						// nothing.
						MainApplication.getInstance().hasNewVersion = true;
						MainApplication.getInstance().newVersionEntity = entity;
						showAlertDialog(
								"版本升级",
								"检测到新版本" + newVersion + ",请及时更新！",
								"确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												getApplicationContext(),
												AppUpgradeService.class);
										intent.putExtra("downloadUrl",
												entity.getUrl());
										startService(intent);
									}
								},
								"取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
					}
				}
				break;
			case RequestTaskConstant.GET_HOT_SIGN:
				// Each entry is matched by its name to one of nine badges and gets its sign text;
				// unmatched names are skipped, and badges are only ever made visible here, never
				// hidden.
				final List<HotEntity> mList1 = (List<HotEntity>) msg.obj;
				if (null != mList1 && mList1.size() > 0) {
					for(int i = 0; i < mList1.size(); i++){
						if(TextUtils.equals(mList1.get(i).name, "公司新闻")){
							spot1.setVisibility(View.VISIBLE);
							spot1.setText(mList1.get(i).sign);
						}else
						if(TextUtils.equals(mList1.get(i).name, "已发布职位")){
							spot2.setVisibility(View.VISIBLE);
							spot2.setText(mList1.get(i).sign);
						}else
						if(TextUtils.equals(mList1.get(i).name, "投递者简历")){
							spot3.setVisibility(View.VISIBLE);
							spot3.setText(mList1.get(i).sign);
						}else
						if(TextUtils.equals(mList1.get(i).name, "员工信息")){
							spot4.setVisibility(View.VISIBLE);
							spot4.setText(mList1.get(i).sign);
						}else
						if(TextUtils.equals(mList1.get(i).name, "行业报表")){
							spot5.setVisibility(View.VISIBLE);
							spot5.setText(mList1.get(i).sign);
						}else
						if(TextUtils.equals(mList1.get(i).name, "培训信息")){
							spot6.setVisibility(View.VISIBLE);
							spot6.setText(mList1.get(i).sign);
						}else
						if(TextUtils.equals(mList1.get(i).name, "问卷调查")){
							spot7.setVisibility(View.VISIBLE);
							spot7.setText(mList1.get(i).sign);
						}else
						if(TextUtils.equals(mList1.get(i).name, "交流中心")){
							spot8.setVisibility(View.VISIBLE);
							spot8.setText(mList1.get(i).sign);
						}else
						if(TextUtils.equals(mList1.get(i).name, "个人中心")){
							spot9.setVisibility(View.VISIBLE);
							spot9.setText(mList1.get(i).sign);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Gated entries open directly when logged in and otherwise open login with their request
		// code; company news and training open without login.
		switch (v.getId()) {
			case R.id.companynews_company:
				startActivity(NewsHomeActivity.class);//公司新闻
				break;
			case R.id.pubished_job:
				if(MainApplication.getInstance().isLogin()){//已发布职位
					startActivity(PublishedJobActivity.class);
				}else{
					Intent intent = new Intent();
					intent.setClass(CompanyMainActivity.this, LoginActivity.class);
					startActivityForResult(intent, GO_PUBLISHED_JOB);
				}
				break;
			case R.id.deliver_resume:
				if(MainApplication.getInstance().isLogin()){//投递者简历
					startActivity(DeliverResumeHomeActivity.class);
				}else{
					Intent intent = new Intent();
					intent.setClass(CompanyMainActivity.this, LoginActivity.class);
					startActivityForResult(intent, GO_DELIVER_RESUME);
				}
				break;
			case R.id.staff_info:
				if(MainApplication.getInstance().isLogin()){//员工信息
					// Staff info also needs the user's company to have a non-zero associated
					// company id.
					if(MainApplication.getInstance().userInfo.getCompany().getAssociateCompanyId()==0){
						showCustomToast("尚未关联公司，请与管理员联系");
					}else{
						startActivity(StaffInfoActivity.class);
					}
				}else{
					Intent intent = new Intent();
					intent.setClass(CompanyMainActivity.this, LoginActivity.class);
					startActivityForResult(intent, GO_STAFF_INFO);
				}
				break;
			case R.id.question_company:
				if(MainApplication.getInstance().isLogin()){//问卷调查
					startActivity(QuestionSurvey.class);
				}else{
					Intent intent = new Intent();
					intent.setClass(CompanyMainActivity.this, LoginActivity.class);
					startActivityForResult(intent, GOQUESTION);
				}
				break;
			// The legal-enquiry tile opens the contact centre and uses GO_CONTACT_CENTER when
			// login is needed.
			case R.id.law_inquire_main_company:
				if(MainApplication.getInstance().isLogin()){//交流中心
					startActivity(ContactCenterActivity.class);
				}else{
					Intent intent = new Intent();
					intent.setClass(CompanyMainActivity.this, LoginActivity.class);
					startActivityForResult(intent, GO_CONTACT_CENTER);
				}
				break;
			case R.id.fund_account:
				if(MainApplication.getInstance().isLogin()){//代发工资账户
					startActivity(FundAccountActivity.class);
				}else{
					Intent intent = new Intent();
					intent.setClass(CompanyMainActivity.this, LoginActivity.class);
					startActivityForResult(intent, GO_FUND_ACCOUNT);
				}
				break;
			case R.id.train_info_company:
				startActivity(TrainHomeActivity.class);//培训信息
				break;
			case R.id.personalcenter_company:
				if(MainApplication.getInstance().isLogin()){//个人中心
					Intent intent = new Intent(this, PersonalCenter.class);
					intent.putExtra("isCompany", true);
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(CompanyMainActivity.this, LoginActivity.class);
					startActivityForResult(intent, GO_PERSONAL_CENTER);
				}
				break;
			// Logged in with a stored account and password, loginMyData posts a login and opens
			// the address book when any reply arrives; if either is empty, the tap does nothing.
			case R.id.ll_contact_list://通发通讯录
				String account = PreferencesUtils.getString(MainApplication.getInstance(),"account");
				String pwd =PreferencesUtils.getString(MainApplication.getInstance(),"password");
				Intent intent = new Intent(this,AddressListActivity.class);
				if(MainApplication.getInstance().isLogin()){
					if(!StringUtils.isEmpty(account)&&!StringUtils.isEmpty(pwd)){
						showLoadingDialogNotCancel("加载中...");
						loginMyData(account,pwd,PreferencesUtils.getInt(MainApplication.getInstance(),"usertype"),intent);
					}
				}else{
					Intent intent1 = new Intent();
					intent1.setClass(CompanyMainActivity.this, LoginActivity.class);
					startActivityForResult(intent1, GO_CONTACT_LIST);
				}
				break;
			// Logged out, login opens without a request code, so company search does not open
			// after logging in.
			case R.id.ll_contract_info://企业查询
				Intent intent2 = new Intent(this,EnterpriseQueryActivity.class);
				if(MainApplication.getInstance().isLogin()){
					startActivity(intent2);
				}else{
					startActivity(LoginActivity.class);
				}
				break;
			case R.id.ll_onlineConsult://在线解答
				Intent intent1= new Intent();
				intent1.setClass(this, HelpActivity.class);
				startActivityForResult(intent1, GO_HELP);
				break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without extras, such as leaving login with back, are ignored.
		if (data == null|| data.getExtras() == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		// A login that returns user type 0 switches to MainActivity and finishes; the switch below
		// still runs afterwards.
		if (bundle.getBoolean("login")&& MainApplication.getInstance().userInfo.getUserType() == 0) {
			startActivity(MainActivity.class);
			finish();
		}
		// Each gated case opens its feature only when the result carries login=true and the user
		// type is 2.
		switch (requestCode) {
			case GO_PUBLISHED_JOB:
				if (bundle.getBoolean("login")&& MainApplication.getInstance().userInfo.getUserType() == 2) {
					startActivity(PublishedJobActivity.class);//已发布职位
				}
				break;
			case GO_DELIVER_RESUME:
				if (bundle.getBoolean("login")&& MainApplication.getInstance().userInfo.getUserType() == 2) {
					startActivity(DeliverResumeHomeActivity.class);//投递者简历
				}
				break;
			case GO_PERSONAL_CENTER:
				if (bundle.getBoolean("login")&& MainApplication.getInstance().userInfo.getUserType() == 2) {
					startActivity(PersonalCenter.class);//个人中心
				}
				break;
			case GO_CONTACT_CENTER:
				if (bundle.getBoolean("login")&& MainApplication.getInstance().userInfo.getUserType() == 2) {
					startActivity(ContactCenterActivity.class);//交流中心
				}
				break;
			case GO_FUND_ACCOUNT:
				if (bundle.getBoolean("login")&& MainApplication.getInstance().userInfo.getUserType() == 2) {
					startActivity(FundAccountActivity.class);//代发工资账户
				}
				break;
			case GOQUESTION:
				if (bundle.getBoolean("login")&& MainApplication.getInstance().userInfo.getUserType() == 2) {
					startActivity(QuestionSurvey.class);//问卷调查
				}
				break;
			case GO_STAFF_INFO:
				if (bundle.getBoolean("login")&& MainApplication.getInstance().userInfo.getUserType() == 2) {
					if(MainApplication.getInstance().userInfo.getCompany().getAssociateCompanyId()==0){
						showCustomToast("尚未关联公司，请与后台联系");
					}else{
						startActivity(StaffInfoActivity.class);//员工信息
					}
				}
				break;
			// Region picker result: the region name goes to the header and its id to the global
			// regionId.
			case 9:
				RegionEntity entity = ItemListContants.getRegionEntity(bundle);
				mHeaderLayout.setLeftButton(entity.getRegion());
				MainApplication.regionId = entity.getId();
				break;
		}
	}

	/**
	 * Queues the badge request; badges are applied in the GET_HOT_SIGN case of refresh.
	 */
	private void getHot() {
		RequestParams p = new RequestParams();
		p.put("stype", "2");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(p);
		task.setTaskID(RequestTaskConstant.GET_HOT_SIGN);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[GET_HOT_SIGN] "+p.toString());
	}

	/**
	 * Opens the detail of the news item on the current page, found in list by the pager position,
	 * and only when a network connection exists.
	 */
	public void goDetail() {
		Bundle mBundle = new Bundle();
		mBundle.putInt("id", list.get(mViewPager.getCurrentItem()).id);
		mBundle.putString("type", "news");
		if (NetStateUtils.hasNetWorkConnection(CompanyMainActivity.this)) {
			startActivity(NewsDetailActivity.class, mBundle);
		} else{
			showCustomToast("网络连接错误");
		}
	}

	/**
	 * Opens the current item's content as a URL in WebViewActivity; newsList is filled only by
	 * loadAdData, which must have succeeded first.
	 */
	public void goWeb() {
		Bundle mBundle = new Bundle();
		mBundle.putInt("url", newsList.get(mViewPager.getCurrentItem()).id);
		final Intent intent = new Intent(this,WebViewActivity.class);
		intent.putExtra("url", newsList.get(mViewPager.getCurrentItem()).getContent());
		if (NetStateUtils.hasNetWorkConnection(CompanyMainActivity.this)) {
			startActivity(intent);
		} else{
			showCustomToast("网络连接错误");
		}
	}
	/**
	 * Runs only when the stored flag is true: sets a welcome title with the saved user name and
	 * queues a LOGIN task with the saved phone, password and userType "2", handled in refresh.
	 */
	private void autoLogin(){
		boolean isHadAccount = PreferencesUtils.getBoolean(this, "false",false);
		if(isHadAccount){
			title = PreferencesUtils.getString(this, "username") + ",通发用人欢迎您！！";
			mHeaderLayout.setTitle(title);
			Log.d("haha", "title===" + title);
			RequestParams p = new RequestParams();
			p.put("phone", PreferencesUtils.getString(this, "account", ""));
			p.put("password", PreferencesUtils.getString(this, "password", ""));
			p.put("isThird", "0");
			p.put("userType", "2");
			TaskEntity task = new TaskEntity(CompanyMainActivity.this);
			task.setTaskObj(p);
			task.setTaskID(RequestTaskConstant.LOGIN);
			MainService.addNewTask(task);
			showLogDebug("LoginActivity: login request sent");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(null != MainApplication.getInstance().userInfo){
			if(MainApplication.getInstance().userInfo.getUserType() == 0){
				startActivity(MainActivity.class);
				this.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyTime++;
			if (keyTime == 1) {
				showCustomToast(R.string.exit_app);
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				countDownTimer = new MyCount(2000, 1000);
				countDownTimer.start();
			} else if (keyTime == 2) {
				finish();
				MainService.exitApp(this);
			}
			onKeyDown = true;
		} else {
			onKeyDown = false;
		}
		return onKeyDown;
	}

	// 轮播图自动翻页
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mViewPager.setCurrentItem((start % imageViews.size()), true);
				start++;
			}
		}

	};
	/**
	 * Not reset when the Timer restarts, so auto-scroll carries on from the last page reached.
	 */
	private int start = 0;

	/**
	 * Only onFinish does anything: it reopens the double-back window by setting keyTime to 0.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
		}
		@Override
		public void onFinish() {
			keyTime = 0;
		}
	}

	///拉数据
	public void loadAdData() {
		showLoadingDialog("加载中.....");
		OkHttpUtils
				.get()
				.tag(this)
				.url("http://203.0.113.10:8254/gjyr//news/overviewListByModel.html?")
				.build()
				.execute(new Callback<AdEntities>() {
					@Override
					public void onError(   Call arg0,   Exception arg1, int arg2) {
						dismissLoadingDialog();
					}

					@Override
					public void onResponse(AdEntities arg0, int arg1) {
						dismissLoadingDialog();
						newsList = new ArrayList<NewsTrainEntity>();
						newsList.addAll(arg0.getEntities());
						if (null != newsList && newsList.size() > 0) {
							list.clear();
							list.addAll(newsList);
							mAdapter.notifyDataSetChanged();
							creatViewPagePic();
							if (isFirst) {
								isFirst = false;
								newsInfoDao.deleteAllAboutNews(true);
								for (int i = 0; i < list.size(); i++) {
									list.get(i).setNews(true);
								}
								newsInfoDao.insert(list);
								task = new TimerTask() {
									@Override
									public void run() {
										Message message = new Message();
										message.what = 1;
										handler.sendMessage(message);
									}
								};
								if (timer != null) {
									timer.cancel();
								}
								timer = new Timer();
								timer.schedule(task, 0, 3000);
							}
						}

						if (newsList.size() > 0) {
							tvBanner.setText(newsList.get(0).getTitle());
						}
						mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageSelected(int arg0) {
								tvBanner.setText(newsList.get(arg0).getTitle());
							}

							@Override
							public void onPageScrolled(int arg0, float arg1, int arg2) {

							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});
					}

					@Override
					public AdEntities parseNetworkResponse(Response arg0,	int arg1) throws Exception {
						// The response body is parsed into AdEntities with gson before onResponse
						// is called.
						return gson.fromJson(arg0.body().string(),AdEntities.class);
					}
				});
	}

	/**
	 * Stores 0 in "main_company_flag" first so the guide is not shown again, then builds four
	 * pages: a centred welcome, then tips placed above the address book, company search and online
	 * help.
	 */
	public void showGuide() {
		PreferencesUtils.putInt(CompanyMainActivity.this, "main_company_flag", 0);
		GuideHelper mGuideHelper = new GuideHelper(this);
		View test = mGuideHelper.inflate(R.layout.guide_main_welcom);
		mGuideHelper.addPage(new GuideHelper.TipData[] { new GuideHelper.TipData(test, Gravity.CENTER,
				new View[] {  })});
		GuideHelper.TipData TipData1 = new GuideHelper.TipData(
				R.drawable.guide_contact_list,
				Gravity.TOP,
				new View[] { addressList });
		// The offsets are converted from dp to pixels, so the tips land in the same place on any
		// screen density.
		TipData1.setLocation(DisplayUtils.dipToPix(this, 2),
				-DisplayUtils.dipToPix(this, 1));
		// 第2张向右位移2dp、向上位移1dp
		mGuideHelper.addPage(new GuideHelper.TipData[] { TipData1 });
		GuideHelper.TipData TipData3 = new GuideHelper.TipData(
				R.drawable.guide_enterprise_query,
				Gravity.TOP,
				new View[] { companySearch });
		TipData3.setLocation(DisplayUtils.dipToPix(this, 100),
				DisplayUtils.dipToPix(this, 1));
		// 第3张向下位移1dp、向右位移100dp
		mGuideHelper.addPage(new GuideHelper.TipData[] { TipData3 });
		GuideHelper.TipData TipData4 = new GuideHelper.TipData(
				R.drawable.guide_online_help,
				Gravity.TOP,
				new View[] { onlineAnswer });
		TipData4.setLocation(-DisplayUtils.dipToPix(this, 20),
				DisplayUtils.dipToPix(this, 0));
		// 第4张向左位移20dp
		mGuideHelper.addPage(new GuideHelper.TipData[] { TipData4 });
		mGuideHelper.show(false);
	}

	//发起登录
	private void loginMyData(String account, String password, int whichUser, final Intent intent) {
		OkHttpUtils
				.post()
				.tag(this)
				.url("http://203.0.113.10:8254/gjyr//base/m/login.html?")
				.addParams("phone", account)
				.addParams("password", password)
				.addParams("isThird", "0")         //是否第三方
				.addParams("userType", whichUser+"")
				.build()
				.execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						return null;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissLoadingDialog();
						showCustomToast(R.string.net_error);
					}

					@Override
					public void onResponse(Object response, int id) {
						dismissLoadingDialog();
						startActivity(intent);
						Log.e("网络请求自家的", "onResponse: " );
					}
				});
	}

}
