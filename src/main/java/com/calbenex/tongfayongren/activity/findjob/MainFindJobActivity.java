/*
 * Runs a job-search home screen that combines a search bar with voice input, a cloud of hot
 * keyword tags, an auto-advancing banner carousel, a list of featured jobs, and four tabs that
 * pick the search type. onCreate finds the views, shows a blocking loading dialog, and starts
 * three asynchronous GET requests; their callbacks fill the shared lists listHot, adBanner and
 * bannerList and only then attach adapters, so the click listeners read those same lists by
 * position. A search from the button or from a tag records a history row and opens
 * JobSearchActivity with the word and the current state. Once banners arrive, a Timer posts
 * messages to handler, which moves the pager.
 */
package com.calbenex.tongfayongren.activity.findjob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.adapter.FindJobAdPageAdapter;
import com.calbenex.tongfayongren.adapter.JobHotAdapter;
import com.calbenex.tongfayongren.adapter.JobListDetailAdapter;
import com.calbenex.tongfayongren.db.daoI.HistoryDao;
import com.calbenex.tongfayongren.entity.AdMainList;
import com.calbenex.tongfayongren.entity.AdMainListRet;
import com.calbenex.tongfayongren.entity.HistoryEntity;
import com.calbenex.tongfayongren.entity.JobDetailList;
import com.calbenex.tongfayongren.entity.JobListEntityRet;
import com.calbenex.tongfayongren.entity.WorkHotEntity;
import com.calbenex.tongfayongren.entity.WorkHotRet;
import com.calbenex.tongfayongren.request.RequestConstant;
import com.calbenex.tongfayongren.speech.JsonParser;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.calbenex.tongfayongren.view.MyListView;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class MainFindJobActivity extends BaseActivity {
	private EditText searchBar;
	private InputMethodManager imm;
	private Button back;
	private ImageButton search;
	private List<WorkHotEntity> listHot;
	private TagFlowLayout mFlowLayout;
	private String searchWord;
	private MyListView mListView;
	/**
	 * Search type sent as "type" with every search and stored in history; the default matches the
	 * job-name tab, and onClick replaces it when another tab is chosen.
	 */
	private String state = "byPosition";
	private List<AdMainList> bannerList;
	private List<JobDetailList> adBanner;
	private ViewPager mViewPager;
	private TextView tvBanner;
	private TextView jobName;
	private TextView companyName;
	private TextView hourlyEmployee;
	private TextView dayLaborer;
	private View l1;
	private View l2;
	private View l3;
	private View l4;
	/**
	 * The six fields below view-related state are filled in initView and must exist before
	 * initData attaches listeners to them.
	 */
	private JobHotAdapter mAdapterHot;

	/**
	 * banner广告轮播图的定时器与handler
	 */
	private Timer timer;
	private TimerTask task;
	private int start = 0;
	/**
	 * The Handler is created as a field during construction, so it runs on the main thread and may
	 * touch the ViewPager, unlike the Timer thread that feeds it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Each tick shows page start mod min(size, 5). For example, with 3 banners, start
			// values 0,1,2,3 show pages 0,1,2,0. With 8 banners only pages 0 to 4 are ever shown.
			// bannerList is never empty here, because the timer is only started after entities
			// were added.
			if (msg.what == 1) {
				// 循环切换banner页面，最多5页
				if (bannerList.size() > 5) {
					mViewPager.setCurrentItem(start % 5, true);
				} else {
					mViewPager.setCurrentItem(start % bannerList.size(), true);
				}
				start++;
			}
		};
	};
	/**
	 * 语音转换
	 */
	private RecognizerDialog iatDialog;
	/**
	 * Created at the end of onCreate and released in onDestroy.
	 */
	private SpeechRecognizer mIat;

	/**
	 * 初始化监听器
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d("Calbenex_BaseActivity", "SpeechRecognizer init() code = " + code);
			// Any nonzero init code is reported to the user. Recognition is still attempted later.
			if (code != 0) {
				showCustomToast("初始化失败,错误码：" + code);
			}
		}
	};
	/** 语音识别对话框监听器 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		// 听写结果回调接口 (返回Json 格式结果)；
		// 去掉结果末尾的标点后追加到搜索框；
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			// Removes a single trailing punctuation character, so a result such as "工程师。" becomes
			// "工程师". isLast is ignored, so every partial result is appended as it arrives.
			text = text.replaceAll("\\p{P}$", "");
			searchBar.append(text);
			// Moves the cursor to the end so that further dictation and typing continue after the
			// appended text.
			searchBar.setSelection(searchBar.length());
		}

		// 识别回调错误.
		public void onError(SpeechError error) {
			showCustomToast(error.getPlainDescription(true));
		}
	};

	private HistoryDao mHistoryInfoDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_find_job);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
		showLoadingDialogNotCancel("加载中...");
		initData();
		loadHot();
		loadAdList(0);
		loadBanner("1");
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		iatDialog = new RecognizerDialog(this, mInitListener);
	}

	@Override
	public void initView() {
		mFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout);
		mListView = (MyListView) findViewById(R.id.list);
		back = (Button) findViewById(R.id.back);
		search = (ImageButton) findViewById(R.id.search);
		searchBar = (EditText) findViewById(R.id.search_content);
		searchBar.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Switches the one button between voice input (blank text) and search (any
				// non-blank text), matching the branch onClick takes for R.id.search.
				if (searchBar.getText().toString().trim().equals("")) {
					search.setImageResource(R.drawable.speech);
				} else {
					search.setImageResource(R.drawable.search_button);
				}
			}
		});
		tvBanner = (TextView) findViewById(R.id.banner_text);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		jobName = (TextView) findViewById(R.id.job_name);
		companyName = (TextView) findViewById(R.id.company_name);
		hourlyEmployee = (TextView) findViewById(R.id.hourly_employee);
		dayLaborer = (TextView) findViewById(R.id.day_laborer);
		l1 = findViewById(R.id.l1);
		l2 = findViewById(R.id.l2);
		l3 = findViewById(R.id.l3);
		l4 = findViewById(R.id.l4);
		jobName.setOnClickListener(this);
		companyName.setOnClickListener(this);
		hourlyEmployee.setOnClickListener(this);
		dayLaborer.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The DAO comes from the application object and is shared, so history inserts here are
		// visible to other screens using the same instance.
		mHistoryInfoDao = ((MainApplication) getApplicationContext()).getHistoryInfoDao();
		listHot = Lists.newArrayList();
		bannerList = Lists.newArrayList();
		adBanner = Lists.newArrayList();
		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// The tag's getOthers value is used both as the label drawn in loadHot and as the
				// search word, so what the user taps is exactly what is searched.
				searchWord = listHot.get(position).getOthers();
				Bundle bundleHot4 = new Bundle();
				bundleHot4.putString("searchWord", searchWord);
				bundleHot4.putString("type", state);
				// 添加搜索历史
				HistoryEntity history4 = new HistoryEntity();
				history4.setSearchWord(searchWord);
				history4.setType(state);
				mHistoryInfoDao.insert(history4);
				// 跳转页面
				startActivity(JobSearchActivity.class, bundleHot4);
				// Returning true marks the tap as handled by this listener.
				return true;
			}
		});
		search.setOnClickListener(this);
		back.setOnClickListener(this);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Pages map one-to-one to bannerList indices because FindJobAdPageAdapter is built
				// from that same list.
				tvBanner.setText(bannerList.get(arg0).getTitle());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Type2 "1" marks an entry whose descriptionSimple holds a URL opened in the web
				// view; any other value opens the job detail screen by id (passed as a string) and
				// companyId (passed as an int).
				if (adBanner.get(position).getType2().equals("1")) {
					Intent intent = new Intent(MainFindJobActivity.this, WebViewActivity.class);
					intent.putExtra("url", adBanner.get(position).getDescriptionSimple());
					startActivity(intent);
				}else{
				Bundle bundle = new Bundle();
				bundle.putString("id", String.valueOf(adBanner.get(position).getId()));
				bundle.putInt("companyId", adBanner.get(position).getCompanyId());

				startActivity(JobDetailActivity.class, bundle);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// Hides the keyboard first, so it does not cover the voice dialog or stay open over
			// the next screen.
			imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
			if (searchBar.getText().toString().trim().equals("")) {
				iatDialog.setListener(recognizerDialogListener);
				iatDialog.show();
			} else {
				// Trims the ends, then removes every ASCII space inside. For example, " java  dev
				// " becomes "javadev". Other whitespace, such as a full-width space, is kept.
				searchWord = searchBar.getText().toString().trim().replaceAll(" ", "");
				Bundle bundle = new Bundle();
				bundle.putString("searchWord", searchWord);
				bundle.putString("type", state);
				// 添加搜索历史
				HistoryEntity history = new HistoryEntity();
				history.setSearchWord(searchWord);
				history.setType(state);
				// History is written before navigation and on every search, so the same word
				// searched twice gives two inserts unless the DAO deduplicates.
				mHistoryInfoDao.insert(history);
				// 跳转页面
				startActivity(JobSearchActivity.class, bundle);
			}
			break;
		case R.id.job_name:
			// Each tab case follows one pattern: its own label is disabled to mark it selected,
			// the other labels are enabled, and only its matching underline view (l1 to l4) is
			// enabled.
			jobName.setEnabled(false);
			companyName.setEnabled(true);
			hourlyEmployee.setEnabled(true);
			dayLaborer.setEnabled(true);
			l1.setEnabled(true);
			l2.setEnabled(false);
			l3.setEnabled(false);
			l4.setEnabled(false);
			state = "byPosition";
			refreshPage();
			break;
		case R.id.company_name:
			jobName.setEnabled(true);
			companyName.setEnabled(false);
			hourlyEmployee.setEnabled(true);
			dayLaborer.setEnabled(true);
			l1.setEnabled(false);
			l2.setEnabled(true);
			l3.setEnabled(false);
			l4.setEnabled(false);
			state = "byCompany";
			refreshPage();
			break;
		case R.id.hourly_employee:
			jobName.setEnabled(true);
			companyName.setEnabled(true);
			hourlyEmployee.setEnabled(false);
			dayLaborer.setEnabled(true);
			l1.setEnabled(false);
			l2.setEnabled(false);
			l3.setEnabled(true);
			l4.setEnabled(false);
			state = "byEmployee";
			refreshPage();
			break;
		case R.id.day_laborer:
			jobName.setEnabled(true);
			companyName.setEnabled(true);
			hourlyEmployee.setEnabled(true);
			dayLaborer.setEnabled(false);
			l1.setEnabled(false);
			l2.setEnabled(false);
			l3.setEnabled(false);
			l4.setEnabled(true);
			state = "byLaborer";
			refreshPage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// refreshPage runs before super.onResume and after every tab switch, so all four paths use
		// the same refresh point.
		refreshPage();
		super.onResume();
	}

	public void refreshPage() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer stays null if no banners were ever loaded, hence the check.
		if (timer != null) {
			timer.cancel();
		}
		// Cancelling the timer stops new ticks, but messages already queued would still move a
		// pager whose activity is gone; clearing the queue prevents that.
		handler.removeCallbacksAndMessages(null);
		// 退出时释放语音识别资源
		mIat.cancel();
		mIat.destroy();
		iatDialog.dismiss();
		iatDialog.destroy();
	}

	private void loadHot() {
		OkHttpUtils.get().tag(this).url("http://203.0.113.1:8254/gjyr//job/searchHot.html").build()
				.execute(new com.zhy.http.okhttp.callback.Callback<WorkHotRet>() {

					@Override
					public WorkHotRet parseNetworkResponse(Response response, int id) throws Exception {
						// Runs on OkHttp's worker thread, so only parsing happens here; views are
						// touched in onResponse on the main thread.
						return new Gson().fromJson(response.body().string(), WorkHotRet.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(WorkHotRet response, int id) {
						if (response.getEntities().size() != 0) {
							// Entities are appended rather than replacing the list, and the
							// adapter then indexes listHot directly by position.
							listHot.addAll(response.getEntities());
							final LayoutInflater mInflater = LayoutInflater.from(MainFindJobActivity.this);

							mFlowLayout.setAdapter(new TagAdapter<WorkHotEntity>(listHot) {

								@Override
								public View getView(FlowLayout parent, int position, WorkHotEntity s) {
									TextView tv = (TextView) mInflater.inflate(R.layout.tv,
											mFlowLayout, false);
									tv.setText(listHot.get(position).getOthers());
									return tv;
								}
							});
						}

					}
				});
	}

	private FindJobAdPageAdapter mAdapter;
	private JobListDetailAdapter adapter;

	private void loadAdList(int page) {
		OkHttpUtils.get().tag(this).url(RequestConstant.FIND_JOB_BANNER).build()
				.execute(new com.zhy.http.okhttp.callback.Callback<JobListEntityRet>() {
					@Override
					public JobListEntityRet parseNetworkResponse(Response response, int id) throws Exception {
						return new Gson().fromJson(response.body().string(),
								JobListEntityRet.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissLoadingDialog();
						Log.e("广告", "失败" + e.getMessage());
						showCustomToast(R.string.login_fail);
					}

					@Override
					public void onResponse(JobListEntityRet response, int id) {
						dismissLoadingDialog();
						// Status is compared as the string "200". Anything else only shows a toast
						// and leaves the list without an adapter.
						if (response.getStatus().equals("200")) {
							if (response.getEntities().size() != 0) {
								adBanner.addAll(response.getEntities());
								// The get(0) here is reached only when entities were non-empty.
								Log.e("广告", adBanner.size() + adBanner.get(0).getTitle());
								adapter = new JobListDetailAdapter(MainFindJobActivity.this, adBanner);
								mListView.setAdapter(adapter);
							} else {
								// With zero entities the list shows a placeholder view instead of
								// an adapter.
								mListView.setEmptyView(ViewUtils
										.getEmptyListView(MainFindJobActivity.this, "暂无相关数据"));
							}
						} else {
							showCustomToast("获取信息失败，请重试");
							Log.e("广告", "失败2");
						}
					}
				});
	}

	private CirclePageIndicator mIndicator;

	public void loadBanner(String page) {
		OkHttpUtils.get().tag(this)
				.url("http://203.0.113.1:8254/gjyr/advertisement/overviewListByModel.do")
				.addParams("type", "2").addParams("cPg", String.valueOf(page)).build()
				.execute(new com.zhy.http.okhttp.callback.Callback<AdMainListRet>() {
					@Override
					public AdMainListRet parseNetworkResponse(Response response, int id) throws Exception {
						return gson.fromJson(response.body().string(), AdMainListRet.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						showCustomToast(R.string.login_fail);
					}

					@Override
					public void onResponse(AdMainListRet response, int id) {
						if (response.getStatus().equals("200")) {
							if (response.getEntities().size() != 0) {
								// The adapter, indicator and timer are attached only after the
								// list is filled, which keeps the handler's modulo away from an
								// empty list.
								bannerList.addAll(response.getEntities());
								mAdapter = new FindJobAdPageAdapter(MainFindJobActivity.this, bannerList);
								mViewPager.setAdapter(mAdapter);
								mIndicator.setViewPager(mViewPager);
								sendBannerCicle();
							} else {
								// When the server returns no banners, a load-failure image fills
								// the pager area and no carousel timer starts.
								mViewPager.setBackgroundResource(R.drawable.ic_img_load_fail);
							}
						} else {
							showCustomToast("获取信息失败，请重试");
						}
					}
				});
	}

	private void sendBannerCicle() {
		// The task only posts a message, because the Timer thread must not change views itself.
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		timer = new Timer();
		// The first tick fires at once, then one fires every 3000 ms, so the banner moves every
		// three seconds. Each call creates a new Timer, and the previous one held in timer is
		// overwritten rather than cancelled.
		timer.schedule(task, 0, 3000);
	}
}
