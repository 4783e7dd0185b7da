/*
 * Shows the user's messages in a pull-to-refresh list loaded page by page, with cPg sent as the
 * "cPg" parameter of each TASK_GET_LEAVE_MSG task. Pulling down resets cPg to 1 and reloads;
 * pulling up asks for the page in cPg. refresh clears the list only when cPg is 1 and advances cPg
 * only when a non-empty page arrives. The header's right button opens LeaveMessage with request
 * code 1, and a result code of 1 from it reloads the list from page 1.
 */
package com.calbenex.tongfayongren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.LeaveMsgAdapter;
import com.calbenex.tongfayongren.entity.LeaveMsgEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class LeaveMessageList extends BaseActivity {
	private LeaveMsgAdapter mAdapter;
	private HeaderLayout mHeaderLayout;
	private List<LeaveMsgEntity> mList;
	private PullToRefreshListView mListView;
	/**
	 * Next page to request. Trace: the first page arrives and cPg becomes 2; a pull-up asks for
	 * page 2; if that page is empty, cPg stays 2 and a "done" toast is shown.
	 */
	private int cPg=1;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from LeaveMessage (request 1) with result code 1, which it sets on status
		// "200", reloads the list and confirms with a toast.
		if (requestCode==1&&resultCode==1) {
			cPg=1;
			getNewsList();
			showCustomToast("留言成功");
		}
		
	}
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		// The loading dialog and pull spinner are stopped before any error check, so they close on
		// every outcome.
		this.dismissLoadingDialog();
		mListView.onRefreshComplete();
		if(msg.errorCode==1000){
			switch(msg.what){
			case RequestTaskConstant.TASK_GET_LEAVE_MSG:
				List<LeaveMsgEntity> list=(List <LeaveMsgEntity>)msg.obj;
				// The list is cleared when the page-1 result arrives rather than when the pull
				// starts, so old rows stay visible while loading.
				if(cPg==1){
					mList.clear();
					mAdapter.notifyDataSetChanged();
				}
				if(list!=null&&list.size()>0){
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
					cPg++;
				}else{
					if(cPg==1){
						// The empty view is set only when page 1 is empty; an empty later page
						// only shows the "done" toast.
						mListView.setEmptyView(ViewUtils.getEmptyListView(this, "还没有留言"));
					}else{
						showCustomToast("加载完成");
					}
				}
				break;
			}
		}else if(msg.errorCode==300){
            if(!NetStateUtils.hasNetWorkConnection(this)){
            	showCustomToast(R.string.link_error);
            }
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_msg_list);
		initView();
		initData();
	}

    @Override
    public void initView() {
        mHeaderLayout=(HeaderLayout)findViewById(R.id.common_head_layout);
    }

    @Override
    public void initData() {
        mHeaderLayout.initLeftTextMiddleTextRightText(getResources().getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, getResources().getString(R.string.leavemassage),"留言", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	startActivityForResult(new Intent(LeaveMessageList.this,LeaveMessage.class),1);
            }
        });
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
    		
        mListView=(PullToRefreshListView)findViewById(R.id.leave_msg_list);
        
        // The adapter is bound to this list object, and refresh changes it in place. Replacing the
        // list would detach it from the adapter.
        mList=new ArrayList<LeaveMsgEntity>();
        mAdapter=new LeaveMsgAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // Both pull directions are active; the labels below change only the pull-up (end) loading
        // layout.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				cPg=1;
				getNewsList();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getNewsList();
			}
		});
        // Initial load with cPg at 1.
        getNewsList();
    }
    
    private void getNewsList(){
    	// The dialog cannot be cancelled and is closed in refresh.
    	showLoadingDialogNotCancel("加载中");
		RequestParams param =new RequestParams();
		param.put("cPg", ""+cPg);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(param);
		task.setTaskID(RequestTaskConstant.TASK_GET_LEAVE_MSG);
		MainService.addNewTask(task);
    }
}
