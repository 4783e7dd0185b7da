/*
 * Shows a paged, pull-to-refresh list of training news, filtered by a tag picked from a drop-down
 * popup under the header. On creation it fills the list and the tag popup from local DAO caches.
 * If online, it then asks MainService for the tags and page one; replies come back later through
 * refresh, sorted by msg.what. Pulls and popup picks set pageNo and currentId, and getNewsList
 * reads them. refresh advances pageNo after each non-empty page, and the first non-empty news and
 * tag replies overwrite the caches.
 */
package com.calbenex.tongfayongren.activity.train;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.adapter.PopupAdapter;
import com.calbenex.tongfayongren.adapter.TrainListAdapter;
import com.calbenex.tongfayongren.companynews.NewsDetailActivity;
import com.calbenex.tongfayongren.companynews.OnlySearchActivity;
import com.calbenex.tongfayongren.db.daoI.ChooseTagDao;
import com.calbenex.tongfayongren.db.daoI.NewsInfoDao;
import com.calbenex.tongfayongren.entity.ChooseTagEntity;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class TrainHomeActivity extends BaseActivity {
	private PullToRefreshListView mListView;
	private TrainListAdapter mNewsListAdapter;
	private ArrayList<NewsTrainEntity> mList;
	private HeaderLayout mHeaderLayout;
	/**
	 * The next page to request: pull-down and tag picks reset it to 1, and refresh increments it
	 * after every non-empty page arrives.
	 */
	private int pageNo = 1;
	private NewsInfoDao newsInfoDao;
	private List<NewsTrainEntity> saveList;
	private List<ChooseTagEntity> saveChooseList;
	/**
	 * Stays true until the first non-empty news reply, which then replaces the cached news rows;
	 * it also gates loading the cache in initData.
	 */
	private boolean isFirst = true;
	/**
	 * Same role as isFirst, but for the tag list and its cache.
	 */
	private boolean isChooseFirst = true;
	private ChooseTagDao chooseTagDao;
	private PopupWindow pop;
	private ListView popuListView;
	private PopupAdapter popupAdapter;
	private List<ChooseTagEntity> popupList;
	/**
	 * "0" stands for the "全部" tag; getNewsList is then called with null so no tag filter is sent.
	 */
	private String currentId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_home);
		// initData creates popupAdapter, and initpopu attaches it to the popup list, so these two
		// calls must stay in this order.
		initView();
		initData();
		initpopu();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mListView = (PullToRefreshListView) findViewById(R.id.list);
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
						mBundle.putString("type", "train");
						if (NetStateUtils.hasNetWorkConnection(TrainHomeActivity.this)) {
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
				if (!NetStateUtils.hasNetWorkConnection(TrainHomeActivity.this)) {
					showCustomToast(R.string.link_error);
				} else {
					if (!pop.isShowing()) {
						// The x offset is measured from the header's left edge; on a
						// 1080-pixel-wide screen the popup is 324 wide, giving 540 - 162 = 378.
						pop.showAsDropDown(mHeaderLayout,
								mScreenWidth / 2 - pop.getWidth() / 2, 0);
					}
					// The arrow flips up even when the popup is already showing; the dismiss
					// listener set in initpopu flips it back down.
					mHeaderLayout.setTitleImage(0, 0, R.drawable.arrow_up, 0);
				}

			}
		});
	}

	@Override
	public void initData() {
		mList = new ArrayList<NewsTrainEntity>();
		mNewsListAdapter = new TrainListAdapter(this, mList);
		mListView.setAdapter(mNewsListAdapter);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the page held
		// in pageNo.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("加载完成");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only the counter is reset here; the old rows are cleared in refresh, and only
				// when a non-empty page-1 reply arrives.
				pageNo = 1;
				if(currentId.equals("0"))
					getNewsList(null);
				else {
					getNewsList(currentId);
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// pageNo is left as is, because refresh has already moved it past the last loaded
				// page.
				if(currentId.equals("0"))
					getNewsList(null);
				else {
					getNewsList(currentId);
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            	Bundle mBundle = new Bundle();
            	// List positions are one ahead of mList indices, so clicking position 1 opens
            	// mList.get(0).
            	mBundle.putInt("id", mList.get(position-1).id);
            	mBundle.putString("type", "train");
            	Intent intent = new Intent(TrainHomeActivity.this, WebViewActivity.class);
            	intent.putExtra("url",mList.get(position-1).getContent());
            	
            	if (NetStateUtils.hasNetWorkConnection(TrainHomeActivity.this)) {
            		// Items with type2 == 1 open their content as a URL in WebViewActivity; all
            		// others open NewsDetailActivity by id.
            		if(mList.get(position-1).getType2() == 1)
            			startActivity(intent);
                	else
						startActivity(NewsDetailActivity.class, mBundle);

				} else {
					showCustomToast("网络连接失败");
				}
            	
            }
        });
		popupList = new ArrayList<ChooseTagEntity>();
		popupAdapter = new PopupAdapter(this, popupList);
		newsInfoDao = ((MainApplication) getApplicationContext())
				.getNewsTrainInfoDao();
		saveList = newsInfoDao.getAllDataAboutNews(false);
		chooseTagDao = ((MainApplication) getApplicationContext())
				.getChooseTagDao();
		saveChooseList = chooseTagDao.getAllDataAboutNews(false);
		// Cached rows are shown reversed, before any network call, so something appears even when
		// offline.
		if (isFirst) {
			if (saveList != null) {
				mList.addAll(saveList);
				Collections.reverse(mList);
				mNewsListAdapter.notifyDataSetChanged();
			}

			if (saveChooseList != null) {
				popupList.addAll(saveChooseList);
				Collections.reverse(popupList);
				// Here "全部" is appended at the end only when the cache lacks it, while a network
				// tag result puts it first.
				if (!hasAllEntry(popupList)) {
					popupList.add(new ChooseTagEntity("全部", 0));
				}
				popupAdapter.notifyDataSetChanged();
			}

		}
		if (NetStateUtils.hasNetWorkConnection(this)) {
			// The dialog cannot be cancelled by the user; refresh dismisses it on every reply,
			// including errors.
			showLoadingDialogNotCancel("加载中");
			getChooseList();
			getNewsList(null);
		} else {
			showCustomToast("网络连接失败");
		}

	}
	private void initpopu(){
		View v = LayoutInflater.from(this).inflate(
				R.layout.popuwindow_list, null);
		// The popup takes 30% of the screen in each dimension.
		pop = new PopupWindow(v, (int) (mScreenWidth * 0.3),
				(int) (mScreenHeight * 0.3));
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mHeaderLayout.setTitleImage(0, 0, R.drawable.arrow_down, 0);
			}
		});
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		// Together with outside touch and the background drawable, this lets a tap outside the
		// popup or the back key dismiss it.
		pop.setFocusable(true);
		popuListView = (ListView) v.findViewById(R.id.list);
		TextView tv = new TextView(this);
		// 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
		tv.setGravity(17);
		tv.setText("暂无");
		tv.setTextColor(Color.BLACK);
		popuListView.setEmptyView(tv);
		popuListView.setAdapter(popupAdapter);
		popuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
            	
            	if (!NetStateUtils.hasNetWorkConnection(TrainHomeActivity.this)) {
            		showCustomToast("无网络连接");

				} else {
					pageNo = 1;
					// id 0 marks the "全部" entry, so it requests every tag, and currentId goes back
					// to "0".
					if (popupList.get(arg2).id == 0) {
						getNewsList(null);
						currentId = "0";
						Log.d("haha", currentId);
					} else {
						currentId = String.valueOf(popupList.get(arg2).id);
						Log.d("haha", currentId);
						getNewsList(currentId);
					}
					// The rows are cleared at once, and the header title switches to the chosen
					// tag; the reply to the request just sent fills the list later through
					// refresh.
					mList.clear();
					pop.dismiss();
	            	mHeaderLayout.setTitle(popupList.get(arg2).name);
	            	mNewsListAdapter.notifyDataSetChanged();
				}
            }
		});
	}
	private void getNewsList(String id) {
		RequestParams params = new RequestParams();
		// The page number is sent twice: as cPg in the request params and, in this map, as the
		// task parameter.
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("page", pageNo);
		// A null id means no tag filter; otherwise the tag id from the popup is sent as a string.
		params.put("tagId", id);
		params.put("type", "1");
		params.put("cPg", String.valueOf(pageNo));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[trainlist] " + params.toString());
	}

	/**
	 * Returns true if any entry has id 0, the id used for "全部"; an empty list gives false.
	 */
	private boolean hasAllEntry(List<ChooseTagEntity> list) {
		for (ChooseTagEntity entity : list) {
			if (entity.id == 0) {
				return true;
			}
		}
		return false;
	}

	private void getChooseList() {
		RequestParams params = new RequestParams();
		params.put("id", "1");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_NEWS_AND_TRAIN_CHOOSE);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[chooselist] " + params.toString());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		List<NewsTrainEntity> list;
		List<ChooseTagEntity> mlist;
		// Every reply, success or failure, closes the loading dialog and ends the pull animation.
		dismissLoadingDialog();
		mListView.onRefreshComplete();
		switch (msg.errorCode) {
		// 1000 is the only code whose payload is read; every other code just shows a toast.
		case 1000:
			switch (msg.what) {
			case RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST:
				list = (List<NewsTrainEntity>) msg.obj;
				if (list != null && list.size() > 0) { // 如果list有数据
					int page = msg.arg1;
					// A page-1 reply replaces the rows. For example, ten items on page 1 clear
					// mList, and pageNo goes 1 → 2, so the next pull-up sends cPg=2.
					if (page == 1) {
						mList.clear();
						pageNo = 1;
					}
					mList.addAll(list);
					mNewsListAdapter.notifyDataSetChanged();
					pageNo++;
					// On the first non-empty reply, the stored news is deleted and the first
					// list.size() rows are marked before the whole mList is saved.
					if (isFirst) {
						isFirst = false;
						newsInfoDao.deleteAllAboutNews(false);
						for (int i = 0; i < list.size(); i++) {
							mList.get(i).setNews(false);
						}
						newsInfoDao.insert(mList);
					}
				} else {
					// An empty reply shows "加载完成" only after some page has loaded; an empty first
					// page shows nothing, and the rows already shown stay.
					if (pageNo != 1) {
						showCustomToast("加载完成");
					}
				}
				break;

			case RequestTaskConstant.GET_NEWS_AND_TRAIN_CHOOSE:
				mlist = (List<ChooseTagEntity>) msg.obj;
				if (mlist != null && mlist.size() > 0) {
					popupList.clear();
					// A network tag list always puts "全部" first with id 0, ahead of the server's
					// tags.
					popupList.add(new ChooseTagEntity("全部", 0));
					popupList.addAll(mlist);
					popupAdapter.notifyDataSetChanged();
					// The first non-empty tag reply replaces the stored tags, including the added
					// "全部" entry.
					if (isChooseFirst) {
						isChooseFirst = false;
						chooseTagDao.deleteAllAboutNews(false);
						for (int i = 0; i < popupList.size(); i++) {
							popupList.get(i).setNews(false);
						}
						chooseTagDao.insert(popupList);
					}
				}
				break;

			default:
				break;
			}
			break;
		default:
			// For code 300, the link-error text is shown when the device is offline; otherwise, as
			// for every other code, the general error text is shown.
			if (msg.errorCode == 300) {
				if (!NetStateUtils.hasNetWorkConnection(this)) {
					showCustomToast(R.string.link_error);
				} else {
					showCustomToast(R.string.appcenter_error);
				}
			} else {
				showCustomToast(R.string.appcenter_error);
			}
			break;
		}

	}

}
