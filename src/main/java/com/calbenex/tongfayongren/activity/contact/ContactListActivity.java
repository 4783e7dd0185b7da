/*
 * Shows a paged, pull-to-refresh list of posts for one module whose id, name and reply/anonymous
 * flags arrive in the launching Intent, and lets the user search, publish, reply, delete and
 * switch to their own posts. Each fetch or action fills RequestParams, wraps them in a TaskEntity
 * with a task id and queues it on MainService. Results come back through refresh, which branches
 * on the task id after checking errorCode. pageNo and belongMe are shared by every list request:
 * they decide which list is reloaded and whether a result replaces or extends mList. Replies use a
 * bottom input popup, and reply must store the target row before send or sendToReply reads it.
 */
package com.calbenex.tongfayongren.activity.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.ContactListAdapter;
import com.calbenex.tongfayongren.entity.ContactEntity;
import com.calbenex.tongfayongren.entity.ContactModuleEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class ContactListActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private PullToRefreshListView mListView;
	private ContactListAdapter mAdapter;
	private List<ContactEntity> mList;
	/**
	 * Next page to request. refresh increments it only when a non-empty page arrives, and every
	 * reload resets it to 1 so the next result clears mList first.
	 */
	private int pageNo = 1;
	/**
	 * Once true, every refresh and reload calls getMyList instead of the module-wide lists. The
	 * shown code never sets it back to false.
	 */
	private boolean belongMe = false;
	/**
	 * Drop-down menu under the header's right button, with publish, search and "mine" entries.
	 */
	private PopupWindow pop;
	//Popupwindow 中加控件实现回复
	private EditText edit;
	private Button send;
	/**
	 * Bottom popup holding the reply input field and its send button.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Set just before send or sendToReply runs, either from the dialog choice or to false when the
	 * module disallows anonymity.
	 */
	protected boolean isAnonymous = false;
	/**
	 * Request code for ReplyOrPushActivity, matched again in onActivityResult.
	 */
	public static final int PUSH_CONTACT = 1;
	private Dialog dialog;
	/**
	 * Set together with position and secondPosition by reply. position indexes mList, and
	 * secondPosition indexes the nested list of that entry.
	 */
	private Boolean isReplyToReply =false;
	private int position;
	private int secondPosition;
	//传递当前模块的动态属性
	private ContactModuleEntity moduleEnity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The module fields must be filled before initView and initData, because the header title
		// and the adapter flags read them. A missing "id" extra becomes 0, and missing flags
		// become false.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);
		moduleEnity = new ContactModuleEntity();
		Intent intent = getIntent();
		moduleEnity.id = intent.getIntExtra("id", 0);
		moduleEnity.canReply = intent.getBooleanExtra("canReply", false);
		moduleEnity.name = intent.getStringExtra("name");
		moduleEnity.canAnonymous = intent.getBooleanExtra("canAnonymous", false);
		initView();
		initData();
		initpopu();
		initPopupInput();
		// belongMe is still false here, so the first load picks between the two module-wide lists
		// only.
		if(moduleEnity.canReply)
			getAllList();
		else
			getAllNotReplyList();
	}
	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.login_head_layout);
		mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, moduleEnity.name, "", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!pop.isShowing()){
					// Offsetting by screen width minus popup width places the half-screen-wide
					// menu at the right edge under the header.
					pop.showAsDropDown(mHeaderLayout , mScreenWidth - pop.getWidth() , 0);
				}
			}
		});
		mHeaderLayout.setLeftButtonImage(
				R.drawable.arrow_left, 0, 0, 0);
		
		mHeaderLayout.setRightButtonImage(0, 0, R.drawable.ic_menu, 0);

		mListView = (PullToRefreshListView) findViewById(R.id.list);
	}

	@Override
	public void initData() {
		mList = new ArrayList<ContactEntity>();
		mAdapter = new ContactListAdapter(this, mList , moduleEnity.canReply , moduleEnity.canAnonymous);
		mListView.setAdapter(mAdapter);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
		// The labels are set only on the pull-up loading layout.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true)
		.setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true)
		.setReleaseLabel("加载完成");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes refresh clear mList when this result arrives.
				pageNo = 1;
				if(belongMe)
					getMyList();
				else if(moduleEnity.canReply)
					getAllList();
				else
					getAllNotReplyList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// pageNo is not reset here, because it already points past the last loaded page:
				// after pages 1 and 2 have loaded it is 3.
				if(belongMe)
					getMyList();
				else if(moduleEnity.canReply)
					getAllList();
				else
					getAllNotReplyList();
			}

		});

	}
	
	/**
	 * 获取不可展开回复的列表信息
	 */
	private void getAllNotReplyList(){
		// Unlike the other list fetches, this one shows a cancellable loading dialog and sends no
		// targetId.
		showLoadingDialog(getResources().getString(R.string.waiting));
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		params.put("cPg" , String.valueOf(pageNo));
		params.put("moduleId", "" + moduleEnity.id);
		params.put("checkStatus", "3");
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_CONTACT_LIST_NOT_REPLY);
		MainService.addNewTask(task);
		LogUtils.d("GET_CONTACT_LIST_NOT_REPLY", "[list] " + params.toString());
	}

	/**
	 * Sends targetId "-1" in addition to the parameters shared with the other list fetches.
	 */
	private void getAllList() {
		showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		params.put("moduleId", "" + moduleEnity.id);
		params.put("cPg", String.valueOf(pageNo));
		params.put("checkStatus", "3");
		params.put("targetId", "-1");
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_CONTACT_LIST);
		MainService.addNewTask(task);
		LogUtils.d("GET_CONTACT_LIST", "[list] " + params.toString());
	}

	/**
	 * Sends the same parameters as getAllNotReplyList. Only the task id GET_MY_CONTACT_LIST tells
	 * the two requests apart.
	 */
	private void getMyList() {
		showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		params.put("cPg" , String.valueOf(pageNo));
		params.put("moduleId", "" + moduleEnity.id);
		params.put("checkStatus", "3");
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_MY_CONTACT_LIST);
		MainService.addNewTask(task);
		LogUtils.d("GET_MY_CONTACT_LIST", "[list] " + params.toString());
	}
	
	/**
	 * index is a position in mList, and only that entry's id is sent. The outcome arrives in
	 * refresh under DELETE_MY_ISSUE.
	 */
	protected void delete(int index) {
		showLoadingDialogNotCancel("正在删除");
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		params.put("id", "" + mList.get(index).id);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.DELETE_MY_ISSUE);
		MainService.addNewTask(task);
		LogUtils.d("GET_MY_CONTACT_LIST", "[list] " + params.toString());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// The loading dialog and the pull indicator are cleared for every result, whether it
		// succeeded or failed.
		dismissLoadingDialog();
		mListView.onRefreshComplete();
		// 1000 marks success. Any other code only shows a toast and leaves the list as it is.
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			// All three list task ids fall through to one handler, because each delivers a
			// List<ContactEntity> in msg.obj.
			case RequestTaskConstant.GET_CONTACT_LIST_NOT_REPLY:
				
			case RequestTaskConstant.GET_CONTACT_LIST:
				
			case RequestTaskConstant.GET_MY_CONTACT_LIST:
				
				List<ContactEntity> list = (List<ContactEntity>) msg.obj;
				// For example, a pull-down sets pageNo to 1; 20 items then replace mList and
				// pageNo becomes 2. An empty page shows a toast and keeps pageNo, so the same page
				// is requested again next time.
				if (pageNo == 1) {
					mList.clear();
				}
				if (list != null && list.size() > 0) {
					mList.addAll(list);
					pageNo++;
				} else {
					showCustomToast("加载完");
				}
				mAdapter.notifyDataSetChanged();
				break;
			case RequestTaskConstant.GET_ADD_CONTACT:

				SimpleResultEntity result = (SimpleResultEntity) msg.obj;
				// On status "200", page 1 of whichever list is active is reloaded and the input is
				// cleared. On failure the typed text stays, so the user can retry.
				if (result != null && result.getStatus().equals("200")) {
					pageNo = 1;
					if(belongMe)
						getMyList();
					else if(moduleEnity.canReply)
						getAllList();
					else
						getAllNotReplyList();
					edit.setText("");
					showCustomToast("发送成功");
				} else {
					showCustomToast("发送失败，请重试");
				}

				break;
				
			case RequestTaskConstant.DELETE_MY_ISSUE:
				
				SimpleResultEntity result2 = (SimpleResultEntity) msg.obj;
				// A successful delete reloads the user's own list from page 1, whatever belongMe
				// is.
				if (result2 != null && result2.getStatus().equals("200")) {
					pageNo = 1;
					getMyList();
					showCustomToast("删除成功");
				} else {
					showCustomToast("删除失败，请重试");
				}
				break;
			default:
				break;
			}

		} else {
			// Code 300 with no network connection shows the link error. Every other failure shows
			// the generic error.
			if (msg.errorCode == 300
					&& !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		// Each menu entry dismisses the menu popup before acting.
		case R.id.search:
			pop.dismiss();
			Intent intent1 = new Intent(this , ContactSearchActivity.class);
			intent1.putExtra("moduleId",  moduleEnity.id);
			intent1.putExtra("canReply", moduleEnity.canReply);
			intent1.putExtra("canAnonymous", moduleEnity.canAnonymous);
			startActivity(intent1);
			break;
		case R.id.send:
			pop.dismiss();
			Intent intent = new Intent(this , ReplyOrPushActivity.class);
			// The activity is started for a result, so a successful publish switches this screen
			// to the user's own list in onActivityResult.
			intent.putExtra("type", 0);
			intent.putExtra("moduleId", moduleEnity.id);
			intent.putExtra("canAnonymous", moduleEnity.canAnonymous);
			startActivityForResult(intent, PUSH_CONTACT);
			break;
		case R.id.belongme:
			pop.dismiss();
			belongMe = true;
			pageNo = 1;
			// The adapter is told the rows are the user's own, and pageNo is reset so the result
			// replaces the module list.
			mAdapter.setIsMine(true);
			getMyList();
			break;
			
		case R.id.send_to:
			// An empty reply is rejected before dismiss, so the input popup stays open.
			if (TextUtils.isEmpty(edit.getText().toString())) {
				showCustomToast("回复不能为空");
				break;
			}
			// Anonymous-capable modules ask first, and the dialog then calls send or sendToReply
			// itself. Either way the input popup closes at once, while edit keeps its text for the
			// send.
			if(moduleEnity.canAnonymous)
				showChooseDialog();
			else {
				isAnonymous = false;
				if(!isReplyToReply)
					send();
				else
					sendToReply();
			}
			
			mPopupWindow.dismiss();
			break;
		}
	}

	private void initpopu() {
		View v = LayoutInflater.from(this).inflate(R.layout.contact_menu, null);
		// Height -2 is WRAP_CONTENT. All three entries route taps to this activity's onClick.
		pop = new PopupWindow(v, (int)(mScreenWidth * 0.5), -2);
		v.findViewById(R.id.send).setOnClickListener(this);
		v.findViewById(R.id.search).setOnClickListener(this);
		v.findViewById(R.id.belongme).setOnClickListener(this);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				
			}
		});
		pop.setOutsideTouchable(true);
		// A background drawable, set together with outside-touchable, lets a tap outside the popup
		// dismiss it.
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setFocusable(true);
	}
	
	
	
	private void initPopupInput() {
		View view = LayoutInflater.from(this).inflate(R.layout.popup_reply,
				null);
		edit = (EditText) view.findViewById(R.id.input);
		send = (Button) view.findViewById(R.id.send_to);
		send.setOnClickListener(this);
		// The final true makes the popup focusable, so the EditText can receive typed input.
		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
		// ADJUST_RESIZE keeps the input popup above the on-screen keyboard.
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// toggleSoftInput flips the keyboard state rather than forcing it hidden, which
				// pairs it with the toggle that reply performs on show.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

	}

	/**
	 * Shows the input popup at the bottom of the list and opens the keyboard. When isReplyToReply
	 * is false the target is the post at position; when true it is nested reply secondPosition of
	 * that post.
	 */
	public void reply(Boolean isReplyToReply , int position , int secondPosition) {
		mPopupWindow.showAtLocation(findViewById(R.id.list), Gravity.BOTTOM,
				0, 0);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// Stored here for send or sendToReply, which run only later when the user taps send.
		this.position = position;
		this.isReplyToReply = isReplyToReply;
		this.secondPosition = secondPosition;
	}
	
	protected void showChooseDialog() {
		// Both buttons set isAnonymous and then dispatch exactly as the non-anonymous path in
		// onClick does, before closing the dialog.
		final BaseDialog mDialog = new BaseDialog(this);
		mDialog.setTitle("选择发布类型");
		mDialog.setMessage("是否匿名发表？");
		mDialog.setButton1("匿名", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				isAnonymous = true;
				if(!isReplyToReply)
					send();
				else
					sendToReply();
				mDialog.dismiss();				
			}
		});
		
		mDialog.setButton3("不匿名", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				isAnonymous = false;
				if(!isReplyToReply)
					send();
				else
					sendToReply();
				mDialog.dismiss();	
			}
		});
		mDialog.show();
	}

	private void send() {
		showLoadingDialog("发送中");
		RequestParams params = new RequestParams();
		params.put("moduleId", moduleEnity.id + "");
		// The post itself is both target and target user. An anonymous author's name is replaced
		// with "匿名" so the real name is not sent.
		params.put("targetId", "" + mList.get(position).id);
		params.put("targetUserId", "" + mList.get(position).userId);
		if(mList.get(position).isAnonymous)
			params.put("targetUserName", "匿名");
		else
			params.put("targetUserName", mList.get(position).userName);
		params.put("content", edit.getText().toString());
		// Concatenating the boolean sends the text "true" or "false".
		params.put("isAnonymous", "" + isAnonymous);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_ADD_CONTACT);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[GET_ADD_CONTACT] " + params.toString());
	}
	
	private void sendToReply() {
		showLoadingDialogNotCancel("发送中");
		// targetId is still the top-level post, but the target user is the nested reply's author.
		// For example, position 2 and secondPosition 0 send mList[2].id with the user of
		// mList[2].list[0].
		List<ContactEntity> listEntity = mList.get(position).list;
		ContactEntity entityObj = listEntity.get(secondPosition);
		RequestParams params = new RequestParams();
		params.put("moduleId", moduleEnity.id + "");
		params.put("targetId", "" + mList.get(position).id);
		params.put("targetUserId", "" + entityObj.userId);
		if(entityObj.isAnonymous)
			params.put("targetUserName", "匿名");
		else
			params.put("targetUserName", entityObj.userName);
		params.put("content", edit.getText().toString());
		params.put("isAnonymous", "" + isAnonymous);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_ADD_CONTACT);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[GET_ADD_CONTACT] " + params.toString());
	}
	
	

	public void showDeleteDialog(final int index) {
		// Any earlier dialog is closed before the field is replaced, so at most one delete dialog
		// is shown at a time.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(this, R.style.mydialog);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_yes_or_no,
				null);
		dialog.setContentView(v);
		Button cancel = (Button) v.findViewById(R.id.cancel);
		Button right = (Button) v.findViewById(R.id.right);
		TextView tv = (TextView) v.findViewById(R.id.title);
		tv.setText("是否删除？");
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete is queued before the dialog closes, and its result arrives later in
				// refresh.
				delete(index);
				dialog.dismiss();				
			}
		});

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog width is set to 85% of the screen width.
		params.width = (int) (mScreenWidth * 0.85);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PUSH_CONTACT:
			// On a successful publish the list is cleared at once, the screen switches to the
			// user's own posts and page 1 is reloaded. Any other result code leaves the view
			// unchanged.
			if (resultCode == RESULT_OK) {
				mList.clear();
				pageNo = 1;
				belongMe = true;
				mAdapter.setIsMine(true);
				getMyList();
			}
			break;

		default:
			break;
		}
	}
	
	
}
