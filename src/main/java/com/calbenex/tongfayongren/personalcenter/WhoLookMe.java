/*
 * Loads a paged list of people who viewed the user and fills the list one page at a time. onCreate
 * runs initView, then initData, which needs the list view that initView looks up, then asks for
 * the first page. Each pull-up at the end of the list asks for the next page. Requests are queued
 * as tasks on MainService, and refresh handles the reply: it appends the rows to the list behind
 * the adapter and moves pageNo on only when a page has rows.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.CompanyOnlyActivity;
import com.calbenex.tongfayongren.adapter.LookerAdapter;
import com.calbenex.tongfayongren.entity.LookerEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class WhoLookMe extends BaseActivity {
	private PullToRefreshListView mListView;
	private HeaderLayout mHeaderLayout;
	private LookerAdapter mAdapter;
	private List<LookerEntity> mList;
	/**
	 * One-based page sent as cPg, naming the next page to fetch. It goes up only after a non-empty
	 * page arrives, so after an empty or failed reply the next pull asks for the same page again.
	 */
	private int pageNo = 1;
	private TextView ListNullText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollection);
		initView();
		initData();
		getWhoLookMe();
	}

	@Override
	public void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.mycollectionlistview);
		mHeaderLayout = (HeaderLayout) findViewById(R.id.mycollection_head_layout);
		mHeaderLayout.initLeftTextMiddleText(getResources().getString(
				R.string.back), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, getResources().getString(R.string.wholookme));
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		// Only the pull-up from the end is on, so the pull-down callback is left empty and every
		// refresh means loading the next page.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getWhoLookMe();

					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The pull-to-refresh list keeps its own header row at position 0 of the inner
				// ListView, so a tap on position 1 reads mList.get(0).
				bundle.putInt("companyId", mList.get(position - 1).companyId);
				bundle.putBoolean("wholookme", true);
				startActivity(CompanyOnlyActivity.class, bundle);

			}
		});
	}

	@Override
	public void initData() {
		mList = new ArrayList<>();
		mAdapter = new LookerAdapter(WhoLookMe.this, mList);
		mListView.setAdapter(mAdapter);
		// 获取空数据显示的资源
		View view = LayoutInflater.from(WhoLookMe.this).inflate(
				R.layout.no_result_view, null);
		// 设置结果信息为空时的提示
		ListNullText = (TextView) view.findViewById(R.id.no_result_text);
		ListNullText.setText(getResources().getString(R.string.waiting_now));
		mListView.setEmptyView(view);
		// This is checked only once, at start-up; with no connection the empty view shows
		// net_error instead of waiting_now.
		if (!NetStateUtils.hasNetWorkConnection(WhoLookMe.this)) {
			ListNullText.setText(R.string.net_error);
		}
	}

	public void getWhoLookMe() {
		RequestParams params = new RequestParams();
		params.put("cPg", String.valueOf(pageNo));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_WOLOOKME);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[lookmelist] " + params.toString());
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();
		// Rows are read only when errorCode is 1000; code 300 and every other code just end the
		// pull animation and show a toast.
		if (1000 == msg.errorCode) {
			switch (msg.what) {
			case RequestTaskConstant.GET_WOLOOKME:
				List<LookerEntity> list = (List<LookerEntity>) msg.obj;
				if ((list != null) && (list.size() > 0)) {
					mList.addAll(list);
					pageNo++;
					mAdapter.notifyDataSetChanged();
				} else {
					// An empty first page swaps in the text shown for an empty list; an empty
					// later page leaves the list as it is.
					if (pageNo == 1) {
						ListNullText.setText("暂无谁看过");
					}
				}
				mListView.onRefreshComplete();
				break;

			default:
				break;
			}
		} else if (300 == msg.errorCode) {
			mListView.onRefreshComplete();
			// For code 300 the toast depends on the connection at that moment: link_error when
			// offline, appcenter_error otherwise.
			if (!NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
		} else {
			mListView.onRefreshComplete();
			showCustomToast(R.string.appcenter_error);
		}
	}

}
