/*
 * Lists push notifications stored in the local SQLite table push_message. onCreate creates the
 * list before initView and initData so that the adapter wraps that same list, then fills it from
 * the database. It reads every row, builds a pushMessage from its message and createTime columns,
 * and reverses the order it read. A second, paged path queues GET_MESSAGE requests and appends
 * each non-empty page in refresh, advancing pageNo. The empty view's text reports waiting, no
 * network or no notifications.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.calbenex.tongfayongren.adapter.MessageNoticeListAdapter;
import com.calbenex.tongfayongren.db.PushMessageDBHelp;
import com.calbenex.tongfayongren.entity.pushMessage;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class MessageNotice extends BaseActivity{
	private HeaderLayout mHeaderLayout; // 标题栏
	private PullToRefreshListView mListView;
	private MessageNoticeListAdapter mAdapter;
	/**
	 * Next page to request; starts at 1 and advances only when a page brings at least one item.
	 */
	private int pageNo=1;
	private TextView ListNullText; // 列表空时显示
	private List<pushMessage> mList;
	private PushMessageDBHelp dbHelp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagenotice);

		dbHelp = new PushMessageDBHelp(this);
		mList = new ArrayList<pushMessage>();
		initView();
		initData();
		queryMessageList();
	}

	@Override
	public void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.Message_notice_listview);
		// 标题栏设置
		mHeaderLayout = (HeaderLayout) findViewById(R.id.messagenotice_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, "消息通知");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		// The labels prepare a pull-up loader, but initData later sets the mode to DISABLED.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

		});
	}

	@Override
	public void initData() {
		mAdapter=new MessageNoticeListAdapter(this,mList);
		mListView.setAdapter(mAdapter);
		// Overrides the PULL_FROM_END mode set in initView, so no pull gesture reaches the empty
		// refresh listeners.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		View emptyview = LayoutInflater.from(this).inflate(
				R.layout.no_result_view, null);
		ListNullText = (TextView) emptyview.findViewById(R.id.no_result_text);
		ListNullText.setText(getResources().getString(R.string.waiting_now));
		mListView.setEmptyView(emptyview);
		// When offline, the empty view says so instead of the waiting text.
		if (!NetStateUtils.hasNetWorkConnection(this)) {
			ListNullText.setText(R.string.net_error);
		}
	}

	/**
	 * Requests page pageNo through MainService; the reply arrives in refresh as GET_MESSAGE.
	 */
	private void getMessage(){
		RequestParams params=new RequestParams();
		TaskEntity task=new TaskEntity(this);
		params.put("cPg",String.valueOf(pageNo));
		task.setTaskID(RequestTaskConstant.GET_MESSAGE);
		task.setTaskObj(params);
		MainService.addNewTask(task);
	}
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();
		// Any errorCode other than 1000 shows a toast, which depends on connectivity when the code
		// is 300, and ends the refresh animation.
		if (msg.errorCode != 1000) {
			if (msg.errorCode == 300) {
				if (!NetStateUtils.hasNetWorkConnection(this)) {
					showCustomToast(R.string.link_error);
				} else {
					showCustomToast(R.string.appcenter_error);
				}
			} else {
				showCustomToast(R.string.appcenter_error);
			}
			mListView.onRefreshComplete();
		} else {
			switch (msg.what) {
			case RequestTaskConstant.GET_MESSAGE:
				List<pushMessage> list=(List<pushMessage>)msg.obj;
		    	// An empty first page means there are no notifications; an empty later page leaves
		    	// the list as it is.
		    	if(list.size()>0){
		    		mList.addAll(list);
		    		mAdapter.notifyDataSetChanged();
		    		pageNo++;
		    	}else{
		    		if(pageNo==1){
		    			ListNullText.setText("暂无通知");
		    		}
		    	}
		    	mListView.onRefreshComplete();
		    	break;
			}
		}
	}
	/**
	 * 查询消息列表
	 */
	private void queryMessageList() {
		// Queries all columns of all rows with no ordering, closes the cursor and database, then
		// refreshes the adapter. Example: rows read as A, B, C are shown as C, B, A.
		dismissLoadingDialog();
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		Cursor c = db.query("push_message", null, null, null, null, null, null);
		while(c.moveToNext()){
			pushMessage push = new pushMessage(c.getString(c.getColumnIndex("message")),
					c.getString(c.getColumnIndex("createTime")));
			mList.add(push);
		}
		// Reverses the whole of mList, which at this point holds only the rows just read.
		Collections.reverse(mList);
		c.close();
		db.close();
		if (mList.size() == 0) {
			ListNullText.setText("暂无通知");
		}
		mAdapter.notifyDataSetChanged();
	}
}
