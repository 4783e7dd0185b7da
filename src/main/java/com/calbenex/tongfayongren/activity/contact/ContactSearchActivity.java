/*
 * Searches contacts by a keyword that is either typed or dictated through the speech dialog, and
 * shows the results page by page in a pull-to-refresh list. A search click, or a RESULT_OK return
 * for request code 1, resets pageNo to 1 and calls getResult. getResult queues a GET_CONTACT_LIST
 * task on MainService, and the reply arrives in refresh, which fills mList and advances pageNo.
 * Pull-down restarts from page 1 and pull-up fetches the next page, but both do so only once a
 * search word is set. The module id and the reply and anonymous flags come from the launching
 * intent.
 */
package com.calbenex.tongfayongren.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.ContactListAdapter;
import com.calbenex.tongfayongren.entity.ContactEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.speech.JsonParser;
import com.calbenex.tongfayongren.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class ContactSearchActivity extends BaseActivity {

	private Button back;

	private EditText searchBar;// 搜索框
	private ImageButton search;// 搜索按钮

	private PullToRefreshListView mListView;
	private ContactListAdapter mNewsListAdapter;
	private List<ContactEntity> mList;

	/**
	 * Next page to request: refresh increments it only when a non-empty page arrives, so after an
	 * empty page the next pull-up asks for the same page again.
	 */
	private int pageNo = 1;
	/**
	 * Set only in onClick, not on each keystroke; while it is still empty, both pull listeners
	 * just end the refresh without a request.
	 */
	private String searchWord = "";

	private SpeechRecognizer recognizer;// 识别者
	private RecognizerDialog mDialog;

	private boolean canReply;
	private boolean canAnonymous;
	private int moduleId;

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d("Calbenex_BaseActivity",
					"SpeechRecognizer init() code = " + code);
		}
	};

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// Both indicators are cleared before the result is checked, so neither stays visible after
		// an error.
		dismissLoadingDialog();
		mListView.onRefreshComplete();
		// Only errorCode 1000 counts as success; every other code goes to the toast branch below.
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.GET_CONTACT_LIST: {// 获得联系人列表
				List<ContactEntity> list = (List<ContactEntity>) msg.obj;

				// A null or empty page shows a toast and leaves mList and pageNo unchanged.
				if (list != null && list.size() > 0) {
					// Page 1 replaces the rows, so a pull-down keeps the old rows on screen until
					// the fresh first page arrives and clears them here.
					if (pageNo == 1)
						mList.clear();
					mList.addAll(list);
					pageNo++;
				} else
					showCustomToast("没有搜索结果");
				mNewsListAdapter.notifyDataSetChanged();
			}
				break;

			}
		} else {
			// The network message is shown only for code 300 with no connection; any other failure
			// gets the generic message.
			if (msg.errorCode == 300
					&& !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_search);
		
		// Both speech objects are created before the views and are released in onDestroy.
		recognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
		mDialog = new RecognizerDialog(this, mInitListener);
		Intent intent = getIntent();
		moduleId = intent.getIntExtra("moduleId", 0);
		canAnonymous = intent.getBooleanExtra("canAnonymous", false);
		canReply = intent.getBooleanExtra("canReply", false);
		// initView must run first because initData sets the adapter on the list found there, and
		// the intent flags must already be read because the adapter takes them.
		initView();
		initData();
	}

	@Override
	public void initView() {
		search = (ImageButton) findViewById(R.id.search);

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		search.setOnClickListener(this);

		searchBar = (EditText) findViewById(R.id.search_content);

		// The box starts empty, so the icon starts as the microphone; afterTextChanged keeps the
		// icon in step with the same trimmed-empty test that onClick uses.
		search.setImageResource(R.drawable.speech);
		searchBar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 输入为空时显示语音按钮，否则显示搜索按钮
				if (searchBar.getText().toString().trim().equals("")) {
					search.setImageResource(R.drawable.speech);
				} else {
					search.setImageResource(R.drawable.search_button);
				}
			}
		});
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		// BOTH enables pull-down and pull-up; the labels below are set only on the bottom
		// (pull-up) loading layout.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("加载完成");
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Only the page is reset here; mList is cleared in refresh when page 1
						// comes back.
						pageNo = 1;
						if (!searchWord.equals(""))
							getResult();
						else
							mListView.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!searchWord.equals(""))
							getResult();
						else
							mListView.onRefreshComplete();
					}
				});
		mListView.setEmptyView(ViewUtils.getEmptyListView(this, "暂无搜索结果"));
	}

	@Override
	public void initData() {
		mList = new ArrayList<ContactEntity>();
		mNewsListAdapter = new ContactListAdapter(this, mList, canReply,canAnonymous);
		mListView.setAdapter(mNewsListAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// An empty box opens dictation and any other text runs a search, matching the icon
			// currently shown.
			if (searchBar.getText().toString().trim().equals("")) {
				mDialog.setListener(recognizerDialogListener);
				mDialog.show();
			} else {
				// Old rows are cleared and the adapter is notified before the request, so stale
				// results vanish at once; the keyword is stored trimmed.
				mList.clear();
				searchWord = searchBar.getText().toString().trim();

				pageNo = 1;
				mList.clear();
				mNewsListAdapter.notifyDataSetChanged();
				getResult();
				// The loading dialog cannot be cancelled and is dismissed in refresh.
				showLoadingDialogNotCancel(getResources().getString(
						R.string.waiting));
			}
			break;
		}
	}

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		public void onResult(RecognizerResult results, boolean isLast) {
			// Each result chunk is appended rather than replacing the text, and one trailing
			// punctuation mark is dropped, e.g. "张三。" becomes "张三"; appending fires
			// afterTextChanged, which switches the icon to search.
			String text = JsonParser.parseIatResult(results.getResultString());
			// 去掉结果末尾的标点
			String newText = text.replaceAll("\\p{P}$", "");
			searchBar.append(newText);
			// Moves the cursor to the end of the appended text.
			searchBar.setSelection(searchBar.length());
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
			showCustomToast(error.getPlainDescription(true));
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Reloads page 1 of the current keyword; cancelled results change nothing.
			if (resultCode == RESULT_OK) {
				mList.clear();
				mNewsListAdapter.notifyDataSetChanged();
				pageNo = 1;
				getResult();
			}
			break;
		}
	}

	private void getResult() {
		RequestParams params = new RequestParams();
		// The keyword, page number and module id are sent as strings, with checkStatus fixed at
		// "3".
		params.put("content", searchWord);
		params.put("cPg", String.valueOf(pageNo));
		params.put("moduleId", moduleId+"");
		params.put("checkStatus", "3");

		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_CONTACT_LIST);
		MainService.addNewTask(task);
		LogUtils.d("GET_CONTACT_LIST",
				"[newslist] " + params.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recognizer and dialog are released here because both were created in onCreate.
		recognizer.cancel();
		recognizer.destroy();
		mDialog.dismiss();
		mDialog.destroy();
	}

}
