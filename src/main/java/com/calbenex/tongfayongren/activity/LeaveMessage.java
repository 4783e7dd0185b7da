/*
 * Lets the user write a message, by typing or by speech dictation appended into the text box, and
 * submits it as a LEAVE_MESSAGE task once its length is between 5 and 500 characters. A user who
 * is not logged in is first sent to LoginActivity with request code SENDMESSAGE, and the message
 * goes out only when onActivityResult gets back a "login" extra that is true. The content field
 * holds the text read at submit time, and sendMessage posts that value. refresh handles the task's
 * TaskMessage: a status of "200" sets result code 1 and finishes, which LeaveMessageList checks
 * for.
 */
package com.calbenex.tongfayongren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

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
import com.calbenex.lib.util.StringUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.MessageResultEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.speech.JsonParser;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class LeaveMessage extends BaseActivity {
	/**
	 * Request code for the login screen; onActivityResult matches on it to resume sending.
	 */
	protected static final int SENDMESSAGE = 0;
	private HeaderLayout mHeaderLayout;
	MessageResultEntity entity;
	private String content;
	private EditText messageContent;
	private ImageButton speechButton;
	private SpeechRecognizer mIat;
	private RecognizerDialog mDialog;
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d("Calbenex_BaseActivity", "SpeechRecognizer init() code = " + code);
		}
	};
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		public void onResult(RecognizerResult results, boolean isLast) {
			// The parsed text of each dictation result is appended, so several results arriving in
			// turn build up the message instead of replacing each other.
			String textInquire = JsonParser.parseIatResult(results.getResultString());
			messageContent.append(textInquire);
			// Puts the cursor at the end so typing continues after the dictated text.
			messageContent.setSelection(messageContent.length());
		}
		public void onError(SpeechError error) {
			showCustomToast(error.getPlainDescription(true));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leavemassage);
		initView();
		initData();
	}

	@Override
	public void initView() {
		this.mHeaderLayout = (HeaderLayout) findViewById(R.id.leavemessage_head_layout);
		messageContent = (EditText) findViewById(R.id.editmessage);
		speechButton = (ImageButton) findViewById(R.id.sppech_button);
		mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					finish();
			}
		}, "留言", "提交", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is checked in order: empty, then length, then login. For example, "hi"
				// (2 characters) shows the 5-500 limit toast, and a 20-character text from a
				// logged-in user is sent at once.
				content = messageContent.getText().toString();
				if (StringUtils.isEmpty(content)) {
					showCustomToast("你输入的内容为空");
				} else {
					// length() counts UTF-16 chars, so both bounds are inclusive and measured in
					// chars rather than bytes.
					if (content.length() <= 500 && content.length() >= 5) {
						if (MainApplication.getInstance().isLogin()) {
							sendMessage();
						}else {
							Intent intent = new Intent();
							intent.setClass(LeaveMessage.this, LoginActivity.class);
							// The message is not sent here; onActivityResult sends it after a
							// successful login, using the content already stored above.
							startActivityForResult(intent,SENDMESSAGE);
						}
					} else {
						showCustomToast("字数限制为5-500");
					}
				}
			}
		});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

	}



	/**
	 * Creates the recognizer and dialog once per activity; onDestroy releases both.
	 */
	@Override
	public void initData() {
		// 初始化识别对象
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		// 初始化听写Dialog
		mDialog = new RecognizerDialog(this, mInitListener);

		speechButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result listener is attached right before each show, so every dictation
				// session appends into messageContent.
				mDialog.setListener(recognizerDialogListener);
				mDialog.show();
			}
		});

	}

	private void sendMessage() {
		// The dialog cannot be cancelled, so only refresh, which dismisses it on every path,
		// closes it.
		showLoadingDialogNotCancel("正在发送");
		RequestParams params=new RequestParams();
	    params.put("content",content);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.LEAVE_MESSAGE);
		MainService.addNewTask(task);
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();
		// 1000 marks a completed request; success also needs the entity's status string to equal
		// "200".
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.LEAVE_MESSAGE:
				SimpleResultEntity entity = (SimpleResultEntity) msg.obj;
				if (entity != null&&entity.getStatus().equals("200")) {
				    // Result code 1 is what LeaveMessageList waits for before reloading its list.
				    setResult(1);
					finish();
				} else {
					showCustomToast("没成功啊");
				}
				break;
			}
		} else if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
			showCustomToast(R.string.link_error);
		} else {
			showCustomToast(R.string.appcenter_error);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SENDMESSAGE://登陆界面返回来的请求码
			// data is null when the login screen closes without a result, so backing out of login
			// sends nothing.
			Bundle bundle = data != null ? data.getExtras() : null;
			if (bundle != null && bundle.getBoolean("login")) {
				sendMessage();
			}
			break;
		default:
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时释放连接
		mIat.cancel();
		mIat.destroy();
		mDialog.dismiss();
		mDialog.destroy();
	}

}
