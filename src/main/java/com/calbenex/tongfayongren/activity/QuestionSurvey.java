/*
 * Lists surveys in a pull-up-only list, one page at a time: pageNo starts at 1 and is sent as
 * "cPg" with each GET_QUESTIONALL task. refresh appends each non-empty page and advances pageNo.
 * The empty view shows a waiting text, which is replaced by a network-error text at start when
 * offline, or by a "no surveys" text when page 1 comes back empty. Tapping a row opens
 * QuestionDetail with that survey's id and type "1".
 */
package com.calbenex.tongfayongren.activity;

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
import com.calbenex.tongfayongren.QuestionSurvey.QuestionDetail;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.QuestionSurveyAdapter;
import com.calbenex.tongfayongren.entity.QuestionListEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class QuestionSurvey extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private List<QuestionListEntity> mList;
	private QuestionSurveyAdapter mAdapter;
	private int pageNo = 1;
	private PullToRefreshListView mListView;
	private TextView ListNullText; 
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_question_activity);
		// initData replaces this list before the adapter is bound, so the adapter and refresh
		// share the list created there.
		mList = new ArrayList<QuestionListEntity>();
		initView();
		initData();
		// The first page is requested only after initView and initData, so refresh can rely on
		// mListView, mAdapter and ListNullText.
		getQuestion();

	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.personal_question_list_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, "问卷调查");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mListView = (PullToRefreshListView) findViewById(R.id.personal_question_list_listview);
		// Only pulling up from the end is enabled, and the pull-down handler below has an empty
		// body.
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
				getQuestion();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Bundle bundle=new Bundle();
				// The code treats list position 1 as the first survey, so position 1 maps to mList
				// index 0.
				bundle.putInt("id", mList.get(arg2 - 1).id);
				bundle.putString("type", "1");
				startActivity(QuestionDetail.class,bundle);
			}
		});
	}

	@Override
	public void initData() {
		mList = new ArrayList<QuestionListEntity>();
		mAdapter = new QuestionSurveyAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		
		View view = LayoutInflater.from(this).inflate(R.layout.no_result_view, null);
		ListNullText = (TextView) view.findViewById(R.id.no_result_text);
		ListNullText.setText(getResources().getString(R.string.waiting_now));
		mListView.setEmptyView(view);
		
		// Offline at start, the empty view shows the network error instead of the waiting text.
		if(!NetStateUtils.hasNetWorkConnection(this)){
			ListNullText.setText(R.string.net_error);
		}
	}

	public void getQuestion() {
		RequestParams params = new RequestParams();
		// pageNo is not reset anywhere, so each pull-up continues from the last page that returned
		// rows.
		params.put("cPg", String.valueOf(pageNo));
		TaskEntity task = new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.GET_QUESTIONALL);
		task.setTaskObj(params);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[questionlist] " + params.toString());
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		this.dismissLoadingDialog();
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.GET_QUESTIONALL:
				List<QuestionListEntity> list = (List<QuestionListEntity>) msg.obj;
				// pageNo advances only on a non-empty page. An empty page 3 leaves pageNo at 3, so
				// the next pull-up asks for page 3 again.
				if (list != null && list.size() > 0) {
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
					pageNo++;
				} else if (pageNo == 1) {
					ListNullText.setText("暂无问卷");
				}
				// Called for a task-69 result after the new rows are added, and also on an error.
				mListView.onRefreshComplete();
				break;
			}
		} else if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
			mListView.onRefreshComplete();
			showCustomToast(R.string.link_error);
		} else {
			mListView.onRefreshComplete();
			showCustomToast(R.string.appcenter_error);
		}
	}
	
	
	
}
