/*
 * Shows a paged list of comments for one target item in one module. Each page is requested by
 * queuing a task on MainService, and the result is handled in refresh. The module id, target id,
 * user and anonymity flag come from the launching intent. pageNo is shared state: pull-down and a
 * successful reply reset it to 1, and each non-empty page appends to mList and moves it forward.
 * The header's right button opens ReplyOrPushActivity, and a successful post reloads from page one
 * and reports RESULT_OK to the caller.
 */
package com.calbenex.tongfayongren.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.ContactCommentAdapter;
import com.calbenex.tongfayongren.entity.ContactEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * 开放留言
 * 
 */
public class AnswerListActivity extends BaseActivity {

	/**
	 * Request code for the reply screen, matched again in onActivityResult.
	 */
	private static final int PUSH_CONTACT = 1;
	
	private ImageView write;
	private PullToRefreshListView mListView;
	private ContactCommentAdapter mAdapter;
	private HeaderLayout mHeaderLayout;

	private int id;// 详情id
	private int moduleId;// 栏目id
	/**
	 * userId and userName are not used in the list request; they are only forwarded to the reply
	 * screen.
	 */
	private int userId;
	private String userName;
	private Intent intent;
	/**
	 * 1-based page to request next. It rises only after a non-empty page arrives, so an empty or
	 * failed result leaves it unchanged and the next pull-up asks for the same page again.
	 */
	private int pageNo = 1;
	private List<ContactEntity> mList;
	
	private Boolean canAnonymous;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_list);
		intent = getIntent();
		moduleId = intent.getIntExtra("moduleId", 0);
		id = intent.getIntExtra("id", 0);
		userId = intent.getIntExtra("userId", 0);
		userName = intent.getStringExtra("userName");
		// Defaults to false when the extra is absent; forwarded as-is to the reply screen.
		canAnonymous = intent.getBooleanExtra("canAnonymous", false);
		// initView must run first because initData configures the mListView that initView looks
		// up.
		initView();
		initData();
		// Shows the refresh indicator for the first load; refresh hides it with onRefreshComplete.
		mListView.setRefreshing();
		getAllList();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.login_head_layout);
		mHeaderLayout.initLeftTextMiddleTextRightText("返回", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "回复", "留言", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AnswerListActivity.this, ReplyOrPushActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("canAnonymous", canAnonymous);
				intent.putExtra("moduleId", moduleId);
				intent.putExtra("targetId", id);
				intent.putExtra("userName", userName);
				intent.putExtra("userId", userId);
				// The outcome returns through onActivityResult under PUSH_CONTACT.
				startActivityForResult(intent, PUSH_CONTACT);
			}
		});		
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mListView = (PullToRefreshListView) findViewById(R.id.list);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void initData() {
		mList = new ArrayList<ContactEntity>();
		mAdapter = new ContactCommentAdapter(this, mList, id);
		mListView.setAdapter(mAdapter);
		// BOTH allows pull-down to reload and pull-up to fetch the next page; the labels below are
		// set only on the end (footer) loading layout.
		mListView.setMode(Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("加载完成");
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes the arriving page clear mList instead of appending to it.
				pageNo = 1;
				getAllList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getAllList();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// Both the dialog and the pull indicator are closed for every result, success or failure.
		dismissLoadingDialog();
		mListView.onRefreshComplete();
		super.refresh(msg, param);
		// Any code other than 1000 is treated as a failure. Code 300 with no connection shows the
		// network message, and all other failures show the generic one.
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if (msg.errorCode == 300
					&& !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
		} else {
			switch (msg.what) {
			case RequestTaskConstant.GET_CONTACT_LIST:
				List<ContactEntity> list = (List<ContactEntity>) msg.obj;
				if (list != null && list.size() > 0) {
					// Example: after pages 1 and 2 pageNo is 3. A pull-down sets it to 1, so the
					// arriving page 1 replaces the list and pageNo becomes 2.
					if (pageNo == 1) {
						mList.clear();
					}
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
					pageNo++;
				} else {
					// A null or empty page means nothing more to show; pageNo stays as it was.
					showCustomToast("加载完成");
				}
				break;
			}
		}
	}

	private void getAllList() {
		showLoadingDialog("正在加载");
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		params.put("moduleId", "" + moduleId);
		params.put("targetId", "" + id);
		params.put("checkStatus", "3");
		// cPg carries the current pageNo, so the page requested depends on what refresh last
		// incremented.
		params.put("cPg", String.valueOf(pageNo));
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_CONTACT_LIST);
		MainService.addNewTask(task);
		LogUtils.d("GET_CONTACT_LIST", "[getAllList] " + params.toString());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PUSH_CONTACT:
			if(resultCode == RESULT_OK) {
				// Reloads from page one so the new reply appears in the list.
				mListView.setRefreshing();
				pageNo = 1;
				getAllList();
				// Passes the posted-reply result on to whichever screen opened this one.
				setResult(RESULT_OK);
			}
			break;

		default:
			break;
		}
	}
}
