/*
 * Lists the jobs the user has published, page by page, in a pull-to-refresh list, and supports
 * deleting a job and opening its detail screen. onCreate runs initView, which finds the views and
 * sets the pull-up labels, then initData, which builds the header, refresh listener, list and
 * adapter and requests page 1. getPublishedJob and deletePublishedJob queue tasks, and refresh
 * handles both replies. It pages through cPage for the list and, after a delete, removes the entry
 * from the adapter. startActivityWithId passes a job id to the detail screen.
 */
package com.calbenex.tongfayongren.activity.publishedjob;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.PublishedJobAdapter;
import com.calbenex.tongfayongren.entity.JobListEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * 我的——已发布职位
 */
public class PublishedJobActivity extends BaseActivity {

	// 头
	private HeaderLayout mHeaderLayout;
	// 列表
	private PullToRefreshListView mListView;
	// list
	private List<JobListEntity> mList;
	// 当前页码
	private int cPage = 1;
	// 适配器
	private PublishedJobAdapter mAdapter;
	// 根布局
	private View view;
	// 提示没有结果
	private TextView noResultText;


	/**
	 * Shared result handler. Every reply first closes the loading dialog, and any errorCode other
	 * than 1000 takes the failure branch before the switch on msg.what.
	 */
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		if (msg.errorCode != 1000) {
			// The network-error text is shown only when errorCode is 300 and there is no
			// connection. Every other failure shows the login_fail text.
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
			// 请求失败时提示加载失败
			mListView.setEmptyView(ViewUtils.getEmptyListView(this, getResources().getString(R.string.false_load)));
			mListView.onRefreshComplete();
			return;
		}

		switch (msg.what) {
		case RequestTaskConstant.GET_PUBLISHED_JOB_LIST:
			List<JobListEntity> list = (List<JobListEntity>) msg.obj;
			if (list != null) {
				// Page 1 replaces the list and later pages append to it. cPage advances only on a
				// non-empty reply, so if page 3 comes back empty, a later pull-up asks for page 3
				// again.
				if(cPage == 1) {
					if(list.size() == 0) {
						mListView.setEmptyView(ViewUtils.getEmptyListView(this, "还未发布职位"));
					}
					
					mList.clear();
				}
				
				mList.addAll(list);
				if(list.size() > 0) {
					cPage++;
				} else {
					if(cPage != 1) {
						showCustomToast("数据加载完成");
					}
				}
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setEmptyView(ViewUtils.getEmptyListView(this, "还未发布职位"));
			}
			mListView.onRefreshComplete();
			break;
		case RequestTaskConstant.DELETE_PUBLISHED_JOB_LIST:
			SimpleResultEntity entity = (SimpleResultEntity) msg.obj;
			// Success requires a non-null entity whose status is the string "200". The adapter
			// then drops the entry matched by msg.arg1 without reloading the page.
			if (entity != null && entity.getStatus().equals("200")) {
				showCustomToast(getResources().getString(R.string.delete_success));
				mAdapter.deleteById(msg.arg1);
			} else {
				showCustomToast(getResources().getString(R.string.delete_fail));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_published_job);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mListView = (PullToRefreshListView) findViewById(R.id.published_job_list);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// getLoadingLayoutProxy(false, true) targets only the bottom, pull-up layout, so these
		// labels change the load-more text and leave the pull-down header as it is.
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_refresh_pull_label2));
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.pull_to_refresh_refreshing_label2));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.pull_to_refresh_release_label2));
	}

	@Override
	public void initData() {
		mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, getResources().getString(R.string.pubished_job), "", null);
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts from page 1 so that refresh clears the old entries. Pull-up
				// requests the current value of cPage, which is already the next page.
				cPage = 1;
				getPublishedJob(cPage);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getPublishedJob(cPage);
			}
			
		});

		// mList is created here, after initView, and handed to the adapter. refresh changes it in
		// place and then calls notifyDataSetChanged.
		mList = new ArrayList<JobListEntity>();
		mAdapter = new PublishedJobAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		
		mListView.setRefreshing();
		
		getPublishedJob(cPage);
	}

	/**
	 * 获取已发布职位
	 */
	private void getPublishedJob(int pageNum) {
		showLoadingDialog("加载中");
		// Clears the empty view while loading. refresh sets an empty or failure view again when
		// one is needed.
		mListView.setEmptyView(null);
		RequestParams params = new RequestParams();
		params.put("cPg", pageNum + "");
		
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_PUBLISHED_JOB_LIST);
		MainService.addNewTask(task);
		showLogDebug("[getPublishedJob] " +
				params.toString());
	}

	/**
	 * 删除已发布职位
	 * @param id
	 */
	public void deletePublishedJob(int id) {
		showLoadingDialog("正在删除");
		RequestParams params = new RequestParams();
		params.put("id", id + "");
		
		// The id is sent twice: once as the "id" request parameter and once, under "deleteId", as
		// the task parameter.
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("deleteId", id);

		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.DELETE_PUBLISHED_JOB_LIST);
		MainService.addNewTask(task);
		showLogDebug("[deletePublishedJob] " +
				params.toString());
	}

	public void startActivityWithId(String id) {
		Bundle bundle = new Bundle();
		// The key "jobId" must match the key PublishedJobDetailActivity reads in initView.
		bundle.putString("jobId", id);
		startActivity(PublishedJobDetailActivity.class, bundle);
	}

}
