/*
 * onCreate builds the views and then calls initData, which loads the saved user type, account,
 * password and auto-login flag, and calls login at once when auto login applies. login checks the
 * inputs and queues a LOGIN task on MainService. refresh handles the reply: on success it stores
 * the user and company in the DAOs, saves the account to preferences and finishes with a result.
 * login copies phone, password and userType into fields, and refresh reads those fields when it
 * saves the account, so refresh relies on login having run first.
 */
package com.calbenex.tongfayongren.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.calbenex.lib.BaseApplication;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.RegexUtils;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.common.SharePreferenceConfig;
import com.calbenex.tongfayongren.entity.UserInfoEntity;
import com.calbenex.tongfayongren.personalcenter.ForgetPwdActivity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * 登录界面：用手机号和密码登录（用户类型默认为开始时选择的类型），
 * 成功后保存账号并返回结果 login=true；开启自动登录时打开即用保存的账号登录
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Request code for the register screen; onActivityResult acts only on results that carry it.
	 */
	private static final int REGISTER = 1;

	private HeaderLayout mHeaderLayout;
	private Spinner mUserType;
	private EditText mAccount;
	private EditText mPassword;
	private CheckBox mAutoLogin;

	/**
	 * Set by login from the inputs and saved by refresh, so they hold what was sent even if the
	 * fields are edited while the request runs.
	 */
	private String phone;
	private String password;
	// 0 个人用户，2 企业用户
	private int userType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.login_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "登录");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mUserType = (Spinner) findViewById(R.id.user_type);
		mAccount = (EditText) findViewById(R.id.account);
		mPassword = (EditText) findViewById(R.id.password);
		mAutoLogin = (CheckBox) findViewById(R.id.auto_login);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.forget_pwd).setOnClickListener(this);
	}

	@Override
	public void initData() {
		mUserType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				getResources().getStringArray(R.array.user_type)));
		// A saved type of 2 selects position 1; 0, any other value or no saved value selects
		// position 0.
		mUserType.setSelection(PreferencesUtils.getInt(this, "usertype", 0) == 2 ? 1 : 0);
		mAccount.setText(PreferencesUtils.getString(this, "account", ""));
		mPassword.setText(PreferencesUtils.getString(this, "password", ""));
		mAutoLogin.setChecked(PreferencesUtils.getBoolean(this, "auto_login", false));
		// Auto login runs only when the saved flag is true and both the account and the password
		// restored above are non-empty; otherwise the user has to press the login button.
		if (mAutoLogin.isChecked() && mAccount.length() > 0 && mPassword.length() > 0) {
			login();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			login();
			break;
		case R.id.register:
			startActivityForResult(new Intent(this, RegisterActivity.class), REGISTER);
			break;
		case R.id.forget_pwd:
			// 重置密码成功后会打开新的登录界面
			startActivity(ForgetPwdActivity.class);
			// The screen closes without calling setResult, so whatever started it for a result
			// gets RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
	}

	private void login() {
		phone = mAccount.getText().toString().trim();
		password = mPassword.getText().toString();
		// Mirrors initData's mapping: spinner position 1 sends userType 2, and every other
		// position sends 0.
		userType = mUserType.getSelectedItemPosition() == 1 ? 2 : 0;
		// The checks run in this order and stop at the first failure with a toast: empty phone,
		// phone rejected by RegexUtils.isMobileNumber, empty password, then no network. Only the
		// phone is trimmed, so spaces in the password are sent as typed.
		if (TextUtils.isEmpty(phone)) {
			showCustomToast(R.string.phone_number_null);
		} else if (!RegexUtils.isMobileNumber(phone)) {
			showCustomToast(R.string.phone_number_error);
		} else if (TextUtils.isEmpty(password)) {
			showCustomToast(R.string.register_password_not_null);
		} else if (!NetStateUtils.hasNetWorkConnection(this)) {
			showCustomToast(R.string.no_network);
		} else {
			// The dialog cannot be cancelled by the user; refresh dismisses it on every reply.
			showLoadingDialogNotCancel("登录中...");
			RequestParams params = new RequestParams();
			params.put("phone", phone);
			params.put("password", password);
			params.put("isThird", "0");
			params.put("userType", userType + "");
			// The task carries this activity and the request parameters, and
			// MainService.addNewTask queues it under the LOGIN id. refresh handles the reply and
			// expects a UserInfoEntity in msg.obj.
			TaskEntity task = new TaskEntity(this);
			task.setTaskObj(params);
			task.setTaskID(RequestTaskConstant.LOGIN);
			MainService.addNewTask(task);
			showLogDebug("LoginActivity:phone=" + phone + ", userType=" + userType);
		}
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		// Dismissed before any check, so every reply, whether it succeeds, fails or is ignored,
		// closes the dialog that login opened.
		dismissLoadingDialog();
		// Any errorCode other than 1000 ends here with a toast. A 300 gets the network message
		// only if the device has no connection at this moment; any other code, or a 300 while
		// online, gets the generic login failure.
		if (msg.errorCode != 1000) {
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
			return;
		}
		// Replies whose what is not 4 are ignored, after the dialog has already been closed.
		if (msg.what != 4) {
			return;
		}
		UserInfoEntity userEntity = (UserInfoEntity) msg.obj;
		// Success needs a non-null reply whose status is the text "200". The session id is set
		// first, then the user and company rows are inserted, and MainApplication's userInfo is
		// replaced by this reply.
		if (userEntity != null && "200".equals(userEntity.getStatus())) {
			BaseApplication.getInstance().setSessionId(userEntity.getSessionId());
			MainApplication.getInstance().getUserInfoDao().insert(userEntity);
			MainApplication.getInstance().getCompanyInfoDao().insert(userEntity.getCompany());
			MainApplication.getInstance().userInfo = userEntity;
			// 保存账号，供会话失效时重新登录和自动登录
			PreferencesUtils.putBoolean(this, SharePreferenceConfig.HAS_ACCOUNT, true);
			PreferencesUtils.putString(this, "account", phone);
			PreferencesUtils.putString(this, "password", password);
			PreferencesUtils.putInt(this, "usertype", userType);
			// 薪资、社保和员工信息查询用保存的身份证号
			PreferencesUtils.putString(this, SharePreferenceConfig.USER_ID_NUMBER, userEntity.getIdCardNum());
			// The checkbox state is saved only on a successful login, so unchecking it before
			// logging in turns auto login off for the next start.
			PreferencesUtils.putBoolean(this, "auto_login", mAutoLogin.isChecked());
			Intent intent = new Intent();
			intent.putExtra("login", true);
			setResult(RESULT_OK, intent);
			finish();
		} else if (userEntity != null && !TextUtils.isEmpty(userEntity.getMassage())) {
			showCustomToast(userEntity.getMassage());
		} else {
			showCustomToast(R.string.login_fail);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功：填入刚注册的账号（注册的是个人用户）
		if (requestCode == REGISTER && resultCode == RESULT_OK) {
			// The account and password are read back from the same preference keys that a
			// successful login writes.
			mUserType.setSelection(0);
			mAccount.setText(PreferencesUtils.getString(this, "account", ""));
			mPassword.setText(PreferencesUtils.getString(this, "password", ""));
		}
	}
}
