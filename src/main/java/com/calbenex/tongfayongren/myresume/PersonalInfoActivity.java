/*
 * Lets the user view and edit the personal-info part of a resume and save it locally and to the
 * server. initData takes a ResumeEntity out of MainApplication.store by the intent's "key" and
 * edits a copy of it. Each picker row either opens ItemListActivity straight away or first queues
 * a MainService task, whose reply reaches refresh and then opens ItemListActivity. The chosen
 * index comes back in onActivityResult, which looks it up in the last list in the static
 * ItemListContants.mItemList, so that list must hold exactly the list the picker showed. Save
 * validates the form, copies it into the stored entity, writes the DAO, queues the upload and
 * finishes.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.TimeUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.entity.AnnualSalaryEntity;
import com.calbenex.tongfayongren.entity.CertificateTypeEntity;
import com.calbenex.tongfayongren.entity.DegreeEntity;
import com.calbenex.tongfayongren.entity.JobStatusEntity;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ProvinceEntity;
import com.calbenex.tongfayongren.entity.RegionEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.YearLimitEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class PersonalInfoActivity extends BaseActivity {
	private HeaderLayout mHeaderLayout;
	private EditText mName;
	private ImageView mClearName;
	private RelativeLayout mGender;
	private TextView mGenderText;
	private RelativeLayout mBirthday;
	private TextView mBirthText;
	private RelativeLayout mPhoneLocation;
	private TextView mPhoneLocationText;
	private EditText mPhoneNumber;
	private ImageView mClearPhoneNumber;
	private RelativeLayout mDegree;
	private TextView mDegreeText;
	private RelativeLayout mProfessionState;
	private TextView mProfessionStateText;
	private RelativeLayout mWorkYearNumber;
	private TextView mWorkYearNumberText;
	private RelativeLayout mAnnualSalary;
	private TextView mAnnualSalaryText;
	private RelativeLayout mCertificateType;
	private TextView mCertificateTypeText;
	private EditText mIdentityCardNumber;
	private ImageView mClearIdentityCardNumber;
	private RelativeLayout mResidence;
	private TextView mResidenceText;
	private RelativeLayout mAddress;
	private TextView mAddressText;
	private DatePickerDialog mDialog;

	/**
	 * Entity taken from the shared store; it only receives the edited values once Save passes
	 * validation, and it is what refresh updates with the server id after upload.
	 */
	private ResumeEntity mResultResumeEntity;
	/**
	 * Working copy that every picker and the date dialog write into, so cancelled edits never
	 * touch mResultResumeEntity.
	 */
	private ResumeEntity mResumeEntity;
	/**
	 * True when the loaded resume has an empty name, i.e. no personal info yet; Save then stores
	 * it with insertForTemp instead of insert.
	 */
	private boolean isCreate;

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			switch (msg.errorCode) {
			// With no network a 300 error shows net_error; with a network it falls through to
			// default and shows login_fail.
			case 300:
				if (!NetStateUtils.hasNetWorkConnection(this)) {
					showCustomToast(R.string.net_error);
					break;
				}
			default:
				showCustomToast(R.string.login_fail);
				break;
			}
			return;
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Emptied before every reply so the one list added below is the only entry, matching
			// the size()-1 lookup in onActivityResult; this also runs for UPLOAD_RESUME.
			ItemListContants.mItemList.clear();
			switch (msg.what) {
			// Each list reply stores its list and opens ItemListActivity with a request code that
			// onActivityResult maps back to a field: 3 years, 4 salary, 5 certificate, 2 job
			// status, 10 degree.
			case RequestTaskConstant.GET_YEAR_LIMIT:
				List<YearLimitEntity> listYearLimit = (List<YearLimitEntity>) msg.obj;
				if (listYearLimit != null) {
					ItemListContants.mItemList.add(listYearLimit);
					bundle.putInt("type", ItemListContants.GET_YEAR_LIMIT);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					startActivityForResult(intent, 3);
				}
				break;
			case RequestTaskConstant.GET_ANNUAL_SALARY:
				List<AnnualSalaryEntity> listAnnualSalary = (List<AnnualSalaryEntity>) msg.obj;
				if (listAnnualSalary != null) {
					ItemListContants.mItemList.add(listAnnualSalary);
					bundle.putInt("type", ItemListContants.GET_ANNUAL_SALARY);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					startActivityForResult(intent, 4);
				}
				break;
			case RequestTaskConstant.GET_CERTIFICATE_TYPE:
				List<CertificateTypeEntity> listCertificateType = (List<CertificateTypeEntity>) msg.obj;
				if (listCertificateType != null) {
					ItemListContants.mItemList.add(listCertificateType);
					bundle.putInt("type", ItemListContants.GET_CERTIFICATE_TYPE);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					startActivityForResult(intent, 5);
				}
				break;
			case RequestTaskConstant.GET_PROVINCE:
				List<ProvinceEntity> listProvince = (List<ProvinceEntity>) msg.obj;
				if (listProvince != null) {
					ItemListContants.mItemList.add(listProvince);
					bundle.putInt("type", ItemListContants.GET_PROVINCE);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					// The request code is taken from msg.arg1 rather than a constant, because
					// province lists serve both residence (8) and address (9); getResidence passes
					// that choice in the task parameter map.
					startActivityForResult(intent, msg.arg1);
				}
				break;
			case RequestTaskConstant.UPLOAD_RESUME:
				PostBackEntity resumeBack = (PostBackEntity) msg.obj;
				if (resumeBack != null) {
					// Fills in the server-assigned id and refresh time and the current user before
					// the entity is written back locally.
					mResultResumeEntity.setId(resumeBack.getId());
					mResultResumeEntity.setFreshTime(resumeBack
							.getRefresh_time());
					mResultResumeEntity.setUserId(MainApplication.getInstance().userInfo
							.getId());
					// A negative arg1 names a locally stored row, which is removed before the
					// entity is inserted again with its server id.
					if (msg.arg1 < 0) {
						MainApplication.getInstance().getResumeInfoDao()
								.deleteById(msg.arg1);
					}
					MainApplication.getInstance().getResumeInfoDao()
							.insert(mResultResumeEntity);
				}
				break;
			case RequestTaskConstant.GET_JOB_STATUS:
				List<JobStatusEntity> listJobStatus = (List<JobStatusEntity>) msg.obj;
				if (listJobStatus != null) {
					ItemListContants.mItemList.add(listJobStatus);
					bundle.putInt("type", ItemListContants.GET_PROFESSIONSTATE);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					startActivityForResult(intent, 2);
				}
				break;
			case RequestTaskConstant.GET_DEGREES:
				List<DegreeEntity> listDegree = (List<DegreeEntity>) msg.obj;
				if (listDegree != null) {
					ItemListContants.mItemList.add(listDegree);
					bundle.putInt("type", ItemListContants.GET_DEGREES);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					startActivityForResult(intent, 10);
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
		setContentView(R.layout.activity_personal_info);
		initView();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			MainApplication.getInstance().store.put(bundle.getString("key"), mResultResumeEntity);
		}
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mName = (EditText) findViewById(R.id.name);
		mClearName = (ImageView) findViewById(R.id.clear_name);
		mClearName.setOnClickListener(this);
		mGender = (RelativeLayout) findViewById(R.id.gender_label);
		mGender.setOnClickListener(this);
		mGenderText = (TextView) findViewById(R.id.gender_text);
		mBirthday = (RelativeLayout) findViewById(R.id.birthday_label);
		mBirthday.setOnClickListener(this);
		mBirthText = (TextView) findViewById(R.id.birth_text);
		mPhoneLocation = (RelativeLayout) findViewById(R.id.phone_location_label);
		mPhoneLocation.setOnClickListener(this);
		mPhoneLocationText = (TextView) findViewById(R.id.phone_location_text);
		mPhoneNumber = (EditText) findViewById(R.id.phone_number);
		mClearPhoneNumber = (ImageView) findViewById(R.id.clear_phone_number);
		mClearPhoneNumber.setOnClickListener(this);
		mDegree = (RelativeLayout) findViewById(R.id.degree_label);
		mDegree.setOnClickListener(this);
		mDegreeText = (TextView) findViewById(R.id.degree_text);
		mProfessionState = (RelativeLayout) findViewById(R.id.profession_state);
		mProfessionState.setOnClickListener(this);
		mProfessionStateText = (TextView) findViewById(R.id.profession_state_text);
		mWorkYearNumber = (RelativeLayout) findViewById(R.id.work_year_number);
		mWorkYearNumber.setOnClickListener(this);
		mWorkYearNumberText = (TextView) findViewById(R.id.work_year_number_text);
		mAnnualSalary = (RelativeLayout) findViewById(R.id.annual_salary);
		mAnnualSalary.setOnClickListener(this);
		mAnnualSalaryText = (TextView) findViewById(R.id.annual_salary_text);
		mCertificateType = (RelativeLayout) findViewById(R.id.certificate_type);
		mCertificateType.setOnClickListener(this);
		mCertificateTypeText = (TextView) findViewById(R.id.certificate_type_text);
		mIdentityCardNumber = (EditText) findViewById(R.id.identity_card_number);
		mClearIdentityCardNumber = (ImageView) findViewById(R.id.clear_identity_card_number);
		mClearIdentityCardNumber.setOnClickListener(this);
		mResidence = (RelativeLayout) findViewById(R.id.residence);
		mResidence.setOnClickListener(this);
		mResidenceText = (TextView) findViewById(R.id.residence_text);
		mAddress = (RelativeLayout) findViewById(R.id.address_label);
		mAddress.setOnClickListener(this);
		mAddressText = (TextView) findViewById(R.id.address_text);
		// One date dialog is created here, starting at the current time, and reused each time the
		// birthday row is tapped; its buttons are set again on each tap.
		mDialog = new DatePickerDialog(this, Calendar.getInstance());
	}

	@Override
	public void initData() {
		mHeaderLayout.initLeftTextMiddleTextRightText(getResources()
				.getString(R.string.back), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, getResources().getString(R.string.personal_info), getResources()
				.getString(R.string.save), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save requires a network connection, since the resume is uploaded right after
				// being stored locally.
				if (NetStateUtils.hasNetWorkConnection(MainApplication.getInstance())) {
					// Text fields are read only at save time, trimmed, so typed values reach the
					// entity only here while pickers write into it immediately.
					mResumeEntity.setName(mName.getText().toString().trim());
					mResumeEntity.setPhone(mPhoneNumber.getText().toString()
							.trim());
					mResumeEntity.setIdNumber(mIdentityCardNumber.getText()
							.toString().trim());
					// Checks run in order and stop at the first failure: empty phone, then phone
					// format, then CheckUtils.isResumeLegal on the whole entity.
					if (mResumeEntity.getPhone().length() == 0) {
						showCustomToast(getString(R.string.phone_number_null));
					} else if (!CheckUtils.isPhoneNumberLegal(mResumeEntity.getPhone())) {
						showCustomToast(getResources().getString(
								R.string.phone_number_error));
					} else if (!CheckUtils.isResumeLegal(mResumeEntity)) {
						showCustomToast(getResources().getString(
								R.string.infomation_imperfect));
					} else {
						// Only a valid form is copied into the stored entity, and it is stamped
						// with the logged-in user's id before being written.
						mResultResumeEntity.copy(mResumeEntity);
						mResultResumeEntity
								.setUserId(MainApplication.getInstance().userInfo
										.getId());
						if (isCreate) {
							MainApplication.getInstance().getResumeInfoDao()
									.insertForTemp(mResultResumeEntity);
						} else {
							MainApplication.getInstance().getResumeInfoDao()
									.insert(mResultResumeEntity);
						}
						// The upload is queued before finish; its reply arrives in refresh, which
						// updates the id and rewrites the DAO row.
						upLoadResume(mResultResumeEntity);
						finish();
					}
				} else {
					showCustomToast("无网络连接");
				}
			}
		});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		// Prefills the phone field from the logged-in user; refreshView overwrites it when an
		// existing resume is loaded.
		mPhoneNumber.setText(MainApplication.getInstance().userInfo
				.getPhoneNumber());
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("key") != null) {
			// The entry is read and then removed from the store, so the key is single-use until
			// onSaveInstanceState puts it back.
			mResultResumeEntity = (ResumeEntity) MainApplication.store
					.get(bundle.getString("key"));
			MainApplication.store.remove(bundle.getString("key"));
			// Edits go to a copy built from the stored entity so that leaving without saving keeps
			// the original values.
			mResumeEntity = new ResumeEntity(mResultResumeEntity);
			// A non-empty name is taken to mean personal info already exists, so the form is
			// filled in; otherwise fields keep their layout defaults.
			if (mResumeEntity.getName().length() > 0) {
				isCreate = false;
				refreshView(mResumeEntity);
			} else {
				isCreate = true;
			}
		}

	}

	/**
	 * Shows every field of the entity and turns each text black, the same color pickers use once a
	 * value has been chosen.
	 */
	private void refreshView(ResumeEntity entity) {
		mName.setText(entity.getName());
		mName.setTextColor(Color.BLACK);
		// Gender is an index into R.array.gender; for example gender 1 shows the second entry.
		// Phone region below works the same way with R.array.phone_location.
		mGenderText.setText(getResources().getStringArray(R.array.gender)[entity
				.getGender()]);
		mGenderText.setTextColor(Color.BLACK);
		mBirthText.setText(entity.getBirth());
		mBirthText.setTextColor(Color.BLACK);
		mPhoneLocationText
				.setText(getResources().getStringArray(R.array.phone_location)[entity
						.getPhoneRegion()]);
		mPhoneLocationText.setTextColor(Color.BLACK);
		mPhoneNumber.setText(entity.getPhone());
		mPhoneNumber.setTextColor(Color.BLACK);
		mDegreeText.setText(entity.getDegree());
		mDegreeText.setTextColor(Color.BLACK);
		mProfessionStateText.setText(entity.getJobStatus());
		mProfessionStateText.setTextColor(Color.BLACK);
		mWorkYearNumberText.setText(entity.getWorkingYears());
		mWorkYearNumberText.setTextColor(Color.BLACK);
		mAnnualSalaryText.setText(entity.getCurrentSalary());
		mAnnualSalaryText.setTextColor(Color.BLACK);
		mCertificateTypeText.setText(entity.getIdType());
		mCertificateTypeText.setTextColor(Color.BLACK);
		mIdentityCardNumber.setText(entity.getIdNumber());
		mIdentityCardNumber.setTextColor(Color.BLACK);
		mResidenceText.setText(entity.getHukou());
		mResidenceText.setTextColor(Color.BLACK);
		mAddressText.setText(entity.getRegion());
		mAddressText.setTextColor(Color.BLACK);

	}

	/**
	 * Routes each tapped row: local choices open ItemListActivity directly, server-backed lists
	 * queue a request and show a loading dialog that refresh dismisses.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.degree_label:
			// The loading dialog cannot be cancelled, so the user waits for refresh, which
			// dismisses it on both success and error.
			getDegrees();
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.clear_name:
			mName.setText("");
			break;
		case R.id.gender_label:
			// Gender and phone location use fixed local arrays, so no request is needed; request
			// codes 0 and 1 route the results.
			bundle.putInt("type", ItemListContants.GENDER);
			intent.putExtras(bundle);
			intent.setClass(this, ItemListActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.birthday_label:
			mDialog.setTitle(getResources()
					.getString(R.string.datepicker_title));
			mDialog.setButton1(getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.dismiss();
						}
					});
			mDialog.setButton2(getResources().getString(R.string.affirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A birthday is rejected unless it is strictly earlier than the
							// current time; a date picked at or after now shows a toast and keeps
							// the dialog open.
							if (System.currentTimeMillis() <= mDialog
									.getContentMills()) {
								showCustomToast("出生日期不合法");
							} else {
								// The picked time is formatted by TimeUtils.getDateNotMin and
								// stored on the working copy, then shown.
								mResumeEntity.setBirth(TimeUtils
										.getDateNotMin(mDialog.getContentMills()));
								mBirthText.setText(mResumeEntity.getBirth());
								mBirthText.setTextColor(Color.BLACK);
								mDialog.dismiss();
							}
						}
					});
			mDialog.show();
			break;
		case R.id.phone_location_label:
			bundle.putInt("type", ItemListContants.PHONENUMBER);
			intent.putExtras(bundle);
			intent.setClass(this, ItemListActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.clear_phone_number:
			mPhoneNumber.setText("");
			break;
		case R.id.profession_state:
			getProfesstionStatus();
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.work_year_number:
			getYearLimit();
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.annual_salary:
			getAnnualSalary();
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.certificate_type:
			getCertificateType();
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.clear_identity_card_number:
			mIdentityCardNumber.setText("");
			break;
		case R.id.residence:
			// Top-level regions (parent id 0) are read from the local region DAO first; only when
			// that table is empty is the province list fetched with getResidence(8).
			List<RegionEntity> listRegionEntity = MainApplication.getInstance()
					.getRegionDao().getAllDataByParentId(0);
			if (listRegionEntity.size() != 0) {
				List<ProvinceEntity> listProvinceEntity = new ArrayList<ProvinceEntity>();
				for (int i = 0; i < listRegionEntity.size(); i++) {
					listProvinceEntity
							.add(new ProvinceEntity(listRegionEntity.get(i)));
				}
				// The locally built list is added without clearing mItemList first;
				// onActivityResult only reads the last entry and clears the list afterwards.
				ItemListContants.mItemList.add(listProvinceEntity);
				bundle.putInt("type", ItemListContants.GET_PROVINCE);
				intent.putExtras(bundle);
				intent.setClass(this, ItemListActivity.class);
				startActivityForResult(intent, 8);
			} else {
				getResidence(8);
				showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			}
			break;
		case R.id.address_label:
			// Same as residence, but with request code 9 so the chosen region goes into the
			// address fields instead.
			List<RegionEntity> listRegionEntityAddress = MainApplication
					.getInstance().getRegionDao().getAllDataByParentId(0);
			if (listRegionEntityAddress.size() != 0) {
				List<ProvinceEntity> listProvinceEntity = new ArrayList<ProvinceEntity>();
				for (int i = 0; i < listRegionEntityAddress.size(); i++) {
					listProvinceEntity
							.add(new ProvinceEntity(listRegionEntityAddress
									.get(i)));
				}
				ItemListContants.mItemList.add(listProvinceEntity);
				bundle.putInt("type", ItemListContants.GET_PROVINCE);
				intent.putExtras(bundle);
				intent.setClass(this, ItemListActivity.class);
				startActivityForResult(intent, 9);
			} else {
				getResidence(9);
				showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each of these request helpers sends an empty RequestParams and only differs in task id; the
	 * reply is handled by the matching case in refresh.
	 */
	private void getDegrees() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_DEGREES);
		MainService.addNewTask(task);

		showLogDebug("PersonalInfoActivity:" + params.toString());
	}

	private void getProfesstionStatus() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_JOB_STATUS);
		MainService.addNewTask(task);

		showLogDebug("PersonalInfoActivity:" + params.toString());
	}

	/**
	 * The type (8 for residence, 9 for address) travels in the task parameter map so the province
	 * reply can be routed to the right field.
	 */
	private void getResidence(Integer type) {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("type", type);
		task.setTaskParam(map);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_PROVINCE);
		MainService.addNewTask(task);

		showLogDebug("PersonalInfoActivity:" + params.toString());
	}

	private void getCertificateType() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_CERTIFICATE_TYPE);
		MainService.addNewTask(task);

		showLogDebug("PersonalInfoActivity:" + params.toString());
	}

	private void getAnnualSalary() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_ANNUAL_SALARY);
		MainService.addNewTask(task);

		showLogDebug("PersonalInfoActivity:" + params.toString());
	}

	private void getYearLimit() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_YEAR_LIMIT);
		MainService.addNewTask(task);

		showLogDebug("PersonalInfoActivity:" + params.toString());
	}

	/**
	 * Sends every personal-info field as a string parameter; numeric ids are turned into strings
	 * by appending an empty string.
	 */
	private void upLoadResume(ResumeEntity entity) {
		RequestParams params = new RequestParams();
		params.put("birth", entity.getBirth());
		params.put("phoneRegion", entity.getPhoneRegion() + "");
		params.put("phone", entity.getPhone());
		params.put("jobStatusId", entity.getJobStatusId() + "");
		params.put("workingYearsId", entity.getWorkingYearsId() + "");
		params.put("currentSalaryId", entity.getCurrentSalaryId() + "");
		params.put("idTypeId", entity.getIdTypeId() + "");
		params.put("idNumber", entity.getIdNumber());
		params.put("hukouId", entity.getHukouId() + "");
		params.put("regionId", entity.getRegionId() + "");
		params.put("jobStatus", entity.getJobStatus());
		params.put("workingYears", entity.getWorkingYears());
		params.put("currentSalary", entity.getCurrentSalary());
		params.put("idType", entity.getIdType());
		params.put("hukou", entity.getHukou());
		params.put("region", entity.getRegion());
		// The id is only sent when it is positive, so a resume not yet known to the server is
		// uploaded without one.
		if (entity.getId() > 0) {
			params.put("id", entity.getId() + "");
		}
		params.put("resumeName", entity.getResumeName());
		params.put("name", entity.getName());
		params.put("gender", entity.getGender() + "");
		params.put("userId", entity.getUserId() + "");
		params.put("degreeId", entity.getDegreeId() + "");
		params.put("degree", entity.getDegree());

		Map<String, Integer> map = new HashMap<String, Integer>();
		// The resume id goes in the task parameter map even when it is zero or negative; refresh
		// checks arg1 below zero to remove the matching local row.
		map.put("resumeId", entity.getId());
		
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.UPLOAD_RESUME);
		MainService.addNewTask(task);
		showLogDebug("PersonalInfoActivity: " + params.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (data.getExtras() != null) {
				Bundle bundle = data.getExtras();
				switch (requestCode) {
				case 0:
					// For gender and phone location the "result" index is stored as-is and also
					// used to pick the label from the same array.
					mResumeEntity.setGender(bundle.getInt("result"));
					String[] itemString = getResources().getStringArray(
							R.array.gender);
					mGenderText.setText(itemString[bundle.getInt("result")]);
					mGenderText.setTextColor(Color.BLACK);
					break;
				case 1:
					mResumeEntity.setPhoneRegion(bundle.getInt("result"));
					String[] itemString2 = getResources().getStringArray(
							R.array.phone_location);
					mPhoneLocationText
							.setText(itemString2[bundle.getInt("result")]);
					mPhoneLocationText.setTextColor(Color.BLACK);
					break;
				case 2:
					// Server-backed pickers return an index into the list that was stored last in
					// mItemList; for example result 2 takes the third entry, whose id and label
					// are both saved.
					List<JobStatusEntity> listJobStatus = (List<JobStatusEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size()-1);
					mResumeEntity.setJobStatusId(listJobStatus.get(bundle.getInt("result")).getId());
					mResumeEntity.setJobStatus(listJobStatus.get(bundle.getInt("result")).getStatus());
					mProfessionStateText.setText(mResumeEntity.getJobStatus());
					mProfessionStateText.setTextColor(Color.BLACK);
					break;
				case 3:
					List<YearLimitEntity> listYearLimit = (List<YearLimitEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size()-1);
					mResumeEntity.setWorkingYearsId(listYearLimit.get(bundle.getInt("result")).getId());
					mResumeEntity.setWorkingYears(listYearLimit.get(bundle.getInt("result")).getYearLimit());
					mWorkYearNumberText.setText(mResumeEntity.getWorkingYears());
					mWorkYearNumberText.setTextColor(Color.BLACK);
					break;
				case 4:
					List<AnnualSalaryEntity> listAnnualSalary = (List<AnnualSalaryEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size()-1);
					mResumeEntity.setCurrentSalaryId(listAnnualSalary.get(bundle.getInt("result")).getId());
					mResumeEntity.setCurrentSalary(listAnnualSalary.get(bundle.getInt("result")).getSalary());
					mAnnualSalaryText.setText(mResumeEntity.getCurrentSalary());
					mAnnualSalaryText.setTextColor(Color.BLACK);
					break;
				case 5:
					List<CertificateTypeEntity> listCertificateType = (List<CertificateTypeEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size()-1);
					mResumeEntity.setIdTypeId(listCertificateType.get(bundle.getInt("result")).getId());
					mResumeEntity.setIdType(listCertificateType.get(bundle.getInt("result")).getIdType());
					mCertificateTypeText.setText(mResumeEntity.getIdType());
					mCertificateTypeText.setTextColor(Color.BLACK);
					break;
				case 8:
					// Region results are decoded by ItemListContants.getRegionEntity; when it
					// returns null the method returns early, which also skips the clear below.
					RegionEntity regionEntity = ItemListContants.getRegionEntity(bundle);
					if (regionEntity != null) {
						mResumeEntity.setHukouId(regionEntity.getId());
						mResumeEntity.setHukou(regionEntity.getRegion());
						mResidenceText.setText(mResumeEntity.getHukou());
						mResidenceText.setTextColor(Color.BLACK);
					} else {
						return;
					}
					break;
				case 9:
					RegionEntity regionEntity2 = ItemListContants.getRegionEntity(bundle);
					if (regionEntity2 != null) {
						mResumeEntity.setRegionId(regionEntity2.getId());
						mResumeEntity.setRegion(regionEntity2.getRegion());
						mAddressText.setText(mResumeEntity.getRegion());
						mAddressText.setTextColor(Color.BLACK);
					} else {
						return;
					}
					break;
				case 10:
					List<DegreeEntity> listDegree = (List<DegreeEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size()-1);
					mResumeEntity.setDegreeId(listDegree.get(bundle.getInt("result")).getId());
					mResumeEntity.setDegree(listDegree.get(bundle.getInt("result")).getDegree());
					mDegreeText.setText(mResumeEntity.getDegree());
					mDegreeText.setTextColor(Color.BLACK);
					break;
				default:
					break;
				}
				// Cleared after each handled result so a later picker cannot read a stale list.
				ItemListContants.mItemList.clear();
			}
		}
	}
}
