/*
 * Shows a paged, pull-to-refresh list of contact posts for one module, which the launching intent
 * identifies by id and name, and lets the user post, search, filter to their own posts, reply and
 * delete. Every network action builds RequestParams into a TaskEntity and queues it on
 * MainService. Replies come back to refresh(), which switches on the task id to append pages,
 * reload after a send, or reload after a delete. The fields pageNo and belongMe are shared by the
 * request builders and refresh(): the first picks the page, the second picks which list is
 * reloaded. reply() must run before send() or sendToReply(), because it stores the row indices
 * those methods read.
 */
package com.calbenex.tongfayongren.activity.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ContactListLawActivity extends BaseActivity {
    /**
     * Request code for ReplyOrPushActivity; onActivityResult matches it to know a new post was
     * published.
     */
    public static final int PUSH_CONTACT = 1;
    private ContactModuleEntity moduleEnity;
    private HeaderLayout mHeaderLayout;
    private PullToRefreshListView mListView;
    /**
     * Next page to fetch, starting at 1. refresh() advances it only when a page comes back
     * non-empty, and a reload resets it to 1 so the list is cleared.
     */
    private int pageNo = 1;
    private List<ContactEntity> mList;
    private ContactListAdapter mAdapter;
    private PopupWindow pop;
    /**
     * When true, every reload and paging request goes to the user's own list (getMyList) instead
     * of the module-wide list.
     */
    private boolean belongMe = false;
    private Dialog dialog;

    private EditText edit;
    private Button send;
    private PopupWindow mPopupWindow;

    /**
     * Anonymity choice for the reply being sent; send() and sendToReply() copy it into the
     * request.
     */
    protected boolean isAnonymous = false;

    /**
     * Set by reply(): chooses between answering a top-level post (send) and answering a nested
     * reply (sendToReply).
     */
    private Boolean isReplyToReply = false;
    /**
     * Index into mList of the post being answered; set only by reply().
     */
    private int position;
    /**
     * Index into the nested list of the post at position; read only by sendToReply().
     */
    private int secondPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        moduleEnity = new ContactModuleEntity();
        Intent intent = getIntent();
        moduleEnity.id = intent.getIntExtra("id", 0);
        // canReply is set false here, so this onCreate takes the not-reply branch for its first
        // load.
        moduleEnity.canReply = false;
        moduleEnity.name = intent.getStringExtra("name");
        moduleEnity.canAnonymous = intent.getBooleanExtra("canAnonymous", false);
        initView();
        initData();
        initpopu();
        initPopupInput();
        if (moduleEnity.canReply) {
            getAllList();
        } else {
            getAllNotReplyList();
        }

    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.login_head_layout);
        // The right-hand click listener opens the menu popup; pop is created in initpopu(), which
        // runs after initView() but before any click can arrive.
        mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, moduleEnity.name, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pop.isShowing()) {
                    // The x offset pushes the half-screen-wide popup toward the right edge. For
                    // example, on a 1080px screen the popup is 540px wide, so it is offset 540px
                    // from the header's left edge.
                    pop.showAsDropDown(mHeaderLayout, mScreenWidth - pop.getWidth(), 0);
                }
            }
        });
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
        mHeaderLayout.setRightButtonImage(0, 0, R.drawable.ic_menu, 0);

        mListView = (PullToRefreshListView) findViewById(R.id.list);
    }

    @Override
    public void initData() {
        mList = new ArrayList<ContactEntity>();
        mAdapter = new ContactListAdapter(this, mList, moduleEnity.canReply, moduleEnity.canAnonymous);
        mListView.setAdapter(mAdapter);
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy with (false, true) targets only the bottom (pull-up) loading layout, so only
        // the load-more labels change.
        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("加载完成");
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at page 1, so refresh() clears mList before adding the
                // results.
                pageNo = 1;
                if (belongMe) {
                    getMyList();
                } else {
                    if (moduleEnity.canReply) {
                        getAllList();
                    } else {
                        getAllNotReplyList();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (belongMe) {
                    getMyList();
                } else {
                    if (moduleEnity.canReply) {
                        getAllList();
                    } else {
                        getAllNotReplyList();
                    }
                }
            }
        });
    }

    /**
     * Queues a request for the module's list under the GET_CONTACT_LIST_NOT_REPLY task id;
     * refresh() handles the result the same way as the other two list requests.
     */
    private void getAllNotReplyList() {
        showLoadingDialog(getResources().getString(R.string.waiting));
        RequestParams params = new RequestParams();
        TaskEntity task = new TaskEntity(this);
        params.put("cPg", String.valueOf(pageNo));
        params.put("moduleId", "" + moduleEnity.id);
        params.put("checkStatus", "3");
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_CONTACT_LIST_NOT_REPLY);
        MainService.addNewTask(task);
        LogUtils.d("GET_CONTACT_LIST_NOT_REPLY", "[list] " + params.toString());
    }

    /**
     * Same as getAllList's sibling requests, but it also sends targetId -1 and uses the
     * GET_CONTACT_LIST task id.
     */
    private void getAllList() {
        showLoadingDialog(getResources().getString(R.string.waiting));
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
     * Fetches the current user's posts in this module; used whenever belongMe is true and after a
     * delete.
     */
    private void getMyList() {
        showLoadingDialog(getResources().getString(R.string.waiting));
        RequestParams params = new RequestParams();
        TaskEntity task = new TaskEntity(this);
        params.put("cPg", String.valueOf(pageNo));
        params.put("moduleId", "" + moduleEnity.id);
        params.put("checkStatus", "3");
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_MY_CONTACT_LIST);
        MainService.addNewTask(task);
        LogUtils.d("GET_MY_CONTACT_LIST", "[list] " + params.toString());
    }

    /**
     * position indexes mList and must be in range, or get() throws. The result arrives in
     * refresh() as DELETE_MY_ISSUE.
     */
    protected void delete(int position) {
        showLoadingDialog("正在删除");
        RequestParams params = new RequestParams();
        TaskEntity task = new TaskEntity(this);
        params.put("id", "" + mList.get(position).id);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.DELETE_MY_ISSUE);
        MainService.addNewTask(task);
        LogUtils.d("GET_MY_CONTACT_LIST", "[list] " + params.toString());
    }

    /**
     * Called with each finished task. It always closes the loading dialog and stops the pull
     * indicator first, so neither stays visible on error.
     */
    @Override
    public void refresh(TaskMessage msg, Object... param) {
        dismissLoadingDialog();
        mListView.onRefreshComplete();
        // errorCode 300 is split by a live connectivity check into a no-network message and a
        // generic error. Any other code that is not 1000 gets the generic error, and only 1000
        // reaches the per-task handling.
        if (msg.errorCode == 300) {
            if (!NetStateUtils.hasNetWorkConnection(this)) {
                showCustomToast(R.string.link_error);
            } else {
                showCustomToast(R.string.appcenter_error);
            }
        } else if (msg.errorCode != 1000) {
            showCustomToast(R.string.appcenter_error);
        } else {
            switch (msg.what) {
                case RequestTaskConstant.GET_CONTACT_LIST_NOT_REPLY:
                case RequestTaskConstant.GET_CONTACT_LIST:
                case RequestTaskConstant.GET_MY_CONTACT_LIST: {
                    @SuppressWarnings("unchecked")
                    List<ContactEntity> list = (List<ContactEntity>) msg.obj;
                    // On page 1 the old rows are dropped, so a reload replaces the list instead of
                    // appending duplicates.
                    if (pageNo == 1) {
                        mList.clear();
                    }
                    // An empty or null page leaves pageNo unchanged and shows a toast, so the next
                    // pull-up asks for the same page again.
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        pageNo++;
                    } else {
                        showCustomToast("加载完");
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
                // A successful post or reply reloads page 1 in the current mode and clears the
                // input. On failure the text is kept so the user can retry.
                case RequestTaskConstant.GET_ADD_CONTACT: {
                    SimpleResultEntity result = (SimpleResultEntity) msg.obj;
                    // Success is status "200"; a null result counts as a failure.
                    if (result != null && result.getStatus().equals("200")) {
                        pageNo = 1;
                        if (belongMe) {
                            getMyList();
                        } else {
                            if (moduleEnity.canReply) {
                                getAllList();
                            } else {
                                getAllNotReplyList();
                            }
                        }
                        edit.setText("");
                        showCustomToast("发送成功");
                    } else {
                        showCustomToast("发送失败，请重试");
                    }
                    break;
                }
                case RequestTaskConstant.DELETE_MY_ISSUE: {
                    SimpleResultEntity result = (SimpleResultEntity) msg.obj;
                    // After a delete the list always reloads from the user's own list.
                    if (result != null && result.getStatus().equals("200")) {
                        pageNo = 1;
                        getMyList();
                        showCustomToast("删除成功");
                    } else {
                        showCustomToast("删除失败，请重试");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Handles clicks from both popups: the menu items search, send and belongme, and the reply
     * button send_to.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                pop.dismiss();
                Intent searchIntent = new Intent(this, ContactSearchActivity.class);
                searchIntent.putExtra("moduleId", moduleEnity.id);
                searchIntent.putExtra("canReply", moduleEnity.canReply);
                searchIntent.putExtra("canAnonymous", moduleEnity.canAnonymous);
                startActivity(searchIntent);
                break;
            case R.id.send:
                pop.dismiss();
                Intent intent = new Intent(this, ReplyOrPushActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("moduleId", moduleEnity.id);
                intent.putExtra("canAnonymous", moduleEnity.canAnonymous);
                startActivityForResult(intent, PUSH_CONTACT);
                break;
            case R.id.belongme:
                pop.dismiss();
                // Switches the screen into own-posts mode. The adapter is told as well, so rows
                // can render for the owner, and later pulls keep using getMyList.
                belongMe = true;
                pageNo = 1;
                mAdapter.setIsMine(true);
                getMyList();
                break;
            case R.id.send_to:
                // An empty reply is rejected before any popup or dialog change, and the input
                // popup stays open.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    showCustomToast("回复不能为空");
                    break;
                }
                if (moduleEnity.canAnonymous) {
                    // With anonymity allowed, the send is deferred to the dialog's buttons. The
                    // input popup closes below, but edit keeps its text for send() to read.
                    showChooseDialog();
                } else {
                    isAnonymous = false;
                    if (!isReplyToReply) {
                        send();
                    } else {
                        sendToReply();
                    }
                }
                // Closing the input popup fires its dismiss listener, which toggles the soft
                // keyboard.
                mPopupWindow.dismiss();
        }
    }

    /**
     * 右上角弹出按钮
     */
    private void initpopu() {
        View v = LayoutInflater.from(this).inflate(R.layout.contact_menu, null);
        // Half the screen wide; the header's right button positions it using this width.
        pop = new PopupWindow(v, (int) (mScreenWidth * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        v.findViewById(R.id.send).setOnClickListener(this);
        v.findViewById(R.id.search).setOnClickListener(this);
        v.findViewById(R.id.belongme).setOnClickListener(this);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));// 保证点击外部能消失
        // Focusable means the popup takes key events such as back, which closes it.
        pop.setFocusable(true);
    }

    /**
     * 回复
     */
    private void initPopupInput() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_reply, null);
        edit = (EditText) view.findViewById(R.id.input);

        send = (Button) view.findViewById(R.id.send_to);
        send.setOnClickListener(this);
        // The last argument makes the popup focusable, so edit can receive keyboard input.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));// 保证点击外部能消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // toggleSoftInput flips the keyboard's state. reply() toggles it on when the popup
                // opens, and this toggles it off when the popup closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

    }

    /**
     * Entry point for answering a post, presumably called from the adapter. It opens the input
     * popup and records which row (and nested row, when isReplyToReply is true) the next send
     * targets.
     */
    public void reply(Boolean isReplyToReply, int position, int secondPosition) {// 弹出输入框
        mPopupWindow.showAtLocation(findViewById(R.id.list), Gravity.BOTTOM, 0, 0);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.position = position;
        this.isReplyToReply = isReplyToReply;
        this.secondPosition = secondPosition;
    }

    /**
     * Asks whether to post anonymously. Either button sets isAnonymous and then sends through the
     * same send/sendToReply choice used when anonymity is not allowed.
     */
    protected void showChooseDialog() {

        final BaseDialog mDialog = new BaseDialog(this);
        mDialog.setTitle("选择发布类型");
        mDialog.setMessage("是否匿名发表？");
        mDialog.setButton1("匿名", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                isAnonymous = true;
                if (!isReplyToReply) {
                    send();
                } else {
                    sendToReply();
                }

                mDialog.dismiss();
            }
        });

        mDialog.setButton3("不匿名", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                isAnonymous = false;
                if (!isReplyToReply) {
                    send();
                } else {
                    sendToReply();
                }
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Replies to the top-level post at position. The target's name is replaced by the anonymous
     * label when that post was anonymous, so its real name is not sent.
     */
    private void send() {
        showLoadingDialog("发送中");
        RequestParams params = new RequestParams();// 发布回复
        params.put("moduleId", "" + moduleEnity.id);
        params.put("targetId", "" + mList.get(position).id);
        params.put("targetUserId", "" + mList.get(position).userId);
        if (mList.get(position).isAnonymous) {// 匿名
            params.put("targetUserName", "匿名");
        } else {
            params.put("targetUserName", mList.get(position).userName);
        }
        params.put("content", edit.getText().toString());
        params.put("isAnonymous", "" + isAnonymous);// 是否匿名
        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_ADD_CONTACT);
        MainService.addNewTask(task);
        LogUtils.d("tfyr", "[GET_ADD_CONTACT] " + params.toString());
    }

    /**
     * Replies to a nested reply. The thread is still the top-level post (targetId), but the user
     * fields come from the nested entry. The list must be non-null and secondPosition must be in
     * range.
     */
    private void sendToReply() {
        showLoadingDialog("发送中");
        List<ContactEntity> listEntity = mList.get(position).list;
        ContactEntity entityObj = listEntity.get(secondPosition);
        RequestParams params = new RequestParams();// 发布回复
        params.put("moduleId", "" + moduleEnity.id);
        params.put("targetId", "" + mList.get(position).id);
        params.put("targetUserId", "" + entityObj.userId);
        if (entityObj.isAnonymous) {// 匿名
            params.put("targetUserName", "匿名");
        } else {
            params.put("targetUserName", entityObj.userName);
        }

        params.put("content", edit.getText().toString());
        params.put("isAnonymous", "" + isAnonymous);// 是否匿名
        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_ADD_CONTACT);
        MainService.addNewTask(task);
        LogUtils.d("tfyr", "[GET_ADD_CONTACT] " + params.toString());
    }

    /**
     * Any dialog that is already open is dismissed first, so only one delete prompt exists at a
     * time. The confirm button captures position and calls delete() with it.
     */
    public void showDeleteDialog(final int position) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.mydialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_yes_or_no, null);
        dialog.setContentView(v);
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button right = (Button) v.findViewById(R.id.right);
        ((TextView) v.findViewById(R.id.title)).setText("是否删除？");
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(position);
                dialog.dismiss();
            }
        });
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is set to 85% of the screen width; for example, 918px on a 1080px screen.
        params.width = (int) (mScreenWidth * 0.85);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * After a successful publish the screen switches to own-posts mode and reloads from page 1, so
     * the new post appears in the user's list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PUSH_CONTACT:
                if (resultCode == RESULT_OK) {
                    // mList is cleared right away, so old rows disappear even before the reload
                    // answers.
                    mList.clear();
                    pageNo = 1;
                    belongMe = true;
                    getMyList();
                }
                break;

            default:
                break;
        }
    }

}
