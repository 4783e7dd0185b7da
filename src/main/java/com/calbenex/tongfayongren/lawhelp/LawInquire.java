/*
 * Lets a user write a legal question with a title and content, typed or dictated, and send it to
 * the server. The header's right button opens an iFlytek recognizer dialog. Its results go into
 * the title or the content depending on the select flag, which flips each time the title field's
 * focus changes. The send button posts the question when the user is logged in and otherwise opens
 * the login screen. A successful reply returns the title and content to the caller as RESULT_OK
 * extras and closes the screen.
 */
package com.calbenex.tongfayongren.lawhelp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.speech.JsonParser;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class LawInquire extends BaseActivity
{

	private HeaderLayout mHeaderLayout;
	private LinearLayout mLayout;
	private SpeechRecognizer mIat;
	private RecognizerDialog mDialog;
	private EditText content, title;
	/**
	 * Request code used when the login screen is opened for a user who is not logged in.
	 */
	private static final int PUTQUESTION = 2;
	/**
	 * Chooses where dictated text goes: true sends it to the title, false to the content.
	 */
	private boolean select = false;
	private Button button;
	private String titleTest, contentTest;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_inquire);
		initView();
		initData();

	}

	@Override
	public void initView()
	{
		mHeaderLayout = (HeaderLayout) findViewById(R.id.law_inquire_head_layout);
		button = (Button) findViewById(R.id.put_law_inquire_button);
		button.setOnClickListener(this);
		title = (EditText) findViewById(R.id.edit_law_inquire_title);
		content = (EditText) findViewById(R.id.edit_law_inquire_content);
		title.setOnClickListener(this);
		content.setOnClickListener(this);
		mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		}, "法律咨询", "", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener is attached just before each show, so results from this dialog
				// reach recognizerDialogListener.
				mDialog.setListener(recognizerDialogListener);
				mDialog.show();
			}
		});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mHeaderLayout.setRightButtonImage(0, 0, R.drawable.speech, 0);
	}

	@Override
	public void initData()
	{
		// Recognizer and dialog share one init listener, which only logs the init code here.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		mDialog = new RecognizerDialog(this, mInitListener);
		title.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// The flag is flipped on every focus change rather than set from hasFocus, so it
				// matches the title's focus only while gains and losses alternate from an
				// unfocused start.
				select = !select;
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.put_law_inquire_button:
			// Values are read at click time and sent as they are; nothing here checks them for
			// being empty.
			titleTest = title.getText().toString();
			contentTest = content.getText().toString();
			if (MainApplication.getInstance().isLogin())
			{
				putLawQuestion(titleTest, contentTest);
			} else
			{
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, PUTQUESTION);
			}
			break;

		default:
			break;
		}
	}

	private InitListener mInitListener = new InitListener()
	{
		@Override
		public void onInit(int code)
		{
			Log.d("Calbenex_BaseActivity", "SpeechRecognizer init() code = " + code);
		}
	};

	/**
	 * 听写监听器。
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener()
	{
		public void onResult(RecognizerResult results, boolean isLast)
		{
			// Each result, partial or last, is parsed to text and appended to the end of the
			// chosen field, with the cursor moved after it.
			String text = JsonParser.parseIatResult(results.getResultString());
			if (select)
			{
				title.append(text);
				title.setSelection(title.length());
			} else
			{
				content.append(text);
				content.setSelection(content.length());
			}
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error)
		{
			showCustomToast(error.getPlainDescription(true));
		}

	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The recognizer and the dialog are cancelled and destroyed here so they are released
		// together with the activity.
		mIat.cancel();
		mIat.destroy();
		mDialog.dismiss();
		mDialog.destroy();
	}

	private void putLawQuestion(String title, String content)
	{
		RequestParams params = new RequestParams();
		params.put("title", title);
		params.put("content", content);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		// Sent under ADD_AIM, and refresh matches the reply by this ID in msg.what.
		task.setTaskID(RequestTaskConstant.ADD_AIM);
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
			case RequestTaskConstant.ADD_AIM:
				SimpleResultEntity entity = (SimpleResultEntity) msg.obj;
				// Success needs both code 1000 and a result status of "200"; anything else keeps
				// the screen open and only shows a toast.
				if (entity != null && entity.getStatus().equals("200"))
				{
					showCustomToast("发送成功");
					Intent intent = new Intent();
					// Extras are read from the fields again when the reply arrives, not from
					// titleTest and contentTest; LawHelpActivity reads them under these two keys.
					String resultTitle = title.getText().toString();
					String resultContent = content.getText().toString();
					intent.putExtra("resultTitle", resultTitle);
					intent.putExtra("resultContent", resultContent);
					Log.d("haha", "title text" + resultTitle);
					Log.d("haha", "content text" + resultContent);
					setResult(RESULT_OK, intent);
					Log.d("haha", "putExtra and finish");
					finish();
				}else{
					showCustomToast("没成功啊");
				}
				break;
			}

		} else if (msg.errorCode == 300)
		{
			// For code 300 a connectivity check picks between the link error and the server error.
			if (!NetStateUtils.hasNetWorkConnection(this))
			{
				showCustomToast(R.string.link_error);
			} else
			{
				showCustomToast(R.string.appcenter_error);
			}
		} else
		{
			showCustomToast(R.string.appcenter_error);
		}
	}
}
