/*
 * Runs a password-reset screen in which the user asks for an SMS code for a phone number and then
 * submits that code with a new password twice. getCheckCode queues a request through MainService,
 * and refresh handles the reply; on status "200" it saves the account and session id and starts a
 * 60-second resend countdown on the code button. Pressing next step validates the fields and calls
 * checkCode. When the code is accepted, refresh calls resetPwd, and a successful reset saves the
 * credentials and opens LoginActivity. The handlers share phoneNumber, userType, the two password
 * fields and the isGetCode flag, which blocks duplicate code requests.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.calbenex.lib.BaseApplication;
import com.calbenex.lib.activity.BaseFragmentActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.RegexUtils;
import com.calbenex.lib.util.StringUtils;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class ForgetPwdActivity extends BaseFragmentActivity {

	private EditText mAccount;
	private EditText mCheckCode;
	private Button mGetCheckCode;
	private Button mNextStep;
	private Spinner mUserType;
	private EditText mNewPwd;
	private EditText mConfirmNewPwd;
	/**
	 * True while a code request is in flight; refresh clears it on both success and error, so the
	 * user can ask again.
	 */
	private boolean isGetCode=false;
	private HeaderLayout mHeaderLayout; // 标题栏
	/**
	 * Starts as the saved account and is replaced by the number each code was requested for; next
	 * step requires the typed number to match it.
	 */
	private String phoneNumber;
	private Handler mHandler;
	private Thread mThread;
	/**
	 * Seconds left before a resend is allowed; set to 60 when a code is sent and counted down by
	 * mThread.
	 */
	public int time;
	/**
	 * 0 for the first spinner entry and 2 for any other entry; sent with both the code request and
	 * the reset request.
	 */
	int userType;
	String newPwd;
	String confirmNewPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_forget_pwd);
		initView();
		initData();
	} 
	@Override
	protected void onDestroy() {
		// Drops pending countdown posts so the runnable does not touch the button after the
		// activity is gone.
		mHandler.removeCallbacks(mThread);
		super.onDestroy();
	}
	@Override
	public void initView() {
		mAccount=(EditText)findViewById(R.id.account);
		mCheckCode=(EditText)findViewById(R.id.check_code);
		mGetCheckCode=(Button)findViewById(R.id.forget_get_code);
		mGetCheckCode.setOnClickListener(this);
		mNextStep=(Button)findViewById(R.id.next_step_forget);
		mNextStep.setOnClickListener(this);
		mUserType=(Spinner)findViewById(R.id.user_type);
		mNewPwd=(EditText)findViewById(R.id.new_pwd);
		mConfirmNewPwd=(EditText)findViewById(R.id.confirm_new_pwd);
		// 标题栏设置
		mHeaderLayout = (HeaderLayout) findViewById(R.id.forget_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, "忘记密码");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
	}

	@Override
	public void initData() {
		mHandler=new Handler();
		// 验证码重发倒计时，每秒执行一次
		mThread=new Thread(){
			public void run(){
				if(time>0){
					time--;
					mGetCheckCode.setText(time+"秒后再发");
	            	mHandler.postDelayed(mThread, 1000);
				}else{
					mGetCheckCode.setText(MainApplication.getInstance().getResources().getString(R.string.getcode));
	    			mGetCheckCode.setClickable(true);
				}
			}
		};
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.user_type));
		mUserType.setAdapter(adapter);
		mUserType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					userType=0;
				}else{
					userType=2;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// Prefills the number and spinner from saved preferences; a saved type other than 0 or 2
		// leaves the spinner at its default.
		phoneNumber=PreferencesUtils.getString(this,"account","");
		mAccount.setText(phoneNumber);
		userType=PreferencesUtils.getInt(this,"usertype",0);
		if(userType==0){
			mUserType.setSelection(0);
		}else if(userType==2){
			mUserType.setSelection(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_get_code:
			if (mAccount.getText() == null || mAccount.getText().length() == 0) {
				showCustomToast(R.string.phone_number_null);
				break;
			}
			if (RegexUtils.isMobileNumber(mAccount.getText().toString())) {
				if (!NetStateUtils.hasNetWorkConnection(this)) {
					showCustomToast(R.string.no_network);
				} else {
					// Ignores taps while a previous code request is still pending.
					if (isGetCode) {
						LogUtils.e("zxq","is request code");
						break;
					}
					isGetCode = true;
					// Remembers which number the code was sent to, for the next-step comparison
					// and the reset request.
					phoneNumber=mAccount.getText().toString();
					getCheckCode(phoneNumber);
					break;
				}
			} else {
				showCustomToast(R.string.phone_number_error);
			}
		break;
		case R.id.next_step_forget:
			// Checks run in this order, and the first failure shows its toast and stops: account
			// non-empty, code non-empty, phoneNumber non-empty, trimmed typed number equal to
			// phoneNumber, code exactly 6 characters. Then both passwords must be non-empty and
			// equal, at least 6 characters long, and must pass CheckUtils.isPassWord, whose toast
			// says they may not be all digits.
			String nextPhone=mAccount.getText().toString().trim();
			newPwd = mNewPwd.getText().toString();
			confirmNewPwd = mConfirmNewPwd.getText().toString();
			if (mAccount.getText() == null || mAccount.getText().length() == 0) {
				showCustomToast(R.string.phone_number_null);
			} else {
				if (mCheckCode.getText() == null || mCheckCode.getText().length() == 0) {
					showCustomToast("验证码为空");
				} else {
					if(StringUtils.isEmpty(phoneNumber)){
						showCustomToast("手机号码为空");
					}else {
						if(nextPhone.equals(phoneNumber)){
							if(mCheckCode.getText().length()!=6){
								showCustomToast("验证码为6位,请重新输入");
							}else{
								if(!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmNewPwd)){
									if (!newPwd.equals(confirmNewPwd)) {
										showCustomToast(getString(R.string.register_password_not_match));
										break;
									}
									if(newPwd.length() < 6){
										showCustomToast(getString(R.string.register_password_length_short));
										break;
									}
									if (!CheckUtils.isPassWord(newPwd)) {
										showCustomToast("密码不能为纯数字");
										break;
									}
									// Only the code is verified here; the reset itself waits for a
									// successful CHECK_CODE reply.
									checkCode(mCheckCode.getText().toString());
								}else{
									showCustomToast(getString(R.string.register_password_not_null));
								}
							}
						}else{
							showCustomToast("输入的手机号与获取验证码之前的手机号不一致，请重新输入");
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// errorCode 1000 is the success path. Any other code closes the loading dialog and shows a
		// toast; for 300 the toast depends on whether a network connection exists, and errorCode 0
		// adds a second "failed to get code" toast.
		super.refresh(msg, param);
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if (msg.errorCode == 300) {
				if (!NetStateUtils.hasNetWorkConnection(this)) {
					showCustomToast(R.string.net_error);
				} else {
					showCustomToast(R.string.register_error_other);
				}
			} else {
				showCustomToast(R.string.register_error_other);
			}
			isGetCode=false;
			if(msg.errorCode==0){
				isGetCode=false;
				showCustomToast("获取验证码失败");
			}
		} else {
			switch (msg.what) {
			// A phone-number check reply and a forgot-password code reply go through the same
			// handling.
			case RequestTaskConstant.CHECK_PHONE_NUMBER:
			case RequestTaskConstant.GET_CHECK_CODE_FORGET:
				dismissLoadingDialog();
				SimpleResultEntity sendresult=(SimpleResultEntity)msg.obj;
				isGetCode=false;
				if(sendresult.getStatus().equals("200")){
					PreferencesUtils.putString(this,"account",phoneNumber);
					BaseApplication.getInstance().setSessionId(sendresult.getSessionId());
					showCustomToast(getResources().getString(R.string.has_send_code));
					// Once the code is sent, the button is locked and blanked; the countdown is
					// posted at once, so its first label shows 59.
					time=60;
					mGetCheckCode.setClickable(false);
					mGetCheckCode.setText("");
					mHandler.post(mThread);
				}else{
					showCustomToast(sendresult.getMassage());
				}
				break;
			// On success the loading dialog is left open because resetPwd follows straight away;
			// it stays open until the reset reply arrives.
			case RequestTaskConstant.CHECK_CODE:
				SimpleResultEntity checkcode = (SimpleResultEntity) msg.obj;
				if(checkcode.getStatus().equals("200")){
					// Stops the countdown without restoring the button, so it stays unclickable
					// with its last label unless the reset fails.
					mHandler.removeCallbacks(mThread);
					resetPwd();
				}else{
					dismissLoadingDialog();
					showCustomToast(checkcode.getMassage());
				}
				break;
			case RequestTaskConstant.TASK_RESET_PASSWORD:
				SimpleResultEntity repwd=(SimpleResultEntity)msg.obj;
				if(repwd.getStatus().equals("200")){
					// Saves the phone, user type and new password, and turns on auto_login, before
					// the login screen opens with the "login" extra.
					PreferencesUtils.putBoolean(this,"false",true);
					PreferencesUtils.putString(this, "account", phoneNumber);
					PreferencesUtils.putInt(this, "usertype", userType);
					PreferencesUtils.putString(this, "password", newPwd);
					PreferencesUtils.putBoolean(this, "auto_login", true);
					Intent intent=new Intent(this,LoginActivity.class);
					intent.putExtra("login","login");
					startActivity(intent);
					finish();
					showCustomToast("密码重置成功");
				}else{
					dismissLoadingDialog();
					showCustomToast(repwd.getMassage());
					// On a failed reset the countdown resumes from the remaining value of time.
					mHandler.post(mThread);
				}
			}
		}
	}
	
	/**
	 * Sends the phoneNumber, userType, code and both passwords that onClick captured, so it must
	 * run only after a next-step validation.
	 */
	public void resetPwd(){
		RequestParams params = new RequestParams();
		params.put("userType", userType + "");
		params.put("phone", phoneNumber);
		params.put("code", mCheckCode.getText().toString());
		params.put("pwd", newPwd);
		params.put("repPwd", confirmNewPwd);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.TASK_RESET_PASSWORD);
		MainService.addNewTask(task);
	}
	
	/**
	 * Queues a check of the given number; refresh handles its reply the same way as a code
	 * request.
	 */
	public void checkPhoneNumber(String phone) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.CHECK_PHONE_NUMBER);
		MainService.addNewTask(task);
	}

	/**
	 * Marks the request as a forgot-password code with isForget "1" and includes the current
	 * userType.
	 */
	public void getCheckCode(String phone) {
		RequestParams params = new RequestParams();
		params.put("userType", userType + "");
		params.put("phone", phone);
		params.put("isForget", "1");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_CHECK_CODE_FORGET);
		MainService.addNewTask(task);
	}
	
	/**
	 * Opens a loading dialog that refresh closes on error or on a rejected code, or when the reset
	 * reply arrives.
	 */
	public void checkCode(String code) {
		showLoadingDialog("密码重置中");
		RequestParams params = new RequestParams();
		params.put("code", code);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.CHECK_CODE);
		MainService.addNewTask(task);
		showLogDebug("RegisterActivity:" + params.toString());
	}
}
