/*
 * Shows a paged list of the user's job applications with pull-up loading, fetched as GET_APPLY
 * tasks through MainService. onCreateView looks up the views, binds an empty list to the adapter
 * and requests the first page, and each pull-up asks for the next page. refresh appends each reply
 * to mList, advances pageNo and updates the count text. mList, the adapter and pageNo therefore
 * change together only in refresh.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseFragment;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.findjob.JobDetailActivity;
import com.calbenex.tongfayongren.adapter.ApplyListAdapter;
import com.calbenex.tongfayongren.entity.ResumeCenterEntity;
import com.calbenex.tongfayongren.service.MainService;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class ResumeFragment extends BaseFragment {
	private View v;
	private Context context;
	private PullToRefreshListView mListView;
	private ApplyListAdapter mAdapter;
	private List<ResumeCenterEntity> mList;
	/**
	 * Next page to request. It starts at 1 and only advances when a page returns at least one
	 * item, so after an empty reply the next pull asks for the same page again.
	 */
	private int pageNo = 1;
	private TextView ListNullText;
	private TextView applyNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.apply_record_resume_view, null);
		initView();
		initData();
		getResume();
		return v;
	}

	@Override
	public void initView() {
		mListView = (PullToRefreshListView) v.findViewById(R.id.apply_record_resume_listview);
		// 底部上拉加载
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getResume();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Positions count the list's header row, so position 1 maps to mList index 0. The
				// job id is passed as a string and the company id as an int.
				bundle.putString("id", mList.get(position - 1).jobId + "");
				bundle.putInt("companyId", mList.get(position - 1).companyId);
				Intent intent = new Intent(getActivity(), JobDetailActivity.class);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}

		});

		applyNum = (TextView) v.findViewById(R.id.applynumber);

	}

	@Override
	public void initData() {
		mList = new ArrayList<ResumeCenterEntity>();
		mAdapter = new ApplyListAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		// 设置空视图
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_result_view, null);
		ListNullText = (TextView) view.findViewById(R.id.no_result_text);
		ListNullText.setText(getResources().getString(R.string.waiting_now));
		mListView.setEmptyView(view);
		// With no connection, the empty view shows the network error text instead of the waiting
		// text.
		if (!NetStateUtils.hasNetWorkConnection(getActivity())) {
			ListNullText.setText(R.string.net_error);
		}
	}

	public void getResume() {
		RequestParams params = new RequestParams();
		// stype "1" and cPg, the page number, select which page of applications the GET_APPLY task
		// fetches.
		String stype = "1";
		params.put("stype", stype);
		params.put("cPg", String.valueOf(pageNo));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_APPLY);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[applylist] " + params.toString());
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.GET_APPLY:

				@SuppressWarnings("unchecked")
				List<ResumeCenterEntity> list = (List<ResumeCenterEntity>) msg.obj;
				// An empty first page switches the empty view to the no-records text; an empty
				// later page only means there are no more items.
				if (list.size() > 0) {
					mList.addAll(list);
					pageNo++;
					mAdapter.notifyDataSetChanged();
				} else {
					if (pageNo == 1) {
						ListNullText.setText("暂无申请记录");
					}
				}
				// The count is the number of items loaded so far, for example 20 after two pages
				// of 10.
				applyNum.setText("你一共投递了" + mList.size() + "简历");
				mListView.onRefreshComplete();
				break;
			}
		} else {
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(getActivity())) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
			// Ending the refresh in both branches stops the pull-up loading indicator.
			mListView.onRefreshComplete();
		}
	}
}
