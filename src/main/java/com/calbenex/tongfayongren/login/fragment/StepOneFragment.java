/*
 * First registration step: confirms a phone number and the code sent to it. The get-code button
 * validates the number, sets isGetCode so repeat taps are ignored, and queues a CHECK_PHONE_NUMBER
 * task. On a "200" reply, refresh saves the number and the server session ID and starts a
 * 60-second countdown on the button, driven by mHandler reposting mThread. The next button
 * requires the entered number to equal phoneNumber and a 6-character code, then queues CHECK_CODE.
 * Success replaces this fragment with StepTwoFragment.
 */
package com.calbenex.tongfayongren.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.calbenex.lib.BaseApplication;
import com.calbenex.lib.activity.BaseFragment;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.RegexUtils;
import com.calbenex.lib.util.StringUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/****************************************************************************
 *
 * 注册第一步
 *
 * *************************************************************************
 */
public class StepOneFragment extends BaseFragment {

    private View BaseView;
    private EditText mAccount, mCheckCode;
    private Button mGetCheckCode, mNextStep;
    /**
     * The number the last request was sent for; on next it is compared with the field, so a code
     * is only checked while the number is unchanged.
     */
    private String phoneNumber;

    /**
     * Remaining countdown seconds: set to 60 after a successful send and lowered by one on each
     * run of mThread.
     */
    private int time;
    private Handler mHandler;
    /**
     * In this code it is only posted to mHandler as a Runnable, so run executes on the main thread
     * and is never started as a separate thread.
     */
    private Thread mThread;

    //控制防抖点击事件
    private boolean isGetCode = false;

