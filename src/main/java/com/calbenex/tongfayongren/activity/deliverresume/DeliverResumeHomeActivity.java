/*
 * Shows a paged pull-to-refresh list of delivered resumes and removes a row once a delete
 * succeeds. getDeliverResumeList and deleteDeliverResumeList queue tasks on MainService tagged
 * with request constants, and results come back through refresh. refresh appends each page to
 * mList, which the adapter shares, and advances currPage. Pulling down resets currPage to 1 so the
 * next result replaces the list. Pulling up requests currPage, the first page not yet loaded.
 * Failures show a toast and an empty-list view.
 */
package com.calbenex.tongfayongren.activity.deliverresume;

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
import com.calbenex.tongfayongren.adapter.DeliverResumeListAdapter;
import com.calbenex.tongfayongren.entity.ResumeShowEntity;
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
 * 投递者简历页
 * 
 */
public class DeliverResumeHomeActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;

	private View view;

	/**
	 * Next page to request; starts at 1 and grows only after a non-empty page arrives.
	 */
	private int currPage = 1;

	private TextView noResultText;

	private List<ResumeShowEntity> mList;
	private DeliverResumeListAdapter mAdapter;
	private PullToRefreshListView mListView;

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// Only error code 1000 counts as success; every other code takes the error branch below.
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.GET_DELIVER_RESUME_LIST:
				List<ResumeShowEntity> list = (List<ResumeShowEntity>) msg
						.obj;
				if (list != null) {
					// Example: page 1 returns 10 rows, so mList is cleared and refilled and
					// currPage becomes 2. A pull-up asks for page 2; if it returns 0 rows,
					// currPage stays 2 and the "loaded" toast shows, so the next pull-up asks for
					// page 2 again.
					if (currPage == 1) {
						if (list.size() == 0) {
							mListView.setEmptyView(ViewUtils
									.getEmptyListView(
											DeliverResumeHomeActivity.this,
											"暂无投递者简历"));
						}
						// Clearing only on page 1 is what makes pull-down replace the list while
						// pull-up appends to it.
						mList.clear();
					}
					mList.addAll(list);
					if (list.size() > 0) {
						currPage++;
					} else {
						if (currPage != 1) {
							showCustomToast("数据加载完成");
						}
					}
					mAdapter.notifyDataSetChanged();
				} else {
					mListView.setEmptyView(ViewUtils.getEmptyListView(
							DeliverResumeHomeActivity.this, "暂无投递者简历"));
				}
				// Called on the success and error paths so the pull indicator stops after each
				// list result.
				mListView.onRefreshComplete();
				break;
			case RequestTaskConstant.DELETE_DELIVER_RESUME_LIST:
				SimpleResultEntity entity = (SimpleResultEntity)msg.obj;
				// Only the status string "200" counts as a successful delete.
				if(entity.getStatus().equals("200")) {
					showCustomToast(getResources().getString(R.string.delete_success));
					// Row removal is left to the adapter, keyed by the id in msg.arg1.
					mAdapter.deleteById(msg.arg1);
				} else {
					showCustomToast(getResources().getString(R.string.delete_fail));
				}
				break;
			default:
				break;
			}
		} else {
			dismissLoadingDialog();
			// Code 300 with no connectivity gets the network toast; any other failure gets the
			// generic one.
			if (msg.errorCode == 300
					&& !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
			// The error path leaves mList and currPage unchanged, so rows already loaded stay and
			// a retry asks for the same page.
			mListView.setEmptyView(ViewUtils
					.getEmptyListView(this, getResources().getString(
							R.string.false_load)));
			mListView.onRefreshComplete();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliver_resume_home);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.deliver_resume_head_layout);
		mListView = (PullToRefreshListView) findViewById(R.id.deliver_resume_list);
		// BOTH enables pull-down refresh and pull-up loading; getLoadingLayoutProxy(false, true)
		// targets only the end (pull-up) layout, so the labels below change only there.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_refresh_pull_label2));
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.pull_to_refresh_refreshing_label2));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.pull_to_refresh_release_label2));
	}

	@Override
	public void initData() {
		mHeaderLayout.initLeftTextMiddleTextRightText("返回",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}, getResources().getString(R.string.deliver_resume), "", null);
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						currPage = 1;
						getDeliverResumeList(currPage);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getDeliverResumeList(currPage);
					}
				});
		// mList and the adapter must exist before any list result reaches refresh, which writes
		// into mList.
		mList = new ArrayList<ResumeShowEntity>();
		mAdapter = new DeliverResumeListAdapter(DeliverResumeHomeActivity.this,
				mList);
		mListView.setAdapter(mAdapter);
		mListView.setRefreshing();
		getDeliverResumeList(currPage);
	}

	public void getDeliverResumeList(int pageNum) {
		showLoadingDialog("加载中");
		// Clears the empty view while a request runs so the placeholder does not show during
		// loading; refresh sets it again when needed.
		mListView.setEmptyView(null);
		RequestParams params = new RequestParams();
		// The page number goes to the server as the string parameter "cPg".
		params.put("cPg", "" + pageNum);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_DELIVER_RESUME_LIST);
		MainService.addNewTask(task);
		showLogDebug("[getDeliverResumeList] " + params.toString());
	}

	public void deleteDeliverResumeList(int id) {
		showLoadingDialog("正在删除");
		RequestParams params = new RequestParams();
		params.put("id", "" + id);
		// The id is sent both as request parameter "id" and in the task's parameter map under
		// "deleteId".
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("deleteId", id);
		
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.DELETE_DELIVER_RESUME_LIST);
		MainService.addNewTask(task);
		showLogDebug("[deleteDeliverResumeList] " + params.toString());
	}
}
