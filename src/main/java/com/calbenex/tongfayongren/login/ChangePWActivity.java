/*
 * Lets a signed-in user change their password. onClick checks the three fields in order and stops
 * at the first failure with a toast. Otherwise changePW packs the old and new password into a task
 * for MainService. The reply comes back later through refresh under the task ID CHANGE_PW. A
 * status of "200" stores the new password in preferences under "password" and closes the screen.
 */
package com.calbenex.tongfayongren.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/****************************************************************************
 * 修改密码界面
 *
 * *************************************************************************
 */
public class ChangePWActivity extends BaseActivity {

    private HeaderLayout mHeaderLayout;

    private EditText mOldPW, mNewPW, mNewRePW;
    private Button mAffirmChange;
    /**
     * Filled in by onClick before the request is queued; refresh reads NewPassWord again once the
     * reply arrives.
     */
    private String OldPassWord, NewPassWord;

    @Override
    public void refresh(TaskMessage msg, Object... param) {
        super.refresh(msg, param);
        if (msg.errorCode == 1000) {
            dismissLoadingDialog();
            switch (msg.what) {
                case RequestTaskConstant.CHANGE_PW:
                    SimpleResultEntity resultEntity = (SimpleResultEntity) msg.obj;
                    // Status is compared as the string "200"; a null payload matches neither
                    // branch, so only the loading dialog is dismissed and no message appears.
                    if (resultEntity != null && resultEntity.getStatus().equals("200")) {
                        // Written only after the server accepts the change, so a rejected attempt
                        // leaves the stored password as it was.
                        PreferencesUtils.putString(this, "password", NewPassWord);
                        showCustomToast(R.string.edit_success);
                        finish();
                    } else if (resultEntity != null) {
                        showCustomToast(resultEntity.getMassage());
                    }
                    break;

                default:
                    break;
            }
        } else {
            dismissLoadingDialog();
            if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
                showCustomToast(R.string.net_error);
            } else {
                showCustomToast(R.string.network_error);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.login_head_layout);
        mOldPW = (EditText) findViewById(R.id.password);
        mNewPW = (EditText) findViewById(R.id.new_password);
        mNewRePW = (EditText) findViewById(R.id.new_repassword);
        mAffirmChange = (Button) findViewById(R.id.affirm_change_pw);
        mAffirmChange.setOnClickListener(this);
    }

    @Override
    public void initData() {

        mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        }, getResources().getString(R.string.change_password));
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.affirm_change_pw:
                // Checks run top to bottom and each failure returns at once, so one click shows at
                // most one message; the old password is only checked for being non-empty and at
                // least 6 characters long, while the new one must pass CheckUtils.isPassWord.
                OldPassWord = mOldPW.getText().toString();
                if (OldPassWord.length() == 0) {
                    showCustomToast(getString(R.string.register_password_not_null));
                    return;
                }
                if (OldPassWord.length() < 6) {
                    showCustomToast(getString(R.string.register_password_length_short));
                    return;
                }

                NewPassWord = mNewPW.getText().toString();
                if (NewPassWord.length() == 0) {
                    showCustomToast(getString(R.string.register_password_not_null));
                    return;
                }

                if (!CheckUtils.isPassWord(NewPassWord)) {
                    showCustomToast("密码需为6到12位，且必须包含数字与字母");
                    return;
                }

                // EditText.length() is the length of its current text, so this is the same empty
                // check as above, applied to the confirmation field.
                if (mNewRePW.length() == 0) {
                    showCustomToast("请再次输入新密码");
                    return;
                }

                // Exact comparison with no trimming, so a trailing space in either field makes the
                // entries differ.
                if (!NewPassWord.equals(mNewRePW.getText().toString())) {
                    showCustomToast(getString(R.string.register_password_not_match));
                    return;
                }
                changePW(OldPassWord, NewPassWord);
                break;
            default:
                break;
        }

    }

    /**
     * Shows the loading dialog that refresh dismisses on every outcome, then queues the request;
     * new_pw fills both newPwd and newRepPwd because the confirmation was already matched in
     * onClick.
     */
    private void changePW(String old_pw, String new_pw) {
        showLoadingDialog(getResources().getString(R.string.request_upload));
        RequestParams params = new RequestParams();
        params.put("pwd", old_pw);
        params.put("newPwd", new_pw);
        params.put("newRepPwd", new_pw);

        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.CHANGE_PW);
        // The task is built with this activity, whose refresh handles the reply tagged CHANGE_PW.
        MainService.addNewTask(task);
        showLogDebug("ChangePWActivity: change password request sent");
    }
}
