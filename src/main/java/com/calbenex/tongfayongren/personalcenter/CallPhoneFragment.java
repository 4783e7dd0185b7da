/*
 * Shows a paged list of phone entries fetched from the server and lets the user open the dialer
 * for one by tapping it. onCreateView inflates the layout, wires the pull-to-refresh list, creates
 * the empty list and its adapter, then requests page 1. Each later pull-up from the list's end
 * requests the next page. Requests go to MainService as GET_PHONE tasks, and the replies come back
 * through refresh, which appends rows to the mList shared with the adapter and click handler,
 * advances the page and ends the refresh animation.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseFragment;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.ApplyRcordCallListAdapter;
import com.calbenex.tongfayongren.entity.PhoneEntity;
import com.calbenex.tongfayongren.service.MainService;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class CallPhoneFragment extends BaseFragment {
	private View v;
	private PullToRefreshListView mListView;

	private TextView ListNullText;
	private ApplyRcordCallListAdapter mAdapter;
	private List<PhoneEntity> mList;
	private Context context;
	/**
	 * Next page to request. It starts at 1 and grows by one only after a non-empty page, so an
	 * empty or failed reply makes the next pull-up ask for the same page again.
	 */
	private int pageNo = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.apply_record_call_view, null);
		// initView must run before initData, because initData sets the adapter and empty view on
		// the mListView that initView looks up.
		initView();
		initData();
		getPhone();
		return v;

	}

	@Override
	public void initView() {
		mListView = (PullToRefreshListView) v.findViewById(R.id.apply_record_call_listview);
		// Only pulling up from the bottom is enabled, so paging runs through onPullUpToRefresh and
		// the pull-down callback stays empty.
		mListView.setMode(Mode.PULL_FROM_END);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");

		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getPhone();

			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long id) {   
          
            	// The list view inside the pull-to-refresh widget carries a header row, so tapped
            	// position 1 is mList index 0. A phone value of two characters or fewer is treated
            	// as no number and shows a toast instead.
            	if(mList.get(position-1).phone.length()>2){
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mList.get(position-1).phone));  
                    startActivity(intent);  
            	}else {
            		showCustomToast("无电话");                                 
				}
            }  
        });  
	}

	@Override
	public void initData() {
		mList = new ArrayList<PhoneEntity>();
		mAdapter = new ApplyRcordCallListAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.no_result_view, null);
		ListNullText = (TextView) view.findViewById(R.id.no_result_text);
		ListNullText.setText(getResources().getString(R.string.waiting_now));
		// The empty view shows while mList is empty. Its text starts as a waiting message,
		// switches to a network error if there is no connection when the fragment is built, and
		// switches to a no-records message when page 1 comes back empty.
		mListView.setEmptyView(view);
		if (!NetStateUtils.hasNetWorkConnection(getActivity())) {
			ListNullText.setText(R.string.net_error);
		}
	}
	
	public void getPhone(){
		RequestParams params = new RequestParams();

		String stype = "0";

		params.put("stype", stype);
		params.put("cPg", String.valueOf(pageNo));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_PHONE);
		// The result arrives later in refresh, with msg.what equal to GET_PHONE.
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[phonelist] " + params.toString());
		
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();
		// 1000 means success. Code 300 together with no connection shows the link error, and any
		// other failure shows the general error. The refresh is completed in both branches so the
		// loading footer stops.
		if (msg.errorCode != 1000) {
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(getActivity())) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
			mListView.onRefreshComplete();
		} else {
			switch (msg.what) {
			case RequestTaskConstant.GET_PHONE:
				List<PhoneEntity> list = (List<PhoneEntity>) msg.obj;
				if (list.size() > 0) {
					mList.addAll(list);
					pageNo += 1;
					mAdapter.notifyDataSetChanged();
				} else {
					// An empty reply on a later page means the data has run out, so the rows
					// already shown stay as they are.
					if (pageNo == 1) {
						ListNullText.setText("暂无申请记录");
					}
				}
				mListView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	}
}
