/*
 * Shows one job posting as two swipeable pages, job details and company details. It also lets a
 * logged-in user phone the employer, apply with a saved resume, or toggle a saved-job mark. The
 * tab headers and their underline views follow the pager on both tap and swipe, with the
 * unselected tab left enabled. Each action that needs login first opens LoginActivity with its own
 * request code, and onActivityResult replays that action after a RESULT_OK return. The apply
 * request is queued and answered here in refresh. Dialing and the saved-job toggle are handed to
 * JobDetailFragment, which reports the outcome back through changeButton.
 */
package com.calbenex.tongfayongren.activity.findjob;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseFragmentActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.ResumeListAdapter;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.myresume.MyResume;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class JobDetailActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {

	private TextView jobDetail;
	private TextView companyDetail;
	private View l1;
	private View l2;
	private ViewPager mViewPager;

	private List<Fragment> fragmentList;
	private Button phone;
	private JobDetailFragment jobDetailFragment;
	private CompanyDetailFragment companyDetailFragment;
	private HeaderLayout mHeaderLayout;

	private ResumeListAdapter mAdapter;
	private Button apply;
	private BaseDialog mDialog;
	/**
	 * Action kind sent as stype: 0 for phone, 1 for apply, 2 for save. Only kind 1 produces
	 * feedback in refresh.
	 */
	private int mType;
	private List<ResumeEntity> mResumeList;
	private ListView mResumListView;
	/**
	 * Request codes for LoginActivity that tell onActivityResult which action to resume, so the
	 * three values must stay distinct.
	 */
	private static final int DOCOLLECT = 0;
	private static final int CALLPHONE = 1;
	private static final int APPLY = 2;
	private Button collect;
	/**
	 * Local copy of the saved state. changeButton overwrites it, and the collect handlers use it
	 * to choose between add and delete.
	 */
	private boolean isCollect = false;

	private int companyId;
	/**
	 * Job id passed to JobDetailFragment and sent as jobId. initView replaces this default with
	 * the intent's "id" extra, or an empty string when that extra is absent.
	 */
	private String id = "1";

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// Every reply first dismisses the loading dialog. Error code 1000 is the success path; a
		// 300 while offline shows the network message, and any other error shows the login-failure
		// text.
		super.refresh(msg, param);
		dismissLoadingDialog();
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if ((msg.errorCode == 300)
					&& (!NetStateUtils.hasNetWorkConnection(this))) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
		} else {
			switch (msg.what) {
			case RequestTaskConstant.ADD_COLLECTION:
				SimpleResultEntity entity = (SimpleResultEntity) msg.obj;
				if (entity != null) {
					// Only apply replies give feedback here, so a reply to the stype 0 phone
					// record is consumed silently.
					switch (mType) {
					case 1:
						if (entity.getStatus().equals("200")) {
							showCustomToast(getResources().getString(
									R.string.put_resume_success));
							MyResume.setTrue();
						} else {
							showCustomToast(entity.getMassage());
						}
						setResult(RESULT_CANCELED, null);
						break;
					default:
						break;
					}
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
		setContentView(R.layout.activity_job_detail);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		}, "职位详情");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		jobDetail = (TextView) findViewById(R.id.job_detail);
		companyDetail = (TextView) findViewById(R.id.company_detail);
		jobDetail.setOnClickListener(this);
		companyDetail.setOnClickListener(this);
		l1 = findViewById(R.id.l1);
		l2 = findViewById(R.id.l2);
		jobDetail.setEnabled(false);
		companyDetail.setEnabled(true);
		l1.setEnabled(true);
		l2.setEnabled(false);
		mViewPager = (ViewPager) findViewById(R.id.mvp);
		// The launching intent must carry extras, because getExtras() is dereferenced without a
		// null check.
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id", "");
		companyId = bundle.getInt("companyId", 0);
		fragmentList = new ArrayList<Fragment>();
		jobDetailFragment = JobDetailFragment.newInstance(id);
		fragmentList.add(jobDetailFragment);

		// companyId defaults to 0 when missing and is handed to the company page as a string.
		companyDetailFragment = CompanyDetailFragment.newInstance(String.valueOf(companyId));
		fragmentList.add(companyDetailFragment);
		// The adapter serves the fragments in list order, so page 0 is job details and page 1 is
		// company details. onPageSelected and the tab clicks both rely on that order.
		mViewPager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return fragmentList.get(arg0);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// A disabled tab marks the selected one, matching the initial state set above.
				switch (arg0) {
				case 0:
					jobDetail.setEnabled(false);
					companyDetail.setEnabled(true);
					l1.setEnabled(true);
					l2.setEnabled(false);
					break;
				case 1:
					jobDetail.setEnabled(true);
					companyDetail.setEnabled(false);
					l1.setEnabled(false);
					l2.setEnabled(true);
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		apply = (Button) findViewById(R.id.apply_button);
		collect = (Button) findViewById(R.id.collect_button);
		phone = (Button) findViewById(R.id.phone_button);
		apply.setOnClickListener(this);
		collect.setOnClickListener(this);
		phone.setOnClickListener(this);
		// Starts in the unsaved look. JobDetailFragment replaces it with the real state once the
		// job detail loads.
		changeButton(isCollect);
		
		mDialog = new BaseDialog(this);

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		// The network check runs before every click, so even plain tab switches are blocked while
		// offline.
		if (!NetStateUtils.hasNetWorkConnection(this)) {
			showCustomToast("网络连接失败");
			return;
		}
		switch (v.getId()) {
		case R.id.job_detail:
			jobDetail.setEnabled(false);
			companyDetail.setEnabled(true);
			l1.setEnabled(true);
			l2.setEnabled(false);
			mViewPager.setCurrentItem(0, true);
			break;
		case R.id.company_detail:
			jobDetail.setEnabled(true);
			companyDetail.setEnabled(false);
			l1.setEnabled(false);
			l2.setEnabled(true);
			mViewPager.setCurrentItem(1, true);
			break;
		case R.id.phone_button:
			// mType is set before the login detour so that the CALLPHONE branch of
			// onActivityResult sends stype 0.
			mType = 0;
			if (MainApplication.getInstance().isLogin()) {
				jobDetailFragment.call();
			} else {  
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, CALLPHONE);
			}
			break;
		case R.id.apply_button:
			if (MainApplication.getInstance().isLogin()) {
				// The user's resumes come from the local DAO and are kept in mResumeList, so
				// onItemClick can map a row position back to its entity.
				mResumeList = MainApplication.getInstance().getResumeInfoDao()
						.getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
				mAdapter = new ResumeListAdapter(this, mResumeList);
				mType = 1;
				showDialog(mAdapter);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, APPLY);
			}
			break;
		case R.id.collect_button:
			if (MainApplication.getInstance().isLogin()) {
				mResumeList = MainApplication.getInstance().getResumeInfoDao()
						.getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
				mAdapter = new ResumeListAdapter(this, mResumeList);
				mType = 2;
				// Whether to add or delete is decided by the current flag. The flag is flipped as
				// soon as the request is queued, and changeButton later overwrites it with the
				// server's answer on success.
				if (isCollect) {
					jobDetailFragment.deleteCollection();
				} else {
					jobDetailFragment.addCollection();
				}
				isCollect = isCollect ? false : true;

			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, DOCOLLECT);
			}
			break;
		default:
			break;
		}

	}

	private void showDialog(ResumeListAdapter adapter) {
		// Emptiness is checked with a fresh DAO query, not from the adapter. With zero resumes the
		// dialog offers to open MyResume instead of showing a list.
		if (MainApplication.getInstance().getResumeInfoDao()
				.getAllDataByUserId(MainApplication.getInstance().userInfo.getId()).size() == 0) {
			mDialog.setTitle(getResources().getString(R.string.choose_resume));
			mDialog.setMessage(getResources().getString(
					R.string.have_no_resume_and_creat));
			mDialog.setButton1(
					getResources().getString(R.string.cancel),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.dismiss();
						}
					});
			mDialog.setButton2(
					getResources().getString(R.string.affirm),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(MyResume.class);
							mDialog.dismiss();
						}
					});
			mDialog.show();
		} else {
			mDialog.setTitle(getResources().getString(
					R.string.choose_resume));
			// The dialog layout must contain a ListView with id list, which is looked up through
			// the dialog only after the content is set.
			mDialog.setDialogContentView(R.layout.apply_job_dialog);
			mResumListView = (ListView) mDialog.findViewById(R.id.list);
			mResumListView.setOnItemClickListener(this);
			mResumListView.setAdapter(adapter);
			mDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// The loading dialog shown here is dismissed by refresh when the ADD_COLLECTION reply
		// arrives.
		showLoadingDialog(getResources().getString(R.string.waiting));
		addCollection(mResumeList.get(position));
		mDialog.dismiss();
	}

	/**
	 * Called by JobDetailFragment after the detail loads and after a save or unsave succeeds. It
	 * swaps the top drawable and label, then stores the flag.
	 */
	public void changeButton(Boolean collected) {
		if (collected) {
			collect.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.sc_yellow, 0, 0);
			collect.setText("职位已收藏");
		} else {
			collect.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.sc_gray, 0, 0);
			collect.setText("点击收藏");
		}
		isCollect = collected;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK resumes the pending action, and in that case the returned Intent must be
		// non-null with extras. Any other result drops the action.
		if (resultCode == RESULT_OK) {
			data.getExtras().getInt("id");
			data.getExtras().getString("word");
			switch (requestCode) {
			case DOCOLLECT:
				mResumeList = MainApplication.getInstance().getResumeInfoDao()
						.getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
				mAdapter = new ResumeListAdapter(this, mResumeList);
				mType = 2;
				if (isCollect) {
					jobDetailFragment.deleteCollection();
				} else {
					jobDetailFragment.addCollection();
				}
				isCollect = isCollect ? false : true;
				break;
			// After login, the phone path queues a stype 0 record without resume fields and then
			// dials through the fragment. If the detail has not loaded yet, the fragment shows its
			// no-phone toast instead.
			case CALLPHONE:
				addCollection(null);
				jobDetailFragment.call();
				break;
			case APPLY:
				mResumeList = MainApplication.getInstance().getResumeInfoDao()
						.getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
				mAdapter = new ResumeListAdapter(this, mResumeList);
				mType = 1;
				showDialog(mAdapter);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Builds an ADD_COLLECTION request for this job, with stype taken from mType. Resume id, name
	 * and holder are added only when a resume is given. The request is queued on MainService with
	 * this activity passed to TaskEntity, and refresh handles the reply.
	 */
	public void addCollection(ResumeEntity resumeEntity) {
		RequestParams params = new RequestParams();
		params.put("jobId", id);
		params.put("stype", "" + mType);
		if (resumeEntity != null) {
			params.put("resumeId", "" + resumeEntity.getId());
			params.put("resumeName", resumeEntity.getResumeName());
			params.put("resumeUserName", resumeEntity.getName());
		}
		TaskEntity task = new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.ADD_COLLECTION);
		task.setTaskObj(params);
		MainService.addNewTask(task);
		showLogDebug("JobDetailActivity: " + params.toString());
	}

}
