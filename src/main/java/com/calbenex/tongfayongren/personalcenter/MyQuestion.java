/*
 * Lists the user's questionnaires in a pull-to-refresh list, loading pages through GET_QUESTION
 * tasks queued on MainService and handled in refresh, which also reports the answer to the
 * DELETE_QUESTION task that deleteQuestion sends. mList backs the adapter and supplies the
 * questionnaireId of the tapped row, which opens QuestionDetail. pageNo is the page the next
 * pull-up asks for; pull-down resets it to 1, clears mList and reloads page 1.
 */
package com.calbenex.tongfayongren.personalcenter;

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
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.QuestionSurvey.QuestionDetail;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.MyQuestionListAdapter;
import com.calbenex.tongfayongren.entity.QuestionListEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class MyQuestion extends BaseActivity implements AdapterView.OnItemClickListener
{
	private HeaderLayout mHeaderLayout;
	private PullToRefreshListView mListView;
	private MyQuestionListAdapter mAdapter;
	private List<QuestionListEntity> mList;
	private TextView ListNullText;
	/**
	 * Advanced by one after each non-empty page while isDownFresh is false, so it is 2 once page 1
	 * has loaded.
	 */
	private int pageNo = 1;
	private boolean isDownFresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myquestion);
		mList = new ArrayList<QuestionListEntity>();
		initView();
		initData();
		getQuestion();
	}

	@Override
	public void initView()
	{
		mListView = (PullToRefreshListView) findViewById(R.id.my_question_listView);
		mHeaderLayout = (HeaderLayout) findViewById(R.id.my_question_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		}, "我的问卷");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		// Replaces the list created in onCreate; the adapter is bound to this instance, and
		// refresh and onItemClick read the same field.
		mList = new ArrayList<QuestionListEntity>();
		mAdapter = new MyQuestionListAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		// BOTH turns on pull-down and pull-up, handled by the listener below.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(true, false).setReleaseLabel("下拉加载");
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Resetting pageNo lets a successful reload advance it to 2, and keeps the page-1
				// empty check in refresh valid.
				pageNo = 1;
				mList.clear();
				getQuestionFirstPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				getQuestion();
			}
		});
	}

	@Override
	public void initData()
	{
		// Relies on initView having run first, since mListView is found there.
		mListView.setOnItemClickListener(this);

		// The empty view shows the waiting text, or the network error text when there is no
		// connection at start, until refresh replaces it.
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
	 * Like getQuestion but fixed to page 1; used by pull-down after pageNo has been reset.
	 */
	public void getQuestionFirstPage()
	{
		RequestParams params = new RequestParams();
		params.put("cPg", "1");
		TaskEntity task = new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.GET_QUESTION);
		task.setTaskObj(params);
		MainService.addNewTask(task);
	}

	public void getQuestion()
	{
		RequestParams params = new RequestParams();
		params.put("cPg", String.valueOf(pageNo));
		TaskEntity task = new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.GET_QUESTION);
		task.setTaskObj(params);
		MainService.addNewTask(task);
	}

	/**
	 * The dialog cannot be cancelled and stays until refresh dismisses it when the task answers.
	 */
	public void deleteQuestion(String id)
	{
		showLoadingDialogNotCancel("正在删除");
		RequestParams params = new RequestParams();
		params.put("id", id);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.DELETE_QUESTION);
		MainService.addNewTask(task);
	}

	@Override
	public void refresh(TaskMessage msg, Object... param)
	{
		dismissLoadingDialog();
		if (msg.errorCode == 1000)
		{
			switch (msg.what)
			{

				case RequestTaskConstant.DELETE_QUESTION:
				{
					SimpleResultEntity entity = new SimpleResultEntity();
					entity = (SimpleResultEntity) msg.obj;
					// Only status "200" is reported as a deletion; this branch changes no entry of
					// mList.
					if (entity.getStatus().equals("200"))
					{
						showCustomToast("删除成功");
					} else
					{
						showCustomToast("没成功啊");
					}
					mAdapter.notifyDataSetChanged();
					break;
				}
				case RequestTaskConstant.GET_QUESTION:
				{
					List<QuestionListEntity> list = (List<QuestionListEntity>) msg.obj;
					// A null or empty page leaves pageNo unchanged, and the empty-questionnaire
					// text shows only while still on page 1.
					if (list != null && list.size() > 0)
					{
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
						if (!isDownFresh)
						{
							pageNo++;
						} else
						{
							isDownFresh = false;
						}
					} else
					{
						if (pageNo == 1)
						{
							ListNullText.setText("暂无问卷");
						}
					}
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
			// The redraw and onRefreshComplete run on failure too, so the pull animation stops.
			mAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position is offset by one for the pull-to-refresh header
		Bundle bundle = new Bundle();
		// questionnaireId is passed as an int under "id" for QuestionDetail.
		bundle.putInt("id", mList.get(position - 1).questionnaireId);
		startActivity(QuestionDetail.class, bundle);
	}
}