    @Override
    public void refresh(TaskMessage msg, Object... param) {
        super.refresh(msg, param);

        if (msg.errorCode == 1000) {
            switch (msg.what) {
                // Replies to either task ID are handled alike: a "200" status stores the number
                // and session and starts the countdown.
                case RequestTaskConstant.GET_CHECK_CODE:
                case RequestTaskConstant.CHECK_PHONE_NUMBER:
                    SimpleResultEntity sendresult = (SimpleResultEntity) msg.obj;
                    isGetCode = false;
                    if (sendresult.getStatus().equals("200")) {
                        PreferencesUtils.putString(getActivity(), "account", phoneNumber);
                        // Stored application-wide before the countdown starts; the later
                        // CHECK_CODE request carries only the code, not the phone number.
                        BaseApplication.getInstance().setSessionId(sendresult.getSessionId());
                        showCustomToast(getResources().getString(R.string.has_send_code));
                        time = 60;
                        // The button stays unclickable for the countdown. Example: time 60 posts
                        // mThread at once, which shows 59 and then counts down once a second to 0.
                        // One more run about 60 seconds after the send sees time 0, restores the
                        // label and makes the button clickable again.
                        mGetCheckCode.setClickable(false);
                        mGetCheckCode.setText("");
                        mHandler.post(mThread);
                    } else {
                        showCustomToast(sendresult.getMassage());
                    }
                    break;
                case RequestTaskConstant.CHECK_CODE:
                    dismissLoadingDialog();
                    SimpleResultEntity checkcode = (SimpleResultEntity) msg.obj;
                    if (checkcode.getStatus().equals("200")) {
                        // Stops a pending countdown run before this fragment is replaced, so it no
                        // longer updates the button.
                        mHandler.removeCallbacks(mThread);

                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        ft.replace(R.id.root_view, new StepTwoFragment()).commit();
                        // Called directly after the replace commit is queued.
                        onPause();
                    } else {
                        showCustomToast("验证码为有误");
                    }
                    break;

                default:
                    break;
            }
        } else {
            // Any code other than 1000 dismisses the dialog and clears isGetCode so the get-code
            // button works again; code 0 adds a second toast after the generic one.
            dismissLoadingDialog();
            isGetCode = false;
            if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(getActivity())) {
                showCustomToast(R.string.net_error);
            } else {
                showCustomToast(R.string.register_error_other);
            }
            if (msg.errorCode == 0) {
                isGetCode = false;
                showCustomToast("获取验证码失败");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseView = inflater.inflate(R.layout.fragment_register_step_one, container, false);

        initView();
        initData();

        return BaseView;
    }

    @Override
    public void initView() {
        mAccount = (EditText) BaseView.findViewById(R.id.account);
        mCheckCode = (EditText) BaseView.findViewById(R.id.check_code);
        mGetCheckCode = (Button) BaseView.findViewById(R.id.register_get_code);
        mGetCheckCode.setOnClickListener(this);
        mNextStep = (Button) BaseView.findViewById(R.id.next_step_register);
        mNextStep.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mHandler = new Handler();
        // 验证码重发倒计时
        mThread = new Thread() {
            @Override
            public void run() {
                // A queued run can still fire after the fragment is detached; it then stops
                // reposting instead of touching the button.
                if (!StepOneFragment.this.isAdded()) {
                    mHandler.removeCallbacks(mThread);
                    return;
                }
                // Each run either counts down and reposts itself one second later, or, at zero,
                // ends the chain by restoring the button.
                if (time > 0) {
                    time--;
                    mGetCheckCode.setText(time + "秒后再发");
                    mHandler.postDelayed(mThread, 1000);
                } else {
                    mGetCheckCode.setText(MainApplication.getInstance().getResources().getString(R.string.getcode));
                    mGetCheckCode.setClickable(true);
                }
            }

        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.register_get_code:
                // Checks go in this order: empty, number format, connection, then a pending
                // request. Only the last branch records phoneNumber and sends.
                if (mAccount.getText() != null && mAccount.getText().length() != 0) {
                    if (!RegexUtils.isMobileNumber(mAccount.getText().toString())) {
                        showCustomToast(R.string.phone_number_error);
                    } else {
                        if (!NetStateUtils.hasNetWorkConnection(getActivity())) {
                            showCustomToast(R.string.no_network);
                        } else {
                            if (!isGetCode) {
                                isGetCode = true;
                                phoneNumber = mAccount.getText().toString();
                                checkPhoneNumber(phoneNumber);
                            } else {
                                LogUtils.e("zxq", "is request code");
                            }
                        }
                    }
                } else {
                    showCustomToast(R.string.phone_number_null);
                }
                break;
            case R.id.next_step_register:
                // Trimmed here, while phoneNumber was saved as typed, so the two match only if the
                // number was entered without surrounding spaces.
                String nextPhone = mAccount.getText().toString().trim();
                if (mAccount.getText() != null && mAccount.getText().length() != 0) {
                    if (mCheckCode.getText() != null && mCheckCode.getText().length() != 0) {
                        // phoneNumber is set when a request is sent, before its reply, so an empty
                        // value means no request has been made in this fragment yet.
                        if (StringUtils.isEmpty(phoneNumber)) {
                            showCustomToast("请先获取正确的验证码");
                        } else if (!nextPhone.equals(phoneNumber)) {
                            showCustomToast("输入的手机号与获取验证码之前的手机号不一致，请重新输入");
                        } else {
                            // Only the length is checked here (exactly 6 characters); the code's
                            // value is checked by the server through CHECK_CODE.
                            if (mCheckCode.getText().length() == 6) {
                                showLoadingDialog("正在验证验证码");
                                checkCode(mCheckCode.getText().toString());
                            } else {
                                showCustomToast("验证码为6位,请重新输入");
                            }
                        }
                    } else {
                        showCustomToast("验证码为空");
                    }
                } else {
                    showCustomToast(R.string.phone_number_null);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Queues the request sent by the get-code button; refresh handles its reply under
     * CHECK_PHONE_NUMBER.
     */
    public void checkPhoneNumber(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);

        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.CHECK_PHONE_NUMBER);
        MainService.addNewTask(task);
    }

    public void getCheckCode(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);

        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_CHECK_CODE);
        MainService.addNewTask(task);
        showLogDebug("RegisterActivity:" + params.toString());
    }

    /**
     * Sends only the code; the loading dialog shown before this call is dismissed in refresh
     * whatever the reply.
     */
    public void checkCode(String code) {
        RequestParams params = new RequestParams();
        params.put("code", code);

        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.CHECK_CODE);
        MainService.addNewTask(task);
        showLogDebug("RegisterActivity:" + params.toString());
    }
}
