/*
 * Searches news or training items by keyword and shows paged results in a pull-to-refresh list.
 * The search button either opens a speech dialog, whose recognized text is appended to the search
 * box, or commits the typed text as searchWord and queues a request through MainService. The reply
 * comes back through refresh, which fills mList and advances pageNo. The click handler, the pull
 * listeners and refresh all share pageNo and searchWord, so pulling down restarts at page 1 and
 * pulling up asks for the next page of the last committed keyword. Tapping a row opens either a
 * web page or the detail screen.
 */
package com.calbenex.tongfayongren.companynews;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.adapter.NewsListSearchAdapter;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.speech.JsonParser;
import com.calbenex.tongfayongren.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class OnlySearchActivity extends BaseActivity {


	private PullToRefreshListView mListView;
	private NewsListSearchAdapter mNewsListAdapter;
	private List<NewsTrainEntity> mList;
	/**
	 * Next page to request. It starts at 1 and is reset to 1 by a new search or a pull-down. It
	 * rises by one only after a non-empty page arrives.
	 */
	private int pageNo = 1;
	/**
	 * Keyword last committed by the search button. Typing alone does not change it, so pulls reuse
	 * the previous keyword.
	 */
	private String searchWord = "";
	private ImageButton search;

	private EditText searchBar;
	private Button back;
	private String type;

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// Both the loading dialog and the pull indicator are closed first, so they end on success
		// and on every error.
		dismissLoadingDialog();
		mListView.onRefreshComplete();
		// 1000 marks success. A 300 error is reported as a link problem only when the device has
		// no network; any other failure gets the generic error.
		if (msg.errorCode != 1000) {
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
		} else {
			switch (msg.what) {

			case RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST: {
				List<NewsTrainEntity> list = (List<NewsTrainEntity>) msg.obj;


				if (null != list && list.size() > 0) {
					// Page 1 replaces the list so that a pull-down or a new search does not mix in
					// old rows. Later pages append.
					if(pageNo==1){
						mList.clear();
					}
					mList.addAll(list);
					pageNo++;
				} else {
					showCustomToast("加载完成");
				}
				mNewsListAdapter.notifyDataSetChanged();


			}
				break;

			default:
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_only_search);
		recognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
		mDialog = new RecognizerDialog(OnlySearchActivity.this, mInitListener);

		// initView must run before initData, because initData sets the adapter on the list view
		// that initView looks up.
		initView();
		initData();
	}

	@Override
	public void initView() {
		// Falls back to "news" when the extras lack a type key. The extras bundle itself must be
		// present.
		type = getIntent().getExtras().getString("type","news");
		search = (ImageButton) findViewById(R.id.search);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		search.setOnClickListener(this);
		searchBar = (EditText) findViewById(R.id.search_content);

		search.setImageResource(R.drawable.speech);

		searchBar.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Empty or whitespace-only text shows the speech icon and any other text shows the
				// search icon. This mirrors the test onClick uses to choose between speech and
				// search.
				if(OnlySearchActivity.this.searchBar.getText().toString().trim().equals("")){
					search.setImageResource(R.drawable.speech);
				}else{
					search.setImageResource(R.drawable.search_button);
				}
			}
		});

		mListView = (PullToRefreshListView) findViewById(R.id.list);
		// BOTH enables pull-down, which restarts at page 1, and pull-up, which loads the next
		// page. The labels below apply only to the bottom indicator.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("加载完成");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(null!=searchWord&&!(searchWord.length()==0)){
					pageNo=1;
					getResult();
				}else{
					showCustomToast("请输入搜索关键词");
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(null!=searchWord&&!(searchWord.length()==0)){
					getResult();
				}else{
					showCustomToast("请输入搜索关键词");
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle mBundle = new Bundle();
				// Adapter positions are one ahead of mList indexes, so a tap at position 1 reads
				// mList.get(0).
				mBundle.putInt("id", mList.get(position-1).id);
				mBundle.putString("type", type);
				if (NetStateUtils.hasNetWorkConnection(OnlySearchActivity.this)){
					// When type2 is 1, the item's content is opened as a URL in a web view. Other
					// items go to the detail screen with their id and the list type.
					if(mList.get(position-1).getType2()==1){
						Intent intent = new Intent(OnlySearchActivity.this, WebViewActivity.class);
						intent.putExtra("url",mList.get(position-1).content);
						startActivity(intent);
					}else{
						startActivity(NewsDetailActivity.class,mBundle);
					}
				} else
					showCustomToast("网络连接错误");
			}
		});
		mListView.setEmptyView(ViewUtils.getEmptyListView(this,"暂无搜索结果"));

	}



	@Override
	public void initData() {
		mList = new ArrayList<NewsTrainEntity>();
		mNewsListAdapter = new NewsListSearchAdapter(this, mList);
		mListView.setAdapter(mNewsListAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// With an empty box the button acts as a voice button. Otherwise it starts a fresh
			// search from page 1.
			if(this.searchBar.getText().toString().trim().equals("")){
				mDialog.setListener(recognizerDialogListener);
				mDialog.show();
			}else{
				mList.clear();
				searchWord = searchBar.getText().toString().trim();
				if(null!=searchWord&&!(searchWord.length()==0)){
					pageNo=1;
					mList.clear();
					mNewsListAdapter.notifyDataSetChanged();
					getResult();
					// The user cannot cancel this loading dialog. It stays until refresh dismisses
					// it.
					showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
				}else{
					showCustomToast("请输入搜索关键词");
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Builds the query for the current keyword and page, then queues it. The task ID routes the
	 * reply to the matching case in refresh. Example: type "news", searchWord "wage" and pageNo 2
	 * give type=0, title=wage, cPg=2.
	 */
	private void getResult() {
		RequestParams params = new RequestParams();
		if(type.equals("news")){
			params.put("type", "0");
		}else{
			params.put("type", "1");
		}
		params.put("title", searchWord);
		params.put("cPg", String.valueOf(pageNo));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_NEWS_AND_TRAIN_NEWSLIST);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[newslist] " + params.toString());
	}


	private SpeechRecognizer recognizer;
	private RecognizerDialog mDialog;
	// 初始化监听。
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d("Calbenex_BaseActivity", "SpeechRecognizer init() code = " + code);
		}
	};
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			// Drops a punctuation mark that ends the parsed result, so "劳动合同。" appends 劳动合同.
			String newText = text.replaceAll("\\p{P}$", "");
			// Each result is appended to whatever is already in the box, so several results build
			// up one phrase. The append also fires the text watcher, which switches the button to
			// search.
			searchBar.append(newText);
			// Moves the cursor to the end so that further typing continues after the spoken text.
			searchBar.setSelection(searchBar.length());
		}

		@Override
		public void onError(SpeechError error) {
			// Shows the readable error text from the speech library and leaves the box unchanged.
			showCustomToast(error.getPlainDescription(true));
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any running recognition before destroying the recognizer, and dismisses the
		// dialog before destroying it, so neither is torn down while active.
		recognizer.cancel();
		recognizer.destroy();
		mDialog.dismiss();
		mDialog.destroy();

	}
}
