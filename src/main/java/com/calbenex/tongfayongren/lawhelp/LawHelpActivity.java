/*
 * Shows legal-aid questions in two tabs: the user's own questions (currentTab 0, left label) and
 * all questions (currentTab 1, right label). One LawListAdapter is shared and refilled with
 * whichever list is active. onCreate requests page 1 of both lists, and pulling up at the end asks
 * for the next page of the active tab only. refresh stores each reply in that tab's own list and
 * advances that tab's page counter, while a tab click swaps the adapter data and resets the
 * counter. A question sent from LawInquire comes back through onActivityResult and is put at the
 * top of the user's list.
 */
package com.calbenex.tongfayongren.lawhelp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.LawListAdapter;
import com.calbenex.tongfayongren.entity.LawsHelpEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class LawHelpActivity extends BaseActivity
{
	private HeaderLayout mHeaderLayout;
	private PullToRefreshListView listView;
	private LawListAdapter mAdapter;
	/**
	 * Each list holds the latest page received for its own tab, so a tab switch can show the other
	 * tab's data without a new request.
	 */
	private List<LawsHelpEntity> allList;
	private List<LawsHelpEntity> myList;
	private LawsHelpEntity entity;
	/**
	 * Next page to request as cPg for each tab; each counter goes up only after a non-empty reply
	 * and goes back to 1 when its tab is selected.
	 */
	private int allPageNo = 1;
	private int myPageNo = 1;
	/**
	 * 0 selects the user's list and 1 the full list; this decides which reply is shown at once and
	 * which list a pull-up loads.
	 */
	private int currentTab = 0;
	private TextView right, left;
	private View l1, l2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_help);
		mAdapter = new LawListAdapter(this);
		initView();
		initData();
		// Both lists are requested up front; the reply for the tab not on screen is only stored,
		// so switching to it later shows it at once.
		getMyLawsList();
		getAllLawsList();
	}

	@Override
	public void initView()
	{
		listView = (PullToRefreshListView) findViewById(R.id.law_list);
		right = (TextView) findViewById(R.id.law_right_name);
		left = (TextView) findViewById(R.id.law_left_name);
		right.setOnClickListener(this);
		left.setOnClickListener(this);
		l1 = findViewById(R.id.l1);
		l2 = findViewById(R.id.l2);
		mHeaderLayout = (HeaderLayout) findViewById(R.id.law_help_headlayout);
		mHeaderLayout.initLeftTextMiddleTextTwoRightText("返回", new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		}, "法律援助", "", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(LawSearchActivity.class);
			}

		}, "", new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(LawHelpActivity.this,LawInquire.class);
				Log.d("haha", "start");
				startActivityForResult(intent, 1);
			}

		});
		// Only pull-up at the end of the list is active, so the empty pull-down callback below is
		// not reached by pulling; the three labels set the footer text for that end.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Loads the next page of the active tab with that tab's own page counter.
				if (currentTab == 0)
				{
					getMyLawsList();
				} else
				{
					getAllLawsList();
				}
			}
		});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mHeaderLayout.setRightButton2Image(0, 0, R.drawable.search_button, 0);
		mHeaderLayout.setRightButtonImage(0, 0, R.drawable.comment, 0);
		mHeaderLayout.setRightButton2Visible(false);
		myList = new ArrayList<LawsHelpEntity>();
		allList = new ArrayList<LawsHelpEntity>();
		// A disabled label marks the selected tab, so the left label (user's list) starts selected
		// to match currentTab 0; l1 and l2 are toggled opposite to the labels.
		left.setEnabled(false);
		right.setEnabled(true);
		l1.setEnabled(true);
		l2.setEnabled(false);
		
	}

	@Override
	public void initData()
	{
		// This adapter replaces the one made in onCreate and is the one attached to the list, so
		// refreshData on it changes what is shown.
		mAdapter = new LawListAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

			}
		});
	}

	private void getAllLawsList()
	{
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		// Sends only the page number; the user's list in getMyLawsList also sends a user id.
		params.put("cPg", String.valueOf(allPageNo));
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_LAWS_LIST);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[Lawslist] " + params.toString());
	}

	private void getMyLawsList()
	{
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		params.put("cPg", "" + myPageNo);
		// Needs MainApplication's userInfo to be set when this runs; its id is sent as text.
		params.put("userId", "" + MainApplication.getInstance().userInfo.getId());
		task.setTaskID(RequestTaskConstant.GET_MY_LAWS_LIST);
		task.setTaskObj(params);
		MainService.addNewTask(task);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(TaskMessage msg, Object... param)
	{
		dismissLoadingDialog();
		// 1000 is the success code, and only then is msg.obj read as a list; msg.what tells which
		// of the two requests the reply belongs to.
		if (msg.errorCode == 1000)
		{
			switch (msg.what)
			{
			case RequestTaskConstant.GET_LAWS_LIST:
				List<LawsHelpEntity> listGetFromAll;
				listGetFromAll = (List<LawsHelpEntity>) msg.obj;
				// An empty or null page leaves allList and allPageNo unchanged, so the next
				// pull-up asks for the same page again.
				if (listGetFromAll != null && listGetFromAll.size() != 0)
				{
					// The list is cleared and refilled, so it holds only the page just received;
					// e.g. with allPageNo 2, a 10-item reply leaves allList at 10 items and
					// allPageNo at 3.
					allList.clear();
					allList.addAll(listGetFromAll);
					allPageNo++;
					Log.d("haha", "all list size==" + allList.size());
					if (currentTab == 1)
					{
						mAdapter.refreshData(allList);
					}
				}
				// Called on every reply, with or without data, so the pull-up footer stops its
				// loading state.
				listView.onRefreshComplete();
				break;
			case RequestTaskConstant.GET_MY_LAWS_LIST:
				List<LawsHelpEntity> listGetFromMy;
				listGetFromMy = (List<LawsHelpEntity>) msg.obj;
				if (listGetFromMy != null && listGetFromMy.size() != 0)
				{
					myList.clear();
					myList.addAll(listGetFromMy);
					myPageNo++;
					Log.d("haha", "the list size==" + myList.size());
					if (currentTab == 0)
					{
						mAdapter.refreshData(myList);
					}
				}
				listView.onRefreshComplete();
				break;
			}
		} else if (msg.errorCode == 300)
		{
			listView.onRefreshComplete();
			if (!NetStateUtils.hasNetWorkConnection(this))
			{
				showCustomToast(R.string.link_error);
			} else
			{
				showCustomToast(R.string.appcenter_error);
			}
		} else
		{
			listView.onRefreshComplete();
			showCustomToast(R.string.appcenter_error);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.law_left_name:
			currentTab = 0;
			mAdapter.refreshData(myList);
			// Selecting a tab shows its stored list at once and resets its counter, so the next
			// pull-up on this tab sends cPg 1.
			myPageNo = 1;
			left.setEnabled(false);
			right.setEnabled(true);
			l1.setEnabled(true);
			l2.setEnabled(false);
			// Button 2, set up with the search image, is hidden on this tab and shown on the
			// full-list tab.
			mHeaderLayout.setRightButton2Visible(false);
			break;

		case R.id.law_right_name:
			currentTab = 1;
			mAdapter.refreshData(allList);
			allPageNo = 1;
			left.setEnabled(true);
			right.setEnabled(false);
			l1.setEnabled(false);
			l2.setEnabled(true);
			mHeaderLayout.setRightButton2Visible(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("haha", "onactivityresult");
		// Only the result code is checked, not the request code; RESULT_OK comes from LawInquire
		// after a question is sent, and data must then carry the two extras.
		switch (resultCode)
		{
		case RESULT_OK:
			entity = new LawsHelpEntity();
			entity.title = data.getStringExtra("resultTitle");
			entity.content = data.getStringExtra("resultContent");
			// A question just sent has no answer yet, so its reply is an empty string.
			entity.reply = "";
			Log.d("haha", "title=" + entity.title + "---content=" + entity.content);
			// The entry goes into myList and the user's tab is shown, so it stays after a tab
			// switch.
			myList.add(0, entity);
			// Calling onClick with the left label switches to the user's tab, refreshes the
			// adapter with myList and resets myPageNo to 1.
			onClick(left);
			Log.d("haha", "add the list size" + myList.size());
			Log.d("haha", "refreshData");
			break;
		}
	}
}
