/*
 * Loads the resumes sent for one job, page by page, into a pull-to-refresh list; tapping an entry
 * opens that resume's detail screen. newInstance stores the job id in the arguments, and
 * onCreateView reads it back and runs initData, which wires the list and sends the first request.
 * getResumeList queues a GET_RESUME_LIST task with the job id and a page number, and refresh
 * merges each reply into mList, which backs the adapter. The page counter cPg is shared by both: a
 * non-empty reply advances it, and a pull-down resets it to 1.
 */
package com.calbenex.tongfayongren.activity.publishedjob;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseFragment;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.deliverresume.DeliverResumeDetailActivity;
import com.calbenex.tongfayongren.adapter.DeliverResumeListAdapter;
import com.calbenex.tongfayongren.entity.ResumeShowEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class AllResumeFragment extends BaseFragment {

	private String id;
	public PullToRefreshListView mListView;
	public DeliverResumeListAdapter mAdapter;
	/**
	 * Next page to request, starting at 1. Only a non-empty reply advances it, so after an empty
	 * page each further pull-up asks for the same page again.
	 */
	private int cPg = 1;
	private List<ResumeShowEntity> mList = new ArrayList<ResumeShowEntity>();

	/**
	 * Passing the job id through arguments instead of a field lets the system hand it back when it
	 * recreates the fragment.
	 */
	public static AllResumeFragment newInstance(String id) {
		AllResumeFragment frag = new AllResumeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// Any errorCode other than 1000 counts as failure: the pull header is released and cPg is
		// left unchanged, so the next pull retries the same page.
		if(msg.errorCode != 1000) {
			if(!NetStateUtils.hasNetWorkConnection(getActivity())) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
			mListView.onRefreshComplete();
			return;
		}
		switch(msg.what) {
		
		case RequestTaskConstant.GET_RESUME_LIST:
			List<ResumeShowEntity> list = (List<ResumeShowEntity>) msg.obj;
			if(list != null) {
				// A first-page reply replaces the list. For example, pulling down after three
				// pages have loaded clears all earlier entries before the new page is added.
				if(cPg == 1) {
					if(list.size() == 0) {
						mListView.setEmptyView(ViewUtils.getEmptyListView(getActivity(), "暂无投递者简历"));
					}
					mList.clear();
				}
				
				mList.addAll(list);
				// Example: page 1 returns 10 items, so cPg becomes 2. If page 2 then comes back
				// empty, cPg stays 2 and the end-of-data toast appears.
				if(list.size() > 0) {
					cPg++;
				} else {
					if(cPg != 1) {
						showCustomToast("数据加载完成");
					}
				}
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setEmptyView(ViewUtils.getEmptyListView(getActivity(), "暂无投递者简历"));
			}
			
			mListView.onRefreshComplete();
			
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all_resume, null);
		mListView = (PullToRefreshListView) view.findViewById(R.id.all_resume_list);
		id = getArguments().getString("id");
		initView();
		initData();
		return view;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		// The click listener reads entries back through mAdapter, so the adapter must exist before
		// the listener is registered. mListView must already have been set by onCreateView.
		mAdapter = new DeliverResumeListAdapter(getActivity(), mList);
		mAdapter.setOnItemListener(new DeliverResumeListAdapter.OnItemClickListener() {

			@Override
			public void onClick(int position) {
				Intent intent = new Intent(getActivity(), DeliverResumeDetailActivity.class);
				intent.putExtra("id", ((ResumeShowEntity) mAdapter.getItem(position)).getResumeId());
				startActivity(intent);
			}
		});
		
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_refresh_pull_label2));
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.pull_to_refresh_refreshing_label2));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.pull_to_refresh_release_label2));
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				cPg = 1;
				getResumeList(id, cPg);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getResumeList(id, cPg);
			}
			
		});
		
		mListView.setRefreshing();
		
		getResumeList(id, cPg);
	}
	
	/**
	 * 获取投递此职位的所有简历
	 * @param id 职位id
	 * @param cPage 页码
	 */
	public void getResumeList(String id, int cPage) {
		showLoadingDialog("加载中");
		// Clears any earlier empty-state view so it does not show while the new page loads.
		// refresh sets it again if the reply is empty or null.
		mListView.setEmptyView(null);
		RequestParams params = new RequestParams();
		params.put("jobId", id);
		params.put("cPg", cPage + "");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_RESUME_LIST);
		MainService.addNewTask(task);
	}

}
