/*
 * Shows the signed-in user's personal center: name, avatar and a set of rows that open other
 * screens, with rows shown or hidden by account type (type 2 is treated as an enterprise account).
 * Logoff and avatar uploads are queued as tasks on MainService, and their replies come back
 * through refresh, keyed by msg.what. Avatar changes go through a chooser dialog, then the gallery
 * or the camera, then onActivityResult, which saves and shows the image before queueing the
 * upload. The shared MainApplication user info feeds the screen and is updated from the task
 * replies.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.ImageUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.LeaveMessageList;
import com.calbenex.tongfayongren.activity.QuestionSurvey;
import com.calbenex.tongfayongren.adapter.SimpleStringAdapter;
import com.calbenex.tongfayongren.common.AppConfig;
import com.calbenex.tongfayongren.entity.HeadPicEntity;
import com.calbenex.tongfayongren.entity.StringEntity;
import com.calbenex.tongfayongren.industrytable.IndustryHomeActivity;
import com.calbenex.tongfayongren.login.ChangePWActivity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.util.UrlComplete;
import com.calbenex.tongfayongren.view.CircleImageView;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.SimpleListDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * 个人中心
 *
 */
public class PersonalCenter extends BaseActivity {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: 0 and 1 name
	 * the avatar source, and 2 marks a return from the profile editor.
	 */
	protected static final int FROMALBUM = 0;
	protected static final int FROMCAMERA = 1;
	protected static final int EDITUSERINFO = 2;
	//头标题
	private TextView mUsersName, mEditUserInfoButton;
	private CircleImageView mHeadPic;
	/*功能参数*/
	private RelativeLayout beLooked, mApply, mCollection, industryTable;
	private RelativeLayout mQuestion, mQuestionSurvey, mLeaveMessage;
	/*消息参数*/
	private RelativeLayout mNotice, mPush, mAbout;
	//头像对话框
	private SimpleStringAdapter adapter;
	private BaseDialog mDialog;
	private SimpleListDialog mSimpleListDialog;
	private HeaderLayout mHeaderLayout;
	private DisplayImageOptions options;

