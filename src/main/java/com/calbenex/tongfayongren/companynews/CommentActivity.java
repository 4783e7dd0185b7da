/*
 * Shows the paged comments for one news item and lets the user post a comment from a popup at the
 * bottom of the screen. The news id comes from the launching intent's int extra "id". getList and
 * sendComment each queue a task on MainService, and their results come back later through refresh,
 * told apart by task id. pageNo is the next page to fetch: a pull-down resets it to 1, and each
 * non-empty page advances it. Posting needs a login; otherwise LoginActivity is started for a
 * result, and sending resumes in onActivityResult if that login succeeded.
 */
package com.calbenex.tongfayongren.companynews;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.CommentAdapter;
import com.calbenex.tongfayongren.entity.CommentEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class CommentActivity extends BaseActivity{
	/**
	 * Request code under which LoginActivity is started when a logged-out user tries to post.
	 */
	private static final int SENDCOMMENT = 0;
	private HeaderLayout mHeaderLayout;
	private PullToRefreshListView mListView;
	private List<CommentEntity> mList;
	private CommentAdapter mAdapter;
	/**
	 * Next page number sent as "cPg"; it is 1 both initially and after a pull-down.
	 */
	private int pageNo = 1;
	private ImageButton cancel,finish;
	private PopupWindow mPopupWindow;
	private EditText content;
	/**
	 * Keeps the text that was sent, so that refresh can build the local entry after the input
	 * field has been cleared.
	 */
	String commentText = "";
	private String newsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// initView must run before initData, because initData sets the adapter on mListView. The
		// popup is built last, but before any header click can show it.
		initView();
		initData();
		initPopup();
	}	
	
	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout)findViewById(R.id.common_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "评论");
		mHeaderLayout.setCommentBt(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mPopupWindow.showAtLocation(findViewById(R.id.list), Gravity.BOTTOM, 0, 0);
			}
		});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		// BOTH lets a pull-down reload the first page and a pull-up fetch the next one. The labels
		// set below use the end proxy (false, true), so they change only the pull-up footer.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes refresh clear mList before adding the reloaded page.
				pageNo = 1;
				getList();				
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getList();	
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}			
		});
	}

	@Override
	public void initData() {
		mList = new ArrayList<CommentEntity>();
		mAdapter = new CommentAdapter(CommentActivity.this, mList);
		mListView.setAdapter(mAdapter);
		// Bundle.getInt returns 0 when the "id" extra is absent.
		newsId = String.valueOf(getIntent().getExtras().getInt("id"));
		getList();
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qx:
			content.setText("");
			mPopupWindow.dismiss();
			break;
			
		case R.id.finish:
			// When logged out, the typed text stays in the popup, and onActivityResult calls
			// sendComment again after a successful login.
			if(MainApplication.getInstance().isLogin()){
				sendComment();
			}else{
				Intent intent = new Intent();
				intent.setClass(CommentActivity.this, LoginActivity.class);	
				startActivityForResult(intent, SENDCOMMENT);
			}
			break;
		default:
			break;
		}
	}
	
	private void sendComment(){
		commentText = content.getText().toString().trim();		
		// The dialog is shown before the emptiness check, so the empty branch has to dismiss it
		// itself.
		showLoadingDialog("发送评论");
		if(!commentText.isEmpty()){
			RequestParams params = new RequestParams();
			params.put("newsId", newsId);
			params.put("comment", commentText);
			TaskEntity task = new TaskEntity(CommentActivity.this);
			task.setTaskObj(params);			
			task.setTaskID(RequestTaskConstant.ADDCOMMENT);// 添加评论
			// The outcome arrives in refresh under ADDCOMMENT.
			MainService.addNewTask(task);
			LogUtils.d("tfyr", "[addcomment] "+params.toString());
		}else{
			dismissLoadingDialog();
			showCustomToast("不能发送空消息");
		}
	}
	
	
	
	private void initPopup(){
		final View view = LayoutInflater.from(CommentActivity.this).inflate(R.layout.comment_popup, null);		
		cancel = (ImageButton)view.findViewById(R.id.qx);
		finish = (ImageButton)view.findViewById(R.id.finish);
		cancel.setOnClickListener(this);
		finish.setOnClickListener(this);			
		content = (EditText)view.findViewById(R.id.comment_content);
		
		// The popup is created focusable, so its EditText can take keyboard input.
		mPopupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);// 设置动画
		// ADJUST_RESIZE lets the window resize so the popup stays above the soft keyboard.
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);		
	}
	
	private void getList(){
		showLoadingDialogNotCancel("加载中");
		RequestParams params = new RequestParams();
		params.put("newsId", newsId);
		params.put("cPg", String.valueOf(pageNo));
		TaskEntity task = new TaskEntity(CommentActivity.this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_COMMENTLIST);// 评论列表
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[newscommentlist] "+params.toString());
	}
	
	@SuppressWarnings("unchecked") 
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();
		// 1000 is the success code. On any other code, the pull indicator is stopped, and code 300
		// together with no network connection gets the connection-error toast.
		if (msg.errorCode != 1000) {
			mListView.onRefreshComplete();
			if (msg.errorCode == 300 &&
					NetStateUtils.hasNetWorkConnection(CommentActivity.this) == false) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
		} else {
			switch (msg.what) {
			case RequestTaskConstant.GET_COMMENTLIST:
				List<CommentEntity> list = (List<CommentEntity>) msg.obj;
				// A non-empty first page replaces the list, and later pages append to it. For
				// example, after pages 1 and 2 have loaded, pageNo is 3; a pull-down sets it to 1,
				// the reply refills the list, and pageNo becomes 2.
				if (list != null&&list.size()>0) {					
					if(pageNo==1){
						mList.clear();
					}
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
					pageNo++;
				} else {
					// An empty first page shows the empty view. An empty later page means nothing
					// more to load, and pageNo is not advanced, so the next pull-up asks for the
					// same page.
					if(pageNo==1){
						mListView.setEmptyView(ViewUtils.getEmptyListView(CommentActivity.this, "暂无评论"));
					}else{
						showCustomToast("加载完成");
					}									
				}
				mListView.onRefreshComplete();
				break;
				
			case RequestTaskConstant.ADDCOMMENT:
				SimpleResultEntity result = (SimpleResultEntity) msg.obj;
				// Success is the string status "200". The new comment is added locally at the top,
				// with the current time in milliseconds as its creation time, instead of reloading
				// the list.
				if (result != null && result.getStatus().equals("200")) {					
					showCustomToast("评论成功，等待审核");
					content.setText("");
					CommentEntity entity = new CommentEntity();
					entity.userName = MainApplication.getInstance().userInfo.getUserName();
					entity.comment = commentText;
					entity.createdTime = String.valueOf(System.currentTimeMillis());
					entity.userHeadPic = MainApplication.getInstance().userInfo.getHeadPic();					
					mList.add(0,entity);
					mPopupWindow.dismiss();
					mAdapter.notifyDataSetChanged();
				} else {
					showCustomToast("评论失败，请重试");
				}
				break;
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SENDCOMMENT:
			// Sending resumes only if the login screen returned data with a true "login" extra.
			if(data != null && data.getExtras().getBoolean("login")){
				sendComment();
			}
			break;
		default:
			break;
		}
	}
	

}
