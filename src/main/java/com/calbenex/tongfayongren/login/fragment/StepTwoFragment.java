/*
 * Second registration step: collects a nickname and password, checks them locally and sends a
 * REGISTER request with user type 0. On a "200" reply it saves the nickname and password to
 * preferences, sets RESULT_OK on the host activity and finishes it, ending the whole flow. Any
 * other status shows a failure toast and leaves the form in place.
 */
package com.calbenex.tongfayongren.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calbenex.lib.activity.BaseFragment;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/****************************************************************************
 *
 * 注册第二步
 *
 * *************************************************************************
 */
public class StepTwoFragment extends BaseFragment {

    private View BaseView;

    private EditText mNikeName, mPassWord, mRePassWord;
    private Button mRegister;
    private CheckBox mRegulations;

    /**
     * Set in onClick just before register is called, so refresh saves the values that were
     * actually sent.
     */
    private String NikeName, PassWord;

    @Override
    public void refresh(TaskMessage msg, Object... param) {
        super.refresh(msg, param);
        // Dismissed at the top for every reply, so the branches below need no dismissal of their
        // own.
        dismissLoadingDialog();
        if (msg.errorCode == 1000) {
            switch (msg.what) {
                case RequestTaskConstant.REGISTER:
                    SimpleResultEntity entity = (SimpleResultEntity) msg.obj;
                    if (entity.getStatus().equals("200")) {
                        PreferencesUtils.putString(getActivity(), "nikename", NikeName);
                        PreferencesUtils.putString(getActivity(), "password", PassWord);
                        Intent intent = new Intent();
                        // The result Intent has no extras; only the RESULT_OK code reports the
                        // successful registration.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        showCustomToast("注册失败");
                    }
                    dismissLoadingDialog();
                    break;
                default:
                    break;
            }
        } else {
            // Network failures leave the form and its input as they are, so the user can tap
            // register again.
            if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(getActivity())) {
                showCustomToast(R.string.net_error);
            } else {
                showCustomToast(R.string.register_error_other);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseView = inflater.inflate(R.layout.fragment_register_step_two, container, false);

        initView();
        initData();

        return BaseView;
    }

    @Override
    public void initView() {
        mNikeName = (EditText) BaseView.findViewById(R.id.nikename);
        mPassWord = (EditText) BaseView.findViewById(R.id.password);
        mRePassWord = (EditText) BaseView.findViewById(R.id.repassword);
        mRegulations = (CheckBox) BaseView.findViewById(R.id.service_regulations_button);
        mRegister = (Button) BaseView.findViewById(R.id.register);
        mRegister.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register:
                if (checkValidate(true)) {
                    NikeName = mNikeName.getText().toString().trim();
                    // The nickname is trimmed but the password is sent as typed; checkValidate
                    // trimmed it only for its own checks.
                    PassWord = mPassWord.getText().toString();
                    register(NikeName, PassWord, 0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 注册信息校验
     */
    private boolean checkValidate(boolean isShowToast) {
        // Returns true only when every check passes, stopping at the first failure in this order:
        // empty nickname, either password empty, CheckUtils.isPassWord, exact match, length under
        // 6, nickname over 20 characters, terms not ticked. isShowToast silences each message
        // except the isPassWord one, which always shows.
        boolean isValid = false;
        String NikeName = mNikeName.getText().toString().trim();
        String password = mPassWord.getText().toString().trim();
        String repassword = mRePassWord.getText().toString().trim();

        if (TextUtils.isEmpty(NikeName)) {
            if (isShowToast) {
                showCustomToast(getString(R.string.register_not_null));
            }

        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(repassword)) {
            if (isShowToast) {
                showCustomToast(getString(R.string.register_password_not_null));
            }
        } else if (!CheckUtils.isPassWord(password)) {
            showCustomToast("密码不能为纯数字");
        } else if (!mPassWord.getText().toString().equals(mRePassWord.getText().toString())) {
            if (isShowToast) {
                showCustomToast(getString(R.string.register_password_not_match));
            }
        } else if (password.length() < 6) {
            if (isShowToast) {
                showCustomToast(getString(R.string.register_password_length_short));
            }
        } else if (NikeName.length() > 20) {
            if (isShowToast) {
                showCustomToast(getString(R.string.register_username_too_long));
            }
        } else if (!mRegulations.isChecked()) {
            if (isShowToast) {
                showCustomToast(getString(R.string.register_username_service_notice));
            }
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * type goes out as a string in userType, and onClick passes 0; the password fills both
     * password and repPassword because the match was already checked locally.
     */
    private void register(String nikename, String password, int type) {
        showLoadingDialog("注册中");

        RequestParams params = new RequestParams();

        params.put("userName", nikename);
        params.put("password", password);
        params.put("repPassword", password);
        params.put("userType", "" + type);

        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.REGISTER);
        // The task is built with this fragment, so the REGISTER reply reaches its refresh.
        MainService.addNewTask(task);
        showLogDebug("RegisterActivity: register request sent");
    }
}