	/**
	 * 是否为公司视图
	 */
	private boolean isCompany;

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.LOGOFF:
				// Clearing the flag lets the header's logoff button send a new request whether or
				// not this one succeeded.
				hasLogoff = false;
				showLoadingDialogNotCancel("正在注销，请稍等...");
				// The logoff task reports the server status as a string, and only "200" counts as
				// done. After that the cached user is dropped, auto login is turned off so the
				// next start shows the login screen, and this screen closes.
				if (((String) msg.obj).equals("200")) {
					showCustomToast(getResources().getString(R.string.logoff_success));
					MainApplication.getInstance().userInfo = null;
					PreferencesUtils.putBoolean(PersonalCenter.this, "auto_login", false);
					startActivity(LoginActivity.class);
					finish();
				} else {
					dismissLoadingDialog();
					showCustomToast(getResources().getString(R.string.logoff_fail));
				}
				break;
			case RequestTaskConstant.UPLOAD_USER_HEAD_PIC:
				// A null entity means no new picture path came back. Otherwise the stored user
				// gets the new path, and the avatar is reloaded from its server URL, replacing the
				// local preview set in onActivityResult.
				HeadPicEntity headPicEntity = (HeadPicEntity) msg.obj;
				if (headPicEntity != null) {
					MainApplication.getInstance().userInfo.setHeadPic(headPicEntity.getHeadPic());
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(UrlComplete.ImageUrl(headPicEntity.getHeadPic()), mHeadPic,
									AppConfig.getCommonImageViewOptionsNotScale());
					showCustomToast(getResources().getString(R.string.set_success));
				} else {
					showCustomToast(getResources().getString(R.string.set_fail));
				}
				break;
			default:
				break;
			}
		} else {
			// Code 300 with no connection is shown as a network error; every other failure falls
			// back to the generic failure text.
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
			// Reset here too, so a failed logoff does not leave the logoff button blocked.
			if (msg.what == RequestTaskConstant.LOGOFF) {
				hasLogoff = false;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The adapter is created before the layout so the avatar dialog can reuse it. initView
		// must run before initData, because initData writes into the views that initView looks up.
		super.onCreate(savedInstanceState);
		adapter = new SimpleStringAdapter(this);
		setContentView(R.layout.personcenter);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		isCompany = getIntent().getBooleanExtra("isCompany", false);
		mUsersName = (TextView) findViewById(R.id.usersname);
		mHeadPic = (CircleImageView) findViewById(R.id.headPic);
		mHeadPic.setOnClickListener(this);

		mEditUserInfoButton = (TextView) findViewById(R.id.edit_user_info);
		mEditUserInfoButton.setOnClickListener(this);
		industryTable = (RelativeLayout) findViewById(R.id.industry_table);
		// Only user type 2, the enterprise account, gets the industry table row and its click
		// handler.
		if (MainApplication.getInstance().userInfo.getUserType() == 2) {
			industryTable.setVisibility(View.VISIBLE);
			industryTable.setOnClickListener(this);
		} else {
			industryTable.setVisibility(View.GONE);
		}

		beLooked = (RelativeLayout) findViewById(R.id.wholook);
		beLooked.setOnClickListener(this);

		mApply = (RelativeLayout) findViewById(R.id.apply_record);
		mApply.setOnClickListener(this);

		mCollection = (RelativeLayout) findViewById(R.id.mycollection);
		mCollection.setOnClickListener(this);

		mQuestion = (RelativeLayout) findViewById(R.id.myquestion);
		mQuestion.setOnClickListener(this);

		mNotice = (RelativeLayout) findViewById(R.id.messagenotice);
		mNotice.setOnClickListener(this);

		mPush = (RelativeLayout) findViewById(R.id.messagepush);
		mPush.setOnClickListener(this);

		mAbout = (RelativeLayout) findViewById(R.id.aboutapp);
		mAbout.setOnClickListener(this);

		// 问卷调查
		mQuestionSurvey = (RelativeLayout) findViewById(R.id.myquestion_survey);
		mQuestionSurvey.setOnClickListener(this);

		// 消息留言
		mLeaveMessage = (RelativeLayout) findViewById(R.id.personcenter_leavemessage);
		mLeaveMessage.setOnClickListener(this);

		options = ((MainApplication) getApplicationContext()).options;

		// When logged in, the job-seeker rows (who viewed me, applications, collection) are hidden
		// for type 2 and shown for everyone else.
		if (MainApplication.getInstance().isLogin()) {
			setCompanyView(MainApplication.getInstance().userInfo.getUserType() == 2 ? true : false);
		}

	}

	@Override
	public void initData() {
		// The right header button logs off. hasLogoff blocks repeat taps until refresh gets the
		// LOGOFF reply, and loginOut also sends a direct logout request whose reply only closes
		// the loading dialog.
		mHeaderLayout.initLeftTextMiddleTextRightOnlyText(getResources().getString(R.string.back),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}, getResources().getString(R.string.personalcenter), getResources().getString(R.string.logoff),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!hasLogoff) {
							logoff();
							loginOut();
						}
					}
				});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		// Name and avatar are read from the cached user info, so userInfo must already be set when
		// this screen opens.
		mUsersName.setText(MainApplication.getInstance().userInfo.getUserName());
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(UrlComplete.ImageUrl(MainApplication.getInstance().userInfo.getHeadPic()), mHeadPic,
						AppConfig.getCommonImageViewOptionsNotScale());
		if (MainApplication.getInstance().userInfo.getUserType() == 2) {// 如果为企业用户
			mEditUserInfoButton.setText("修改密码");
		}
	}

	/**
	 * True from the moment a LOGOFF task is queued until its reply, success or failure, reaches
	 * refresh.
	 */
	private boolean hasLogoff = false;

	/**
	 * Queues a LOGOFF task with empty parameters on MainService; the result arrives later through
	 * refresh.
	 */
	protected void logoff() {
		RequestParams params = new RequestParams();
		PreferencesUtils.putBoolean(PersonalCenter.this, "false", false);
		PreferencesUtils.putBoolean(PersonalCenter.this, "false", false);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.LOGOFF);
		MainService.addNewTask(task);
		showLogDebug("PersonalCenter: " + params.toString());
		hasLogoff = true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.headPic:
			// The chooser is rebuilt on each tap, and any earlier one is dismissed first. Item 0
			// opens the gallery picker and item 1 the camera, and each returns through
			// onActivityResult with its own request code.
			if (mSimpleListDialog != null) {
				mSimpleListDialog.dismiss();
			}
			mSimpleListDialog = new SimpleListDialog(this);
			adapter.clear();
			adapter.add(0, new StringEntity("选取相册图片"));
			adapter.add(1, new StringEntity("现在拍摄"));
			mSimpleListDialog.setTitle("设置头像");
			mSimpleListDialog.setTitleLineVisibility(View.GONE);
			mSimpleListDialog.setAdapter(adapter);
			mSimpleListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {

				@Override
				public void onItemClick(int position) {
					Intent intent;
					if (position == 0) {
						intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, FROMALBUM);
					} else {
						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, FROMCAMERA);
					}
				}
			});
			mSimpleListDialog.show();
			break;
		case R.id.edit_user_info:
			// Enterprise users only get the password change screen. Others open the profile editor
			// for a result, so the name can be refreshed when they return.
			if (MainApplication.getInstance().userInfo.getUserType() == 2) {// 如果为企业用户，显示修改密码
				startActivity(ChangePWActivity.class);
			} else {
				intent = new Intent(this, EditUserInfoActivity.class);
				startActivityForResult(intent, EDITUSERINFO);
			}
			break;
		case R.id.wholook:
			startActivity(WhoLookMe.class);
			break;
		case R.id.apply_record:
			startActivity(ApplyRecord.class);
			break;
		case R.id.mycollection:
			startActivity(MyCollection.class);
			break;
		case R.id.myquestion:
			startActivity(MyQuestion.class);
			break;
		case R.id.myquestion_survey:
			startActivity(QuestionSurvey.class);
			break;
		case R.id.personcenter_leavemessage:
			startActivity(LeaveMessageList.class);
			break;
		case R.id.industry_table:
			startActivity(IndustryHomeActivity.class);
			break;
		case R.id.messagenotice:
			startActivity(MessageNotice.class);
			break;
		case R.id.messagepush:
			startActivity(MessagePush.class);
			break;
		case R.id.aboutapp:
			startActivity(AboutApp.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the file as the picUpLoad field of an UPLOAD_USER_HEAD_PIC task. If the file cannot be
	 * opened, the exception is only printed and nothing is queued, so no reply reaches refresh.
	 */
	private void upLoadHeadPic(String filepath) {
		RequestParams params = new RequestParams();
		try {
			params.put("picUpLoad", new File(filepath));
			TaskEntity task = new TaskEntity(this);
			task.setTaskObj(params);
			task.setTaskID(RequestTaskConstant.UPLOAD_USER_HEAD_PIC);
			MainService.addNewTask(task);
			showLogDebug("CreateResumeActivity:" + params.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap Bmp;
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case FROMALBUM:
			FileOutputStream fos = null;
			// The gallery branch goes by whether data came back rather than by the result code;
			// with no data, nothing is saved or uploaded.
			if (data != null) {
				try {
					Bmp = ImageUtils
							.zoomBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()), 100,
									100);

					File path = new File(MainApplication.mImagePath);
					String filepath = MainApplication.mImagePath + "/head_picture.png";
					File file = new File(filepath);
					// The directory and file are created first so that FileOutputStream can open
					// the path.
					if (!path.exists()) {
						path.mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}
					fos = new FileOutputStream(file);
					if (fos != null) {
						Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
						fos.flush();
						fos.close();
						mHeadPic.setImageBitmap(Bmp);
					}
					upLoadHeadPic(filepath);
				} catch (Exception e) {
					e.printStackTrace();
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
					}
					showCustomToast(R.string.set_fail);
				}
			}
			break;
		case FROMCAMERA:
			FileOutputStream fos2 = null;
			try {
				if (resultCode == Activity.RESULT_OK) {
					// The camera branch needs RESULT_OK and mounted external storage, and it reads
					// the Bitmap that the camera returns under the "data" extra.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

						Bmp = ImageUtils.zoomBitmap((Bitmap) data.getExtras().get("data"), 100, 100);
						File path = new File(MainApplication.mImagePath);
						String filepath = MainApplication.mImagePath + "/head_picture.png";
						File file = new File(filepath);
						if (!path.exists()) {
							path.mkdirs();
						}
						if (!file.exists()) {
							file.createNewFile();
						}
						fos2 = new FileOutputStream(file);
						if (fos2 != null) {
							Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos2);
							fos2.flush();
							fos2.close();
							mHeadPic.setImageBitmap(Bmp);
						}
						upLoadHeadPic(filepath);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (fos2 != null) {
					try {
						fos2.close();
					} catch (IOException ignored) {
					}
				}
				showCustomToast(R.string.set_fail);
			}
			break;
		case EDITUSERINFO:
			// Result code 100 from the editor means the name changed; the new name is read from
			// the shared user info.
			if (resultCode == 100) {
				mUsersName.setText(MainApplication.getInstance().userInfo.getUserName());
			}
			break;
		default:
			break;
		}
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * 设定公司视图
	 * 
	 * @param isCompany
	 */
	private void setCompanyView(boolean isCompany) {
		// Company accounts hide the three job-seeker rows, and all other accounts show them.
		if (isCompany) {
			beLooked.setVisibility(View.GONE);
			mApply.setVisibility(View.GONE);
			mCollection.setVisibility(View.GONE);
		} else {
			beLooked.setVisibility(View.VISIBLE);
			mApply.setVisibility(View.VISIBLE);
			mCollection.setVisibility(View.VISIBLE);
		}
	}

	private void loginOut() {
		// Sends a GET logout request tagged with this activity. The response body is ignored
		// because parseNetworkResponse returns null; success only closes the loading dialog, and
		// an error shows the failure toast.
		OkHttpUtils.get().tag(this).url("http://203.0.113.10:8254/gjyr//base/m/logout.html").build()
				.execute(new Callback() {
					@Override
					public void onResponse(Object o, int i) {
						dismissLoadingDialog();
					}

					@Override
					public Object parseNetworkResponse(Response response, int i) throws Exception {
						return null;
					}

					@Override
					public void onError(Call call, Exception e, int i) {
						showCustomToast(R.string.login_fail);
					}
				});
	}
}
