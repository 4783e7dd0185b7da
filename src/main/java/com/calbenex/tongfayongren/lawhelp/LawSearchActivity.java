/*
 * Searches legal-aid questions by title and lists the results. One image button serves two roles.
 * With an empty trimmed search box it shows the speech image and opens an iFlytek dictation dialog
 * whose text is appended to the box. Otherwise it shows the search image and sends the trimmed
 * text as a GET_LAWS_LIST request. refresh shows a non-empty result list or a no-result toast.
 */
package com.calbenex.tongfayongren.lawhelp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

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
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.LawListAdapter;
import com.calbenex.tongfayongren.entity.LawsHelpEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.speech.JsonParser;
import com.calbenex.tongfayongren.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class LawSearchActivity extends BaseActivity
{
	private Button back;
	private EditText content;
	private ImageButton search;
	private PullToRefreshListView mListView;
	private List<LawsHelpEntity> mList;
	private LawListAdapter mAdapter;
	private SpeechRecognizer mIat;
	private RecognizerDialog dialog;
	private InitListener mInitListener = new InitListener()
	{
		@Override
		public void onInit(int code)
		{
			Log.d("Calbenex_BaseActivity", "SpeechRecognizer init() code = " + code);
			// A non-zero init code is reported to the user together with the code itself.
			if (code != 0)
			{
				showCustomToast("初始化失败,错误码：" + code);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_search);
		initView();
		initData();
		// The recognizer and dialog live for the whole activity and are released in onDestroy.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		dialog = new RecognizerDialog(this, mInitListener);
		content.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{

			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
				// empty input shows the speech button, otherwise the search button
				if (content.getText().toString().trim().equals(""))
				{
					search.setImageResource(R.drawable.speech);
				} else
				{
					search.setImageResource(R.drawable.search_button);
				}
			}
		});
	}

	@Override
	public void initView()
	{
		back = (Button) findViewById(R.id.law_back);
		back.setOnClickListener(this);
		content = (EditText) findViewById(R.id.law_search_content);
		search = (ImageButton) findViewById(R.id.law_search);
		mListView = (PullToRefreshListView) findViewById(R.id.seach_law_list);
		search.setOnClickListener(this);
		mList = new ArrayList<LawsHelpEntity>();
		mAdapter = new LawListAdapter(this);
		// The list shows this view whenever the adapter has no rows, e.g. before the first search.
		mListView.setEmptyView(ViewUtils.getEmptyListView(this, "暂无搜索结果"));
	}

	@Override
	public void initData()
	{
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.law_search:
			// Trimmed so a box of only spaces counts as empty and opens the dialog instead of
			// searching, matching the icon rule in afterTextChanged.
			String arg = content.getText().toString().trim();
			if (arg.equals(""))
			{
				dialog.setListener(recognizerDialogListener);
				dialog.show();
			} else
			{
				searchLaw(arg);
				Log.d("haha", arg);
				// The loading dialog cannot be cancelled and stays up until refresh dismisses it.
				showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
			}
			break;
		case R.id.law_back:
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mIat.cancel();
		mIat.destroy();
		dialog.dismiss();
		dialog.destroy();
	}

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener()
	{
		public void onResult(RecognizerResult results, boolean isLast)
		{
			String text = JsonParser.parseIatResult(results.getResultString());
			// drop the trailing punctuation mark
			if (text.length() > 0)
			{
				// \p{P}$ removes a single Unicode punctuation character at the very end, e.g.
				// "劳动合同。" becomes "劳动合同"; text ending in two marks keeps the first.
				text = text.replaceAll("\\p{P}$", "");
			}
			content.append(text);
			content.setSelection(content.length());

		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error)
		{
			showCustomToast(error.getPlainDescription(true));
		}

	};

	private void searchLaw(String title)
	{
		RequestParams params = new RequestParams();
		// Only the title is sent, with no cPg page number, under the same task ID that
		// LawHelpActivity uses for its full list.
		params.put("title", title);

		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_LAWS_LIST);

		MainService.addNewTask(task);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(TaskMessage msg, Object... param)
	{
		dismissLoadingDialog();
		// errorCode is not checked here; the reply is handled by msg.what alone, and the loading
		// dialog is dismissed first in every case.
		switch (msg.what)
		{
		case RequestTaskConstant.GET_LAWS_LIST:
			List<LawsHelpEntity> list = (List<LawsHelpEntity>) msg.obj;
			// An empty or null result keeps the previous results in the adapter and only shows a
			// toast.
			if (list != null && list.size() != 0)
			{
				mAdapter.refreshData(list);
			} else
			{
				showCustomToast(R.string.no_result);
			}
			// Called on every matching reply so the list leaves any refreshing state.
			mListView.onRefreshComplete();
			break;
		}
	}
}
