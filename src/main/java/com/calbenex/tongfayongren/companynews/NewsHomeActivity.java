/*
 * Shows a news screen: a pull-to-refresh list whose header is an auto-rotating image banner of the
 * first few items, plus a drop-down popup of tags that filters the list. onCreate runs initView to
 * build views and listeners, then initData to fill the list and tags from the local DAO cache. If
 * online, initData queues a news request and a tag request with MainService, and the results
 * arrive in refresh, which fills the list and on the first successful load replaces the cache.
 * currentId and pageNo are shared by every request path: choosing a tag or pulling down resets
 * pageNo to 1, while pulling up requests the page number refresh last advanced to.
 */
package com.calbenex.tongfayongren.companynews;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.ScreenUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.adapter.NewsListAdapter;
import com.calbenex.tongfayongren.adapter.NewsViewPager;
import com.calbenex.tongfayongren.adapter.PopupAdapter;
import com.calbenex.tongfayongren.db.daoI.ChooseTagDao;
import com.calbenex.tongfayongren.db.daoI.NewsInfoDao;
import com.calbenex.tongfayongren.entity.ChooseTagEntity;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.MyViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class NewsHomeActivity extends BaseActivity {
	// view
	private HeaderLayout mHeaderLayout;
	/**
	 * Header row holding the banner pager, indicator and caption; it is handed to the list adapter
	 * through setHeaderLayout.
	 */
	private View mView;
	private PullToRefreshListView mListView;
	private NewsListAdapter mNewsListAdapter;

	private MyViewPager mViewPager;
	private CirclePageIndicator mPageIndicator;
	private NewsViewPager mAdapter;
	private TextView tvBanner;
	// popupWindow
	private PopupWindow pop;
	private PopupAdapter popupAdapter;
	private ListView popuListView;

	private String search;

	// data
	private List<NewsTrainEntity> mList;
	private List<NewsTrainEntity> imageViews;
	private List<String> title;
	private List<ChooseTagEntity> popupList;
	/**
	 * Page to request next; refresh increments it after each non-empty page.
	 */
	private int pageNo = 1;
	private List<NewsTrainEntity> saveList;

	private List<ChooseTagEntity> saveChooseList;
	// dao
	private NewsInfoDao newsInfoDao;
	private ChooseTagDao chooseTagDao;

	// if isFirst add saveList
	private boolean isFirst = true;
	/**
	 * Like isFirst, but for the tag list, so the tag cache is rewritten at most once per screen.
	 */
	private boolean isChooseFirst = true;

	/**
	 * "0" means the "all" tag; requests then send a null tagId instead of the id.
	 */
	private String currentId = "0";

	protected static final int REQUEST_SEARCH = 0;

	/**
	 * Message 1 moves the banner one page forward, wrapping from the last page to page 0 (with 5
	 * pages, item 4 goes to 0), then schedules itself again after 5000 ms.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int currentItem = mViewPager.getCurrentItem();
				if (currentItem + 1 == mAdapter.getCount()) {
					currentItem = 0;
				} else {
					currentItem++;
				}
				mViewPager.setCurrentItem(currentItem, true);

				sendEmptyMessageDelayed(1, 5000);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Drops the pending message 1 so the self-rescheduling banner loop stops and no longer
		// touches views after destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, which uses mViewPager, mListView and mView created
		// there.
		setContentView(R.layout.activity_news_home);

		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mHeaderLayout.initLeftTextMiddleTextRightText("返回",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				}, "全部", "搜索", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle mBundle = new Bundle();
						mBundle.putString("type", "news");
						if (NetStateUtils.hasNetWorkConnection(NewsHomeActivity.this)) {
							startActivity(OnlySearchActivity.class, mBundle);
						} else {
							showCustomToast("网络连接失败");
						}

					}
				});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mHeaderLayout.setRightButtonImage(0, 0, R.drawable.search_button, 0);
		mHeaderLayout.setTitleImage(0, 0, R.drawable.arrow_down, 0);
		mHeaderLayout.setTitltListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!NetStateUtils.hasNetWorkConnection(NewsHomeActivity.this)) {
					showCustomToast(R.string.link_error);
				} else {
					if (!pop.isShowing()) {
						// The x offset centres the popup under the header: on a 1080 px wide
						// screen the popup is 302 px wide, so the offset is 540 - 151 = 389.
						pop.showAsDropDown(mHeaderLayout, mScreenWidth / 2
								- pop.getWidth() / 2, 0);
						mHeaderLayout.setTitleImage(0, 0, R.drawable.arrow_up,
								0);
					}
				}
			}
		});

		// The banner header is a fixed 200 dp tall.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT, (int) ScreenUtils.dpToPx(this, 200));
		mView = LayoutInflater.from(this).inflate(
				R.layout.include_news_viewpager, null);
		mView.setLayoutParams(params);

		tvBanner = (TextView) mView.findViewById(R.id.banner_text_home);
		mViewPager = (MyViewPager) mView.findViewById(R.id.pager);
		mPageIndicator = (CirclePageIndicator) mView
				.findViewById(R.id.indicator);

		mListView = (PullToRefreshListView) findViewById(R.id.list);
		// BOTH lets a pull-down reload page 1 and a pull-up load the next page; only the pull-up
		// labels are replaced.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Requests page 1; refresh clears mList when the response reports page 1.
				pageNo = 1;
				if (currentId.equals("0")) {
					getNewsList(null);
				} else {
					getNewsList(currentId);
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// pageNo was already advanced by refresh after the last non-empty page, so this
				// asks for the following page.
				if (currentId.equals("0")) {
					getNewsList(null);
				} else {
					getNewsList(currentId);
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				// Subtracts 2 to turn the list row position into an mList index, since the first
				// two rows are not news items.
				mBundle.putInt("id", mList.get(position - 2).id);
				mBundle.putString("type", "news");

				if (NetStateUtils.hasNetWorkConnection(NewsHomeActivity.this)) {
					// Items with type2 of 1 open their content as a URL in WebViewActivity; all
					// others open the detail screen by id.
					if (mList.get(position - 2).getType2() == 1) {
						Intent intent = new Intent(NewsHomeActivity.this, WebViewActivity.class);
						intent.putExtra("url", mList.get(position - 2).content);
						startActivity(intent);
					} else {
						startActivity(NewsDetailActivity.class, mBundle);
					}
				} else {
					showCustomToast("网络连接失败");
				}

			}

		});
		mListView.setEmptyView(ViewUtils.getEmptyListView(this,
				"还没有发布新闻"));
	}

	private void initpopu() {
		View v = LayoutInflater.from(this).inflate(R.layout.popuwindow_list,
				null);
		// Popup is 28% of the screen wide and 40% high.
		pop = new PopupWindow(v, (int) (mScreenWidth * 0.28),
				(int) (mScreenHeight * 0.4));
		pop.setOutsideTouchable(true);
		// A background drawable is needed for outside touches to dismiss the popup on older
		// Android versions.
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setFocusable(true);
		popuListView = (ListView) v.findViewById(R.id.list);
		popuListView.setAdapter(popupAdapter);
		popuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A new tag restarts paging at page 1; refresh replaces the list when that page
				// arrives.
				pageNo = 1;
				// Entry id 0 is "all", so currentId returns to "0" and the request sends a null
				// tagId.
				if (popupList.get(position).id == 0) {
					currentId = "0";
					getNewsList(null);
				} else {
					currentId = String.valueOf(popupList.get(position).id);
					getNewsList(currentId);
				}
				// Dismissing fires the dismiss listener below, which restores the down arrow on
				// the title.
				pop.dismiss();
				mHeaderLayout.setTitle(popupList.get(position).name);
				mNewsListAdapter.notifyDataSetChanged();
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mHeaderLayout.setTitleImage(0, 0, R.drawable.arrow_down, 0);
			}
		});
	}

	@Override
	public void initData() {
		imageViews = new ArrayList<NewsTrainEntity>();
		mAdapter = new NewsViewPager(this, imageViews);
		mViewPager.setAdapter(mAdapter);
		mPageIndicator.setViewPager(mViewPager);
		title = Lists.newArrayList();

		mList = new ArrayList<NewsTrainEntity>();

		newsInfoDao = ((MainApplication) getApplicationContext())
				.getNewsTrainInfoDao();
		chooseTagDao = ((MainApplication) getApplicationContext())
				.getChooseTagDao();

		mNewsListAdapter = new NewsListAdapter(NewsHomeActivity.this, mList);
		mListView.setAdapter(mNewsListAdapter);

		// Cached rows are read before any network request so the screen has content offline.
		saveList = newsInfoDao.getAllDataAboutNews(true);
		saveChooseList = chooseTagDao.getAllDataAboutNews(true);

		mNewsListAdapter.setHeaderLayout(mView);

		popupList = new ArrayList<ChooseTagEntity>();
		popupAdapter = new PopupAdapter(this, popupList);
		// Needs popupAdapter already created, since it sets that adapter on the popup's list.
		initpopu();
		if (isFirst) {
			if (saveList != null) {
				// The cache is reversed before display, and the banner is built from the cached
				// items.
				mList.addAll(saveList);
				Collections.reverse(mList);
				creatViewPagePic();
			}

			if (saveChooseList != null) {
				popupList.addAll(saveChooseList);
				Collections.reverse(popupList);
				// A cached list without the "all" entry gets it added last; tags from the server
				// put it first.
				boolean hasAll = false;
				for (ChooseTagEntity tag : popupList) {
					if (tag.id == 0) {
						hasAll = true;
						break;
					}
				}
				if (!hasAll) {
					popupList.add(new ChooseTagEntity("全部", 0));
				}
				popupAdapter.notifyDataSetChanged();
			}

		}

		if (NetStateUtils.hasNetWorkConnection(this)) {
			showLoadingDialogNotCancel("加载中");
			getNewsList(null);
			getChooseList();
			// The banner starts rotating 3 s after loading begins and then every 5 s.
			mHandler.sendEmptyMessageDelayed(1, 3000);
		} else {
			showCustomToast("网络连接失败");
		}

	}

	/**
	 * Copies the first items of mList into the banner and caption lists: with 4 or more items the
	 * loop breaks after index 4, so 10 items give indices 0 to 4 and exactly 4 items give all 4;
	 * fewer than 4 are all copied.
	 */
	private void creatViewPagePic() {
		imageViews.clear();
		title.clear();
		if (mList != null) {
			if (mList.size() >= 4) {
				for (int i = 0; i < mList.size(); i++) {
					imageViews.add(mList.get(i));
					title.add(mList.get(i).getTitle());
					if (i == 4) {
						break;
					}
				}
			} else {
				for (int i = 0; i < mList.size(); i++) {
					imageViews.add(mList.get(i));
					title.add(mList.get(i).getTitle());
				}
			}

		}

		mAdapter.notifyDataSetChanged();

	}

	/**
	 * A null id puts a null tagId in the params; pageNo goes both into the "cPg" param and into
	 * the task's "page" entry.
	 */
	private void getNewsList(String id) {
		RequestParams params = new RequestParams();
		params.put("tagId", id);
		params.put("type", "0");
		if (search != null) {
			params.put("title", search);
		}
		params.put("cPg", String.valueOf(pageNo));

		HashMap<String, Integer> map = new HashMap<>();
		map.put("page", pageNo);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[newslist] " + params.toString());
	}

	private void getChooseList() {
		RequestParams params = new RequestParams();
		params.put("id", "0");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_NEWS_AND_TRAIN_CHOOSE);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[chooselist] " + params.toString());
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// The loading dialog and the pull spinner are closed whatever the outcome.
		dismissLoadingDialog();
		mListView.onRefreshComplete();
		// 1000 is the success code; anything else shows an error toast.
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST:
				@SuppressWarnings("unchecked")
				List<NewsTrainEntity> list = (List<NewsTrainEntity>) msg.obj;
				int page = msg.arg1;
				// A page-1 response replaces the list instead of appending to it.
				if (page == 1) {
					pageNo = 1;
					mList.clear();
					mNewsListAdapter.notifyDataSetChanged();
				}
				if (list != null && list.size() > 0) {
					mList.addAll(list);
					mNewsListAdapter.notifyDataSetChanged();

					// The banner is rebuilt from the network only on the first load; later pages
					// leave it alone.
					if (pageNo == 1 && isFirst) {
						creatViewPagePic();
					}

					if (isFirst) {
						isFirst = false;
						newsInfoDao.deleteAllAboutNews(true);
						// Marks the first list.size() entries of mList as news, which after a
						// page-1 response are the newly received items, then writes mList to the
						// cache.
						for (int i = 0; i < list.size(); i++) {
							mList.get(i).setNews(true);
						}
						newsInfoDao.insert(mList);
					}
					pageNo++;
					// Registered again after every non-empty page; while the banner scrolls, the
					// caption shows the title at the same position.
					mPageIndicator
							.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageSelected(int position) {
								}

								@Override
								public void onPageScrolled(int position,
										float positionOffset, int positionOffsetPixels) {
									tvBanner.setText(title.get(position));
								}

								@Override
								public void onPageScrollStateChanged(int state) {
								}
							});
				} else {
					// An empty page leaves pageNo unchanged, so the next pull-up asks for the same
					// page again.
					showCustomToast("加载完成");
				}

				break;

			case RequestTaskConstant.GET_NEWS_AND_TRAIN_CHOOSE:
				@SuppressWarnings("unchecked")
				List<ChooseTagEntity> mlist = (List<ChooseTagEntity>) msg.obj;
				if (mlist != null && mlist.size() > 0) {
					popupList.clear();
					// Server tags get the "all" entry put first, before the received tags.
					popupList.add(new ChooseTagEntity("全部", 0));
					popupList.addAll(mlist);
					popupAdapter.notifyDataSetChanged();
					if (isChooseFirst) {
						isChooseFirst = false;
						// The tag cache is replaced only on the first non-empty tag response, with
						// the "all" entry included.
						chooseTagDao.deleteAllAboutNews(true);
						for (int i = 0; i < popupList.size(); i++) {
							popupList.get(i).setNews(true);
						}
						chooseTagDao.insert(popupList);
					}
				}
				break;
			default:
				break;
			}
		} else {
			// Code 300 with no connection shows the connection error; any other failure shows the
			// general error.
			if (msg.errorCode == 300
					&& !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
			// If the banner has no items, the pager shows a load-failure image instead.
			if (imageViews.size() == 0) {
				mViewPager.setBackgroundResource(R.drawable.ic_img_load_fail);
			}
		}

	}

	/**
	 * 头图跳转。
	 */
	public void goDetail() {
		// Opens the detail screen for the banner page currently shown, regardless of the item's
		// type2.
		Bundle mBundle = new Bundle();
		mBundle.putInt("id", imageViews.get(mViewPager.getCurrentItem()).id);
		mBundle.putString("type", "news");
		if (NetStateUtils.hasNetWorkConnection(this)) {
			startActivity(NewsDetailActivity.class, mBundle);
		} else {
			showCustomToast("网络连接失败");
		}

	}
}
