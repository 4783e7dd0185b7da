/*
 * Edits one education entry of a resume, either new or existing, and sends it to the server. The
 * launching intent carries "type" (0 for new, 1 for edit) and "key", which names an entity held in
 * MainApplication's store; initData takes that entity out and edits a separate working copy.
 * Year-month dialogs, picker activities and a description screen fill the working copy; picker
 * results come back through onActivityResult and the shared ItemListContants.mItemList. Save
 * validates the copy, merges it into the result entity, writes it to the local DAO, queues an
 * upload task and hands the entity back through the store; refresh then handles the task
 * callbacks.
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
import com.calbenex.lib.util.StringUtils;
import com.calbenex.lib.util.TimeUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.entity.DegreeEntity;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;
import com.calbenex.tongfayongren.entity.MenuItemEntity;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.DatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class EditEduExprActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;

	private TextView mStartTimeText;
	private TextView mEndTimeText;
	private EditText mSchool;
	private ImageView mClearSchool;
	private TextView mDegreeText;
	private TextView mMajorText;
	private TextView mMajorDescriptionText;
	private TextView mStudyAbroadText;
	private RelativeLayout mStartTime;
	private RelativeLayout mEndTime;
	private RelativeLayout mDegree;
	private RelativeLayout mMajor;
	private RelativeLayout mMajorDescription;
	private RelativeLayout mStudyAbroad;

	/**
	 * Working copy bound to the form. It reaches mResultEducationEntity only on save, so leaving
	 * with Back drops every edit.
	 */
	private EducationExprienceEntity mEducationEntity;
	/**
	 * Entity taken from the store. It supplies resume and user ids for new entries, gets the
	 * merged values on save, and gets the server id in refresh.
	 */
	private EducationExprienceEntity mResultEducationEntity;
	private DatePickerDialog mDialog;
	/**
	 * Start and end months as calendars. They seed the date dialog and are used to compare start
	 * against end; both default to now and are loaded from the entity in edit mode.
	 */
	private Calendar startTime;
	private Calendar endTime;

	@Override
	public void refresh(final TaskMessage msg, Object... param) {

		super.refresh(msg, param);
		dismissLoadingDialog();
		// 1000 is the success code. A code of 300 while the device is offline shows the network
		// message; every other failure shows the login_fail toast.
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The shared list is emptied on every success, so the degree list added below is its
			// only element when the picker opens.
			ItemListContants.mItemList.clear();
			switch (msg.what) {
				// degree list loaded
				case RequestTaskConstant.GET_DEGREES:
					List<DegreeEntity> listDegree = (List<DegreeEntity>) msg.obj;
					if (listDegree != null) {
						// onActivityResult case 10 reads the last element of this list, so the
						// list must be added before the picker is started.
						ItemListContants.mItemList.add(listDegree);
						bundle.putInt("type", ItemListContants.GET_DEGREES);
						intent.putExtras(bundle);
						intent.setClass(EditEduExprActivity.this , ItemListActivity.class);
						startActivityForResult(intent , 10);
					}
					break;
				// education experience uploaded
				case RequestTaskConstant.UPLOAD_EDUCATION_EXPERIENCE:
					PostBackEntity entity = (PostBackEntity) msg.obj;
					if (entity != null) {
						// The server id is set before the local write, so the stored row carries
						// it.
						mResultEducationEntity.setId(entity.getId());
						ResumeEntity resumeEntity = MainApplication.getInstance().getResumeInfoDao()
								.getDataById(mResultEducationEntity.getResumeId());
						if (resumeEntity != null) {
							// The parent resume's refresh time is updated from the server reply
							// and written back.
							resumeEntity.setFreshTime(entity.getRefresh_time());
							MainApplication.getInstance().getResumeInfoDao().insert(resumeEntity);
						}
						// When msg.arg1 is zero or negative, the row under that id is deleted
						// before the entity is inserted again with its new id.
						if (msg.arg1 <= 0) {
							MainApplication.getInstance().getEducationExprienceDao().deleteById(msg.arg1);
						}
						MainApplication.getInstance().getEducationExprienceDao().insert(mResultEducationEntity);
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
		setContentView(R.layout.activity_add_new_edu_expr);
		initView();
		initData();
	}

	/**
	 * initData removed the entity from the store, so it is put back under the same key for a
	 * recreated activity to find. The result entity is stored, not the working copy, so unsaved
	 * edits are not kept.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			MainApplication.getInstance().store.put(bundle.getString("key"), mResultEducationEntity);
		}
	}

	@Override
	public void initView() {

		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);

		/* initial start Time */
		mStartTime = (RelativeLayout) findViewById(R.id.start_time_label);
		mStartTime.setOnClickListener(this);
		mStartTimeText = (TextView) findViewById(R.id.start_time_text);

		/* initial end time */
		mEndTime = (RelativeLayout) findViewById(R.id.end_time_label);
		mEndTime.setOnClickListener(this);
		mEndTimeText = (TextView) findViewById(R.id.end_time_text);

		/* initial School */
		mSchool = (EditText) findViewById(R.id.school);
		mClearSchool = (ImageView) findViewById(R.id.clear_school);
		mClearSchool.setOnClickListener(this);

		/* initial Degree */
		mDegree = (RelativeLayout) findViewById(R.id.degree_label);
		mDegree.setOnClickListener(this);
		mDegreeText = (TextView) findViewById(R.id.degree_text);

		/* initial Major */
		mMajor = (RelativeLayout) findViewById(R.id.major_label);
		mMajor.setOnClickListener(this);
		mMajorText = (TextView) findViewById(R.id.major_text);

		mMajorDescription = (RelativeLayout) findViewById(R.id.major_describe_label);
		mMajorDescription.setOnClickListener(this);
		mMajorDescriptionText = (TextView) findViewById(R.id.major_describe_text);

		mStudyAbroad = (RelativeLayout) findViewById(R.id.study_abroad_label);
		mStudyAbroad.setOnClickListener(this);
		mStudyAbroadText = (TextView) findViewById(R.id.study_abroad_text);

		// One dialog serves both the start and the end field; its title and buttons are set again
		// each time it opens. With the day hidden, only a year and a month are picked.
		mDialog = new DatePickerDialog(this, Calendar.getInstance());
		mDialog.setDayGone();
	}

	@Override
	public void initData() {

		mHeaderLayout.initLeftTextMiddleTextRightText(getResources().getString(R.string.back), new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EditEduExprActivity.this.finish();
			}
		}, getResources().getString(R.string.education_info), getResources().getString(R.string.save),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Saving needs a network connection because it always queues an upload.
						if (!NetStateUtils.hasNetWorkConnection(MainApplication.getInstance())) {
							showCustomToast("无网络连接");
						} else {
							// The school field has no listener, so its trimmed text is copied into
							// the entity only here.
							mEducationEntity.setSchool(mSchool.getText().toString().trim());
							if (!CheckUtils.isEducationLegal(mEducationEntity)) {
								showCustomToast(EditEduExprActivity.this.getResources().getString(
										R.string.infomation_imperfect));
							} else {
								// A copy is made only after validation passes, so a rejected form
								// leaves the result entity unchanged.
								mResultEducationEntity.copy(mEducationEntity);
								// An id of zero or less means the entry has no server id yet, so
								// it is written as a temporary row; otherwise the row with that id
								// is written.
								if (mResultEducationEntity.getId() <= 0) {
									MainApplication.getInstance().getEducationExprienceDao()
											.insertForTemp(mResultEducationEntity);
								} else {
									MainApplication.getInstance().getEducationExprienceDao()
											.insert(mResultEducationEntity);
								}
								// The upload is queued before finish, and its reply arrives later
								// in refresh.
								upLoadEduExp(mResultEducationEntity);
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								// The caller gets the entity from the store under the fixed key
								// given in the extras. The result code is 0, the value of
								// RESULT_CANCELED.
								bundle.putString("key", "education_exprience_entity");
								MainApplication.getInstance().store.put(
										"education_exprience_entity",
										mResultEducationEntity);
								intent.putExtras(bundle);
								setResult(0, intent);
								finish();
							}
						}
					}
				});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		startTime = Calendar.getInstance();
		endTime = Calendar.getInstance();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras must not be null. getInt gives 0 when "type" is missing, so a missing type
		// takes the new-entry path.
		switch (bundle.getInt("type")) {
			// create a new entry
			case 0:
				// The store must hold an entity under "key", or getResumeId below fails with a
				// null pointer. The entry is removed at once, and onSaveInstanceState puts it
				// back.
				mResultEducationEntity = (EducationExprienceEntity) MainApplication.getInstance().store.get(bundle
						.get("key"));
				MainApplication.getInstance().store.remove(bundle.get("key"));
				// Only the resume and user ids carry over into the new working copy, so the form
				// starts empty.
				mEducationEntity = new EducationExprienceEntity();
				mEducationEntity.setResumeId(mResultEducationEntity.getResumeId());
				mEducationEntity.setUserId(mResultEducationEntity.getUserId());
				break;

			// edit an existing entry
			case 1:
				mResultEducationEntity = (EducationExprienceEntity) MainApplication.getInstance().store.get(bundle
						.get("key"));
				MainApplication.getInstance().store.remove(bundle.get("key"));
				mEducationEntity = new EducationExprienceEntity();
				mEducationEntity.copy(mResultEducationEntity);
				refreshView(mEducationEntity);

				// The stored millis open the dialogs on the saved months and serve as the bounds
				// for the start and end checks.
				startTime.setTimeInMillis(mEducationEntity.getStartDate());
				endTime.setTimeInMillis(mEducationEntity.getEndDate());
				break;
			default:
				break;
		}
	}

	/**
	 * Fills every form field from the entity and turns the text black. Overseas is shown as the
	 * yes or no string.
	 */
	public void refreshView(EducationExprienceEntity entity) {

		mStartTimeText.setText(entity.getStart());
		mStartTimeText.setTextColor(Color.BLACK);

		mEndTimeText.setText(entity.getEnd());
		mEndTimeText.setTextColor(Color.BLACK);

		mSchool.setText(entity.getSchool());
		mSchool.setTextColor(Color.BLACK);

		mDegreeText.setText(entity.getDegree());
		mDegreeText.setTextColor(Color.BLACK);

		mMajorText.setText(entity.getMajor());
		mMajorText.setTextColor(Color.BLACK);

		mMajorDescriptionText.setText(entity.getMajorDescription());
		mMajorDescriptionText.setTextColor(Color.BLACK);

		if (entity.getOverseas()) {
			mStudyAbroadText.setText(getResources().getString(R.string.yes));
		} else {
			mStudyAbroadText.setText(getResources().getString(R.string.no));
		}
		mStudyAbroadText.setTextColor(Color.BLACK);

	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {

			case R.id.start_time_label:

				mDialog.initTime(startTime.getTime());
				mDialog.setTitle(getResources().getString(R.string.datepicker_title));
				mDialog.setButton1(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						mDialog.dismiss();
					}
				});
				mDialog.setButton2(getResources().getString(R.string.affirm), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// A start month after now is rejected and the dialog stays open.
						if (mDialog.getContentMills() > System.currentTimeMillis()) {
							showCustomToast(R.string.start_time_after_current_time_hint);
						} else {
							mDialog.dismiss();
							startTime.setTimeInMillis(mDialog.getContentMills());
							mEducationEntity.setStart(TimeUtils.getDateNotMin(mDialog.getContentMills()));
							mEducationEntity.setStartDate(mDialog.getContentMills());
							// Calendar.MONTH counts from zero, so it is shifted by one; March 2015
							// is shown as "2015-3".
							mStartTimeText.setText(startTime.get(Calendar.YEAR) + "-"
									+ (startTime.get(Calendar.MONTH) + 1));
							mStartTimeText.setTextColor(Color.BLACK);
							// If the current end is before the new start, the end is pulled up to
							// the start; for example, an end of 2014-6 with a start of 2015-3
							// becomes 2015-3 for the end too.
							if (endTime.compareTo(startTime) < 0) {
								endTime.setTime(startTime.getTime());
								mEducationEntity.setEnd(TimeUtils.getDateNotMin(mDialog.getContentMills()));
								mEducationEntity.setEndDate(mDialog.getContentMills());
								long current = Calendar.getInstance().getTimeInMillis();
								// End millis are capped at the current time.
								if (current < mEducationEntity.getEndDate()) {
									mEducationEntity.setEndDate(System.currentTimeMillis());
								}
								mEndTimeText.setText(mEducationEntity.getEnd());
								mEndTimeText.setTextColor(Color.BLACK);
							}
						}
					}
				});
				mDialog.show();
				break;

			case R.id.end_time_label:
				mDialog.initTime(endTime.getTime());
				mDialog.setTitle(getResources().getString(R.string.datepicker_title));
				mDialog.setButton1(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						mDialog.dismiss();
					}
				});
				mDialog.setButton2(getResources().getString(R.string.affirm), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						String startTime = mStartTimeText.getText().toString().trim();
						// An end cannot be picked before a start is shown. In edit mode
						// refreshView has already filled the start text.
						if (StringUtils.isEmpty(mStartTimeText.getText().toString().trim())) {
							showCustomToast("请先选择开始时间");
						} else if (mDialog.getContentMills() < EditEduExprActivity.this.startTime.getTimeInMillis()) {
							showCustomToast(R.string.end_earlier_start);
						} else if (Calendar.getInstance().getTimeInMillis() < mDialog.getContentMills()) {
							showCustomToast(R.string.end_time_after_current_time_hint);
						} else {
							mEducationEntity.setEnd(TimeUtils.getDateNotMin(mDialog.getContentMills()));
							mEducationEntity.setEndDate(mDialog.getContentMills());
							endTime.setTimeInMillis(mDialog.getContentMills());
							mEndTimeText.setText(endTime.get(Calendar.YEAR) + "-" + (endTime.get(Calendar.MONTH) + 1));
							mEndTimeText.setTextColor(Color.BLACK);
							mDialog.dismiss();
						}
					}
				});
				mDialog.show();
				break;

			case R.id.clear_school:
				mSchool.setText("");
				break;

			case R.id.degree_label:
				// The request is queued and a loading dialog that cannot be cancelled is shown;
				// refresh dismisses it and opens the degree picker when the list arrives.
				getDegrees();
				showLoadingDialogNotCancel(getResources().getString(R.string.loading));
				break;

			case R.id.major_label:
				// Major and major description both need a degree that is not one of the two degree
				// names compared here.
				if (mEducationEntity.getDegree() == null || mEducationEntity.getDegree().length() == 0) {
					showCustomToast(R.string.degree_required);

				} else if (mEducationEntity.getDegree().equals("初中") || mEducationEntity.getDegree().equals("高中")) {
					showCustomToast(R.string.degree_too_low);
				} else {
					bundle.putInt("type", ItemListContants.GET_MAJOR);
					intent.putExtras(bundle);
					intent.setClass(EditEduExprActivity.this, ItemGroupListActivity.class);
					// Request code 17 matches the major branch in onActivityResult.
					startActivityForResult(intent, 17);
				}
				break;

			case R.id.major_describe_label:
				if (mEducationEntity.getDegree() == null || mEducationEntity.getDegree().length() == 0) {
					showCustomToast(R.string.degree_required);

				} else if (mEducationEntity.getDegree().equals("初中") || mEducationEntity.getDegree().equals("高中")) {
					showCustomToast(R.string.degree_too_low);
				} else {
					bundle.putString("title", getResources().getString(R.string.major_describe));
					bundle.putString("describe", mEducationEntity.getMajorDescription());
					intent.putExtras(bundle);
					intent.setClass(EditEduExprActivity.this, DescriptionActivity.class);
					startActivityForResult(intent, 16);
				}
				break;

			case R.id.study_abroad_label:
				// The overseas picker returns index 0 for yes; onActivityResult maps every other
				// index to no.
				bundle.putInt("type", ItemListContants.GET_STUDY_ABROAD);
				intent.putExtras(bundle);
				intent.setClass(EditEduExprActivity.this, ItemListActivity.class);
				startActivityForResult(intent, 12);
				break;
		}
	}

	/**
	 * Builds the form parameters and queues the UPLOAD_EDUCATION_EXPERIENCE task, whose reply is
	 * handled in refresh. Numbers and booleans are sent as strings through + "".
	 */
	protected void upLoadEduExp(EducationExprienceEntity educationEntity) {

		RequestParams params = new RequestParams();
		// The id is sent only when it is positive, so a new entry goes without it.
		if (educationEntity.getId() > 0) {
			params.put("id", educationEntity.getId() + "");
		}
		params.put("needUp", 1 + "");
		params.put("userId", educationEntity.getUserId() + "");
		params.put("resumeId", educationEntity.getResumeId() + "");

		params.put("start", educationEntity.getStart());
		params.put("end", educationEntity.getEnd());
		params.put("school", educationEntity.getSchool());
		params.put("degreeId", educationEntity.getDegreeId() + "");
		params.put("degree", educationEntity.getDegree());
		params.put("majorId", educationEntity.getMajorId() + "");
		params.put("major", educationEntity.getMajor());
		params.put("majorDescription", educationEntity.getMajorDescription());
		params.put("overseas", educationEntity.getOverseas() + "");

		// The entity's id, which may be zero, travels with the task as the eduexpId parameter.
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("eduexpId", educationEntity.getId());
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.UPLOAD_EDUCATION_EXPERIENCE);
		MainService.addNewTask(task);
		showLogDebug("EditEduExprActivity:" + params.toString());
	}

	/**
	 * Queues a GET_DEGREES request with no parameters; the degree list comes back through refresh.
	 */
	private void getDegrees() {

		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_DEGREES);
		MainService.addNewTask(task);
		showLogDebug("EditEduExprActivity:" + params.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without data changes nothing, and the shared list is not cleared in that
		// case.
		if (data == null || data.getExtras() == null) {
			return;
		}

		Bundle bundle = data.getExtras();
		switch (requestCode) {
			// degree selected
			case 10:
				// The last element of the shared list is the degree list placed there in refresh,
				// and "result" is the chosen index; for example, a result of 2 takes the third
				// degree's id and name.
				List<DegreeEntity> listDegree = (List<DegreeEntity>) ItemListContants.mItemList
						.get(ItemListContants.mItemList.size() - 1);
				mEducationEntity.setDegreeId(listDegree.get(bundle.getInt("result")).getId());
				mEducationEntity.setDegree(listDegree.get(bundle.getInt("result")).getDegree());

				mDegreeText.setText(mEducationEntity.getDegree());
				// Picking one of the two degree names that allow no major clears any major chosen
				// before, which matches the guard in onClick.
				if (mEducationEntity.getDegree().equals("初中") || mEducationEntity.getDegree().equals("高中")) {
					mMajorText.setText(null);
					mEducationEntity.setMajorId(0);
					mEducationEntity.setMajor("");
				}
				mDegreeText.setTextColor(Color.BLACK);
				break;
			// major selected
			case 17:
				// This reads the last element of the shared list as the major items, and "result"
				// indexes into it the same way as for degrees.
				List<MenuItemEntity> listMajorItem = (List<MenuItemEntity>) ItemListContants.mItemList
						.get(ItemListContants.mItemList.size() - 1);
				mEducationEntity.setMajorId(listMajorItem.get(bundle.getInt("result")).getId());
				mEducationEntity.setMajor(listMajorItem.get(bundle.getInt("result")).getName());
				mMajorText.setText(mEducationEntity.getMajor());
				mMajorText.setTextColor(Color.BLACK);
				break;

			// major description entered
			case 16:
				mEducationEntity.setMajorDescription(bundle.getString("description"));
				mMajorDescriptionText.setText(mEducationEntity.getMajorDescription());
				mMajorDescriptionText.setTextColor(Color.BLACK);
				break;
			// study abroad selected
			case 12:
				// A result of 0 means overseas study; any other value means none.
				if (bundle.getInt("result") == 0) {
					mEducationEntity.setOverseas(true);
					mStudyAbroadText.setText(getResources().getString(R.string.yes));
				} else {
					mEducationEntity.setOverseas(false);
					mStudyAbroadText.setText(getResources().getString(R.string.no));
				}
				mStudyAbroadText.setTextColor(Color.BLACK);
				break;
		}
		// The shared list is emptied after each handled result so a later picker does not read a
		// stale list.
		ItemListContants.mItemList.clear();

	}
}
