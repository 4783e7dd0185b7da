/*
 * Edits one language-skill entry of a resume, either creating a new one or changing an existing
 * one. The launching intent's "type" and "key" extras select an entity from the application's
 * shared store. The user picks a language from a list fetched from the server and shown in
 * ItemListActivity, and writes a description in DescriptionActivity; both results are written into
 * a working copy. Saving copies that into the result entity, stores it locally, queues an upload,
 * and hands the entity back through the store before finishing. Server replies arrive in refresh,
 * which records the server id and refresh time locally.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.entity.LanguageEntity;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * 添加新语言能力，或修改语言能力
 */
public class EditLangAbilityActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private RelativeLayout mLanguageType;
	private TextView mLanguageTypeText;
	private RelativeLayout mLanguageDescribe;
	private TextView mLanguageDescribeText;

	private LanguageSkillEntity mResultLanguageSkillEntity; // 要返回给知道语言能力list的数据
	/**
	 * Working copy that the pickers edit; its values reach mResultLanguageSkillEntity only when
	 * save passes validation, so leaving through the back button keeps the result entity
	 * unchanged.
	 */
	private LanguageSkillEntity mLanguageSkillEntity;

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// Error code 1000 is treated as success; any other code falls to the toast branch below.
		if (msg.errorCode == 1000) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The shared list is cleared before a fetched list is added, so onActivityResult,
			// which reads the last element, gets exactly this reply's list.
			ItemListContants.mItemList.clear();

			switch (msg.what) {
			case RequestTaskConstant.GET_LANGUAGE:
				@SuppressWarnings("unchecked")
				List<LanguageEntity> listLanguage = (List<LanguageEntity>) msg.obj;
				if (listLanguage != null) {
					ItemListContants.mItemList.add(listLanguage);
					bundle.putInt("type", ItemListContants.GET_LANGUAGE);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					// Request code 15 routes the chosen index back to the language case in
					// onActivityResult.
					startActivityForResult(intent, 15);
				}
				break;
			case RequestTaskConstant.UPLOAD_LANGUAGE_SKILL:
				PostBackEntity postEntity = (PostBackEntity) msg.obj;
				if (postEntity != null) {
					// The server-assigned id replaces the local one so the insert below stores the
					// entry under its real key.
					mResultLanguageSkillEntity.setId(postEntity.getId());
					ResumeEntity entity = MainApplication.getInstance()
							.getResumeInfoDao()
							.getDataById(mResultLanguageSkillEntity.getResumeId());
					if (entity != null) {
						entity.setFreshTime(postEntity.getRefresh_time());
						MainApplication.getInstance().getResumeInfoDao()
								.insert(entity);
					}
					
					// A negative arg1 marks a record that was kept locally under a temporary id;
					// that row is removed so the entry is not stored twice once it has a server
					// id.
					if(msg.arg1 < 0){
						// 从存储记录里删除旧的
						MainApplication.getInstance().getLanguageSkillDao().deleteById(msg.arg1);
					}

					// 修改成功后，将返回内容存入数据库
					MainApplication
							.getInstance()
							.getLanguageSkillDao()
							.insert(mResultLanguageSkillEntity);
				}
				break;
			}

		} else {
			dismissLoadingDialog();
			// Code 300 with no connection is reported as a network error; every other failure
			// shows the generic failure message.
			if (msg.errorCode == 300
					&& !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_lang_ability);
		initView();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// initData removes the entity from the store when it reads it, so it is put back under
			// the same key here; a recreated activity can then read it again in initData.
			MainApplication.getInstance().store.put(bundle.getString("key"), mResultLanguageSkillEntity);
		}
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mLanguageType = (RelativeLayout) findViewById(R.id.language_type_label);
		// Both rows use the activity as their listener, which dispatches on view id in onClick.
		mLanguageType.setOnClickListener(this);
		mLanguageTypeText = (TextView) findViewById(R.id.language_type_text);

		mLanguageDescribe = (RelativeLayout) findViewById(R.id.language_describe_label);
		mLanguageDescribe.setOnClickListener(this);
		mLanguageDescribeText = (TextView) findViewById(R.id.language_describe_text);
	}

	@Override
	public void initData() {
		mHeaderLayout.initLeftTextMiddleTextRightText(
				getResources().getString(R.string.back),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, getResources().getString(R.string.language_ability),
				getResources().getString(R.string.save), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!NetStateUtils.hasNetWorkConnection(MainApplication
								.getInstance())) {
							showCustomToast("无网络连接");
							return;
						}
						// Validation runs on the working copy, so an incomplete entry is never
						// copied, stored or uploaded.
						if (CheckUtils.isLanguageSkillLegal(mLanguageSkillEntity)) {
							
							mResultLanguageSkillEntity.copy(mLanguageSkillEntity);
							
							// Both zero and negative ids count as not yet uploaded and go to the
							// temporary table.
							if (mResultLanguageSkillEntity.getId() <= 0) {
								// 如果主键ID小于0，表示修改的是未上传成功的数据，此时不删除临时表中的数据
								MainApplication.getInstance()
								.getLanguageSkillDao()
								.insertForTemp(mResultLanguageSkillEntity);
							} else {
								MainApplication.getInstance()
								.getLanguageSkillDao()
								.insert(mResultLanguageSkillEntity);
							}
							
							// The upload is only queued here; its reply comes back through
							// refresh.
							upLoadLangSkill(mResultLanguageSkillEntity);
							
							// 设置bundle，将结果返回上一页
							Intent intent= new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("key", "language_skill_entity");
							// The result travels through the application store, and the intent
							// carries only the lookup key.
							MainApplication.getInstance().store.put("language_skill_entity", mResultLanguageSkillEntity);
							intent.putExtras(bundle);
							setResult(RESULT_CANCELED, intent);
							finish();
						} else {
							showCustomToast(getResources().getString(
									R.string.infomation_imperfect));
						}
					}
				});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		
		Bundle bundle = getIntent().getExtras();
		// Type 0 starts a new entry that keeps only the resume and user ids of the passed entity;
		// type 1 edits an existing one by copying all its fields and showing them. Only these two
		// types set the entities.
		switch (bundle.getInt("type")) {
		case 0:
			mResultLanguageSkillEntity = (LanguageSkillEntity) MainApplication.getInstance().store.get(bundle.get("key"));
			MainApplication.getInstance().store.remove(bundle.get("key"));
			mLanguageSkillEntity = new LanguageSkillEntity();
			mLanguageSkillEntity.setResumeId(mResultLanguageSkillEntity.getResumeId());
			mLanguageSkillEntity.setUserId(mResultLanguageSkillEntity.getUserId());
			break;
		case 1:
			mResultLanguageSkillEntity = (LanguageSkillEntity) MainApplication.getInstance().store.get(bundle.get("key"));
			MainApplication.getInstance().store.remove(bundle.get("key"));
			mLanguageSkillEntity = new LanguageSkillEntity();
			mLanguageSkillEntity.copy(mResultLanguageSkillEntity);
			refreshView(mLanguageSkillEntity);
			break;
		}
	}
	
	private void refreshView(LanguageSkillEntity entity) {
		mLanguageTypeText.setText(entity.getLanguage());
		mLanguageTypeText.setTextColor(Color.BLACK);
		
		mLanguageDescribeText.setText(entity.getLanguageDescription());
		mLanguageDescribeText.setTextColor(Color.BLACK);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.language_type_label:
			getLanguages();
			// The request is queued first; refresh dismisses this dialog when the reply arrives,
			// whether it succeeded or failed.
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.language_describe_label:
			bundle.putString("title",
					getResources().getString(R.string.language_skill_description));
			// The current description is passed so the editor opens pre-filled; the edited text
			// returns under request code 16.
			bundle.putString("describe",
					mLanguageSkillEntity.getLanguageDescription());
			intent.putExtras(bundle);
			intent.setClass(this, DescriptionActivity.class);
			startActivityForResult(intent, 16);
			break;
		}
	}
	
	private void getLanguages() {
		RequestParams params = new RequestParams();

		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_LANGUAGE);
		MainService.addNewTask(task);
		showLogDebug("EditLangAbilityActivity:" + params.toString());
	}
	
	/**
	 * 上传语言能力，上传参数为LanguageSkillEntity
	 * 
	 * @param langSkillEntity
	 */
	protected void upLoadLangSkill(LanguageSkillEntity langSkillEntity) {
		RequestParams params = new RequestParams();
		// Only a positive id is sent; zero or negative local ids are left out of the request.
		if (langSkillEntity.getId() > 0){
			params.put("id", "" + langSkillEntity.getId());
		}
		// Every value is sent as a string, and numeric fields are turned into text by
		// concatenating them with an empty string.
		params.put("needUp", "1");
		params.put("userId", "" + langSkillEntity.getUserId());
		params.put("resumeId", "" + langSkillEntity.getResumeId());
		params.put("languageId", "" + langSkillEntity.getLanguageId());
		params.put("language", langSkillEntity.getLanguage());
		params.put("languageDescription", langSkillEntity.getLanguageDescription());
		// The id from before the upload is attached as a task parameter alongside the request
		// fields.
		Map<String, Integer> map = new HashMap<>();
		map.put("langexpId", langSkillEntity.getId());

		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.UPLOAD_LANGUAGE_SKILL);
		MainService.addNewTask(task);
		showLogDebug("EditLangAbilityActivity:" + params.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result returns no extras; this early return also skips
		// clearing the shared list below.
		if (data == null || data.getExtras() == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		switch (requestCode) {
		case 16:
			mLanguageSkillEntity.setLanguageDescription(bundle.getString("description"));
			mLanguageDescribeText.setText(mLanguageSkillEntity.getLanguageDescription());
			mLanguageDescribeText.setTextColor(Color.BLACK);
			break;
		case 15:
			@SuppressWarnings("unchecked")
			List<LanguageEntity> listLanguages = (List<LanguageEntity>) ItemListContants.mItemList
					.get(ItemListContants.mItemList.size() - 1);
			mLanguageSkillEntity.setLanguageId(listLanguages.get(bundle.getInt("result")).getId());
			mLanguageSkillEntity.setLanguage(listLanguages.get(bundle.getInt("result")).getLanguage());
			mLanguageTypeText.setText(mLanguageSkillEntity.getLanguage());
			mLanguageTypeText.setTextColor(Color.BLACK);
			break;
		}
		// Clearing after each use stops a stale list from being read by a later pick.
		ItemListContants.mItemList.clear();
	}
}
