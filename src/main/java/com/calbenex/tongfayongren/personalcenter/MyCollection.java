/*
 * Shows the user's saved jobs in a pull-to-refresh list and pages through them by queuing
 * MY_COLLECTION tasks on MainService, whose answers come back through refresh. The adapter, the
 * click handler, refresh and onActivityResult all work on the mList field, while pageNo and
 * isDownFresh decide which page the next request asks for. Pulling down clears mList and reloads
 * page 1, and pulling up asks for pageNo. Tapping a row opens JobDetailActivity for a result, and
 * a returned jobId removes that job from the list.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.app.Activity;
import android.content.Intent;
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
import com.calbenex.tongfayongren.activity.findjob.JobDetailActivity;
import com.calbenex.tongfayongren.adapter.MyCollectionListAdapter;
import com.calbenex.tongfayongren.entity.MyCollectionEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class MyCollection extends BaseActivity
{
	private HeaderLayout mHeaderLayout;
	private PullToRefreshListView mListView;
	private MyCollectionListAdapter mAdapter;
	private List<MyCollectionEntity> mList;
	private TextView ListNullText;
	/**
	 * Next page for pull-up to request; starts at 1 and is changed in refresh only when a page
	 * comes back non-empty.
	 */
	private int pageNo = 1;
	/**
	 * Set by pull-down so that refresh knows the answer is page 1 and sets pageNo to 2 instead of
	 * incrementing it.
	 */
	private boolean isDownFresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollection);
		mList = new ArrayList<MyCollectionEntity>();
		// initView must run before initData, which sets the adapter on the list view found in
		// initView; the first page is requested only after both.
		initView();
		initData();
		getCollection();
	}

	@Override
	public void initView()
	{
		mListView = (PullToRefreshListView) findViewById(R.id.mycollectionlistview);
		mHeaderLayout = (HeaderLayout) findViewById(R.id.mycollection_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		}, "我的收藏");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		// BOTH turns on pull-down (reload from page 1) and pull-up (next page), both routed to the
		// OnRefreshListener2 below.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(true, true).setReleaseLabel("松开加载");

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				isDownFresh = true;
				// Cleared before the request so that page 1 is not appended after the rows already
				// shown.
				mList.clear();
				getCollectionFirstPage();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				getCollection();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position is offset by one for the pull-to-refresh header
				Intent intent = new Intent(MyCollection.this, JobDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", mList.get(position - 1).jobId);
				bundle.putInt("companyId", mList.get(position - 1).companyId);
				intent.putExtras(bundle);
				// The request code lets onActivityResult recognise the return from the detail
				// screen.
				startActivityForResult(intent, CHANGE_JOB_COLLECTION);
			}

		});

	}

	private final static int CHANGE_JOB_COLLECTION = 1;

	@Override
	public void initData()
	{
		// Replaces the list made in onCreate; this is the instance the adapter holds, and the
		// listeners read the mList field, so they see the same one.
		mList = new ArrayList<MyCollectionEntity>();
		mAdapter = new MyCollectionListAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		// The empty view shows the waiting text until refresh or onActivityResult replaces it, or
		// the network error text when there is no connection at start.
		View view = LayoutInflater.from(this).inflate(R.layout.no_result_view, null);
		ListNullText = (TextView) view.findViewById(R.id.no_result_text);
		ListNullText.setText(getResources().getString(R.string.waiting_now));
		mListView.setEmptyView(view);

		if (!NetStateUtils.hasNetWorkConnection(this))
		{
			ListNullText.setText(R.string.net_error);
		}
	}

	/**
	 * Same request as getCollection but always for page 1, used by pull-down; refresh then resets
	 * pageNo.
	 */
	public void getCollectionFirstPage()
	{
		RequestParams params = new RequestParams();
		String stype = "2";
		params.put("stype", stype);
		params.put("cPg", "1");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.MY_COLLECTION);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[JOBlist] " + params.toString());
	}

	public void getCollection()
	{
		RequestParams params = new RequestParams();
		String stype = "2";
		params.put("stype", stype);
		// cPg carries the current pageNo, for example 3 after pages 1 and 2 have loaded.
		params.put("cPg", String.valueOf(pageNo));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.MY_COLLECTION);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[JOBlist] " + params.toString());
	}

	@Override
	public void refresh(TaskMessage msg, Object... param)
	{
		dismissLoadingDialog();
		// 1000 is treated as success; any other code takes the toast branch below.
		if (msg.errorCode == 1000)
		{
			switch (msg.what)
			{
				case RequestTaskConstant.MY_COLLECTION:
				{
					List<MyCollectionEntity> list = (List<MyCollectionEntity>) msg.obj;
					if (list.size() > 0)
					{
						mList.addAll(list);
						// Trace: after pages 1 and 2 load, pageNo is 3; a pull-down then loads
						// page 1 again and sets pageNo to 2, so the next pull-up asks for page 2.
						if (!isDownFresh)
						{
							pageNo++;
						} else
						{
							isDownFresh = false;
							pageNo = 2;
						}
						mAdapter.notifyDataSetChanged();
					} else
					{
						// An empty page leaves pageNo as it is; the empty-collection text replaces
						// the waiting text only when nothing has loaded yet.
						if (pageNo == 1)
						{
							ListNullText.setText("暂无收藏");
						}
					}
					// The failure branch also calls onRefreshComplete, so the pull animation stops
					// either way.
					mListView.onRefreshComplete();
					break;
				}
			}
		} else
		{
			// Code 300 while offline gets the connection message; every other failure gets the
			// general error.
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this))
			{
				showCustomToast(R.string.link_error);
			} else
			{
				showCustomToast(R.string.appcenter_error);
			}
			mListView.onRefreshComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{

			case CHANGE_JOB_COLLECTION:
			{
				if (resultCode == Activity.RESULT_OK && data != null)
				{
					// Removing inside the for-each is followed at once by break, so the iterator
					// is never advanced after the change and no ConcurrentModificationException is
					// thrown.
					for (MyCollectionEntity item : mList)
					{
						// item.jobId must hold an integer string or parseInt throws; a result
						// without the extra compares against 0.
						if (Integer.parseInt(item.jobId) == data.getIntExtra("jobId", 0))
						{
							mList.remove(item);
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
					// Shows the empty-collection text when the last saved job has been removed.
					if (mList.size() == 0)
					{
						ListNullText.setText("暂无收藏");
					}
				}
				break;
			}
		}
	}
}
