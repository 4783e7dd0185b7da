/*
 * Lets the user edit their name and ID card number and open staff info, password change and
 * contract entries. Each field is edited in a dialog. The name dialog only changes the text on
 * screen, while the ID dialog also writes userInfo and its database at once, and both set
 * isChanged. saveChanges checks the ID length and sends an UPDATE_IDCARD task, and it sends an
 * UPDATE_USERNAME task only when the shown name differs from userInfo. refresh handles the
 * replies: on success it commits the name, or stores the ID in the "user_id_number" preference.
 * Both the back key and the header's back button go through checkBeforeFinish.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.login.ChangePWActivity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class EditUserInfoActivity extends BaseActivity {
	private HeaderLayout mHeaderLayout;

	private TextView mUserName;
	private TextView mIDCardText;

	/**
	 * One dialog field is shared by every popup. Each method that builds a popup dismisses the
	 * previous one before replacing it.
	 */
	private Dialog dialog;

	private RelativeLayout idCardRl;
	private RelativeLayout nameRl;
	private RelativeLayout infoRl;
	private LinearLayout changePW;
	private LinearLayout viewInfo;
	private RelativeLayout passwdRl;
	private RelativeLayout contractRl;

	private ImageView mNameDelete;
	private ImageView mIDNumDelete;
	private String userName;

	/**
	 * Set when either edit dialog is confirmed. It decides whether leaving asks for confirmation,
	 * and whether saveChanges returns result 100 or 0.
	 */
	private boolean isChanged = false;
	/**
	 * Outcome of the last saveChanges call, read by the confirm button in saveData.
	 */
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_info);
		Log.d("haha","idcardNum=="+MainApplication.getInstance().userInfo.getIdCardNum());
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		idCardRl = (RelativeLayout) findViewById(R.id.id_card);
		idCardRl.setOnClickListener(this);
		nameRl = (RelativeLayout) findViewById(R.id.name_edit);
		nameRl.setOnClickListener(this);
		infoRl = (RelativeLayout) findViewById(R.id.view_my_information);
		infoRl.setOnClickListener(this);
		passwdRl = (RelativeLayout) findViewById(R.id.change_pw_layout);
		passwdRl.setOnClickListener(this);
		contractRl = (RelativeLayout) findViewById(R.id.contract_information);
		contractRl.setOnClickListener(this);

		mIDCardText = (TextView) findViewById(R.id.identity_card_number);
		mIDCardText.setClickable(false);
		mUserName = (TextView) findViewById(R.id.user_name);
	}

	@Override
	public void initData() {
		mHeaderLayout.initLeftTextMiddleTextRightText(getResources()
				.getString(R.string.back), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkBeforeFinish();
			}
		}, getResources().getString(R.string.edit_user_info), getResources()
				.getString(R.string.save), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveChanges();
			}
		});

		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		// Both fields start from userInfo, so they show the last stored values, not unsaved edits.
		mIDCardText.setText(MainApplication.getInstance().userInfo
				.getIdCardNum());

		mUserName.setText(MainApplication.getInstance().userInfo.getUserName());

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.id_card:
			showIdCardDialog();

			break;
		case R.id.name_edit:
			showNameDialog();
			break;
		case R.id.view_my_information:

			// This checks the saved preference, not userInfo. The ID has to have gone through
			// saveChanges before staff info can be viewed.
			if (PreferencesUtils.getString(EditUserInfoActivity.this,
					"user_id_number", "").length() == 0) {
				showCustomToast("请填写身份证号码并保存");
			} else {
				startActivity(MyStaffInfoActivity.class);
			}
			break;
		case R.id.change_pw_layout:
			startActivity(ChangePWActivity.class);
			break;
		case R.id.contract_information:
			showCustomToast("后台暂无数据");
			break;
		default:
			break;
		}

	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// 1000 means success. Code 300 while offline shows the network error. Any other failure,
		// for either request, shows the login_fail text.
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(EditUserInfoActivity.this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
		} else {
			SimpleResultEntity entity;
			switch (msg.what) {
			case RequestTaskConstant.UPDATE_USERNAME:
				SimpleResultEntity result = (SimpleResultEntity) msg.obj;
				if (result != null) {
					// Status "200" commits the name that saveChanges kept in userName to userInfo
					// and the database, returns 100 and closes the screen. Status "300" means the
					// name is taken, so the screen stays open. Any other status does nothing.
					if (result.getStatus().equals("200")) {
						MainApplication.getInstance().userInfo
								.setUserName(userName);
						MainApplication.getInstance().getUserInfoDao()
								.update(MainApplication.getInstance().userInfo);
						Log.d("123123", "厉害");
						setResult(100);
						finish();
					} else if (result.getStatus().equals("300")) {
						showCustomToast("该昵称已存在");
					}
				}
				break;
			case RequestTaskConstant.UPDATE_IDCARD:
				dismissLoadingDialog();
				entity = (SimpleResultEntity) msg.obj;
				if (entity != null) {
					if (entity.getStatus().equals("200")) {
						// The preference gets the untrimmed text while userInfo gets the trimmed
						// text. This preference is what gates the staff-info entry. A successful
						// ID reply does not close the screen; closing happens in saveChanges or in
						// the name branch.
						PreferencesUtils.putString(EditUserInfoActivity.this,
								"user_id_number", mIDCardText.getText()
										.toString());
						MainApplication.getInstance().userInfo
								.setIdCardNum(mIDCardText.getText().toString()
										.trim());
						MainApplication.getInstance().getUserInfoDao()
								.update(MainApplication.getInstance().userInfo);
						Log.d("haha","idcardNum=="+MainApplication.getInstance().userInfo.getIdCardNum());
					}
				}
				break;
			default:
				break;
			}
		}

	}

	public void showIdCardDialog() {
		
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(EditUserInfoActivity.this, R.style.mydialog);
		View v = LayoutInflater.from(EditUserInfoActivity.this).inflate(
				R.layout.dialog_id_card, null); // 得到加载view
		dialog.setContentView(v);
		Button cancel = (Button) v.findViewById(R.id.cancel);
		Button right = (Button) v.findViewById(R.id.right);
		final EditText idCardInput = (EditText) v.findViewById(R.id.edit);
		final EditText idCardConfirmInput = (EditText) v.findViewById(R.id.edit1);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ID is accepted only if it is non-empty, passes CheckUtils.isIdentityCard and
				// matches the confirmation field after trimming both.
				if (!TextUtils.isEmpty(idCardInput.getText().toString().trim())) {
					boolean isRight = CheckUtils.isIdentityCard(idCardInput);
					if (isRight) {
						if (!TextUtils.equals(idCardInput.getText().toString()
								.trim(), idCardConfirmInput.getText().toString()
								.trim())) {
							showCustomToast("两次身份证号码不一致");
						} else {
							mIDCardText.setText(idCardInput.getText().toString()
									.trim());
							// Unlike the name, the ID is written to userInfo and the database
							// here, before any server call. setResult(100) marks the edit for the
							// caller.
							MainApplication.getInstance().userInfo
									.setIdCardNum(idCardInput.getText()
											.toString().trim());
							MainApplication.getInstance().getUserInfoDao()
									.update(MainApplication.getInstance().userInfo);
							dialog.dismiss();
							isChanged = true;
							setResult(100);
						}
					}
				} else {
					showCustomToast("不能为空");
				}
			}
		});

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog is 85% of the screen width, so on a 1080 px screen it is 918 px wide.
		params.width = (int) (mScreenWidth * 0.85);

		dialog.getWindow().setAttributes(params);
		// The dialog is shown only when no ID is on record. Once an ID is stored, tapping the row
		// builds the dialog but does not show it, so the ID cannot be changed from here.
		if(MainApplication.getInstance().userInfo.getIdCardNum().equals("")){
			dialog.show();
		}
		
	}

	public void showNameDialog() {

		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(EditUserInfoActivity.this, R.style.mydialog);
		View v = LayoutInflater.from(EditUserInfoActivity.this).inflate(
				R.layout.dialog_name_edit, null); // 得到加载view
		dialog.setContentView(v);
		Button cancel = (Button) v.findViewById(R.id.cancel);
		Button right = (Button) v.findViewById(R.id.right);
		final EditText nameDialog = (EditText) v.findViewById(R.id.edit);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The new name is only shown here. It reaches the server and userInfo only through
				// saveChanges.
				if (!TextUtils.isEmpty(nameDialog.getText().toString().trim())) {
					mUserName.setText(nameDialog.getText().toString().trim());
					dialog.dismiss();
					// Marks the edit so that leaving the screen asks before discarding it.
					isChanged = true;
				} else {
					showCustomToast("不能为空");
				}
			}
		});

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (mScreenWidth * 0.85);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is always consumed, so the system does not finish the activity without the
		// unsaved-edit check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkBeforeFinish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private void checkBeforeFinish() {
		// With no edits the screen closes directly. Otherwise cancel discards the edits and
		// finishes, and confirm runs saveChanges, which may itself finish.
		if (isChanged) {
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = new Dialog(EditUserInfoActivity.this, R.style.mydialog);
			View view = LayoutInflater.from(EditUserInfoActivity.this).inflate(
					R.layout.dialog_alert_layout, null);
			dialog.setContentView(view);
			TextView alert_text = (TextView) view
					.findViewById(R.id.alert_text);
			alert_text.setText(R.string.affirm_save_edit);

			Button cancel = (Button) view.findViewById(R.id.cancel);
			Button affirm = (Button) view.findViewById(R.id.right);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel drops the edits by finishing without sending anything. The name edit
					// was only on screen, so it is lost.
					finish();
					dialog.dismiss();
				}
			});
			affirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					saveChanges();
					dialog.dismiss();
				}
			});
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			params.width = (int) (mScreenWidth * 0.85);
			dialog.getWindow().setAttributes(params);
			dialog.show();
		} else {
			finish();
		}
	}

	/**
	 * Builds a save prompt. Cancel closes the prompt and finishes the screen, and confirm closes
	 * the prompt only if flag is true.
	 */
	private void saveData() {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(EditUserInfoActivity.this, R.style.mydialog);
		View v = LayoutInflater.from(EditUserInfoActivity.this).inflate(
				R.layout.dialog_save_userinfo, null); // 得到加载view
		dialog.setContentView(v);
		final Button cancel = (Button) v.findViewById(R.id.cancel);
		Button right = (Button) v.findViewById(R.id.right);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes only if the last saveChanges call succeeded.
				if (flag) {
					dialog.dismiss();
				}
			}
		});
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (mScreenWidth * 0.85);
		dialog.getWindow().setAttributes(params);
		dialog.show();

	}

	/**
	 * Returns false and keeps the screen open when the ID text is empty or its length is neither
	 * 15 nor 18 (for example, 16 characters fails). Otherwise it returns true after sending the
	 * ID, and then either sends the name or finishes.
	 */
	private boolean saveChanges() {
		flag = true;
		// The lengths are measured on the untrimmed text.
		if (mIDCardText.getText().toString().length() > 0) {
			if (mIDCardText.getText().toString().length() != 15
					&& mIDCardText.getText().toString().length() != 18) {
				showCustomToast("身份证号码有误");
				flag = false;
			} else {
				// The ID is sent whenever its length is valid, whether or not it was edited.
				saveIdCard(mIDCardText.getText().toString());
				if (!MainApplication.getInstance().userInfo.getUserName()
						.equals(mUserName.getText().toString())) {
					userName = mUserName.getText().toString();
					// The screen stays open until refresh receives status "200" for this name.
					updateUserName(userName);
				} else {
					// When the name is unchanged the screen closes at once, without waiting for
					// the ID reply. The result is 100 if anything was edited and 0 otherwise.
					setResult(isChanged ? 100 : 0, null);
					finish();
				}
				flag = true;
			}

		}

		else {
			showCustomToast(R.string.infomation_incompletion);
			flag = false;
		}
		return flag;

	}

	private void saveIdCard(String idCardNum) {
		// No loading dialog is shown for this request, unlike updateUserName.
		RequestParams params = new RequestParams();
		params.put("idCardNum", idCardNum);
		TaskEntity task = new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.UPDATE_IDCARD);
		task.setTaskObj(params);
		Log.d("Calbenex_BaseActivity", "params=" + params.toString());
		MainService.addNewTask(task);
	}

	/**
	 * 修改姓名
	 */
	public void updateUserName(String userName) {
		// The loading dialog is dismissed in refresh when the reply arrives.
		showLoadingDialog(getResources().getString(R.string.uploading));
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		TaskEntity task = new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.UPDATE_USERNAME);
		task.setTaskObj(params);
		Log.d("Calbenex_BaseActivity", "params=" + params.toString());
		MainService.addNewTask(task);

	}
}
