/*
 * Lets the user pick one of eight fixed amounts and a carrier, enter a phone number, and submit a
 * recharge through MainService. Tapping an amount label highlights it and stores its amount string
 * in chargeNum. Submitting needs a non-empty chargeNum and a phone number that passes checkPhone.
 * The reply arrives in refresh as RECHARGE. On success the screen returns RESULT_OK, so
 * CallFeesManageActivity reloads the balance and the recharge list. The carrier labels only swap
 * their backgrounds; recharge sends only the amount and the phone number.
 */
package com.calbenex.tongfayongren.activity.callfees;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class CallFeesRechargeActivity extends BaseActivity {
    private HeaderLayout mHeaderLayout;
    private EditText phoneEditText;
    private String[] data = {"10", "20", "30", "50", "100", "200", "300", "500"};
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView text8;

    private TextView mobile;
    private TextView unicom;

    /**
     * An empty string means no amount is chosen, and the submit button checks for exactly that. It
     * holds the amount as text; for example, tapping the fifth label sets "100".
     */
    private String chargeNum = "";

    @Override
    public void refresh(TaskMessage msg, Object... param) {
        dismissLoadingDialog();

        // On failure only the no-network toast can appear and the screen stays open with its input
        // intact; super.refresh is reached only for successful replies.
        if (msg.errorCode != 1000) {
            if (!NetStateUtils.hasNetWorkConnection(this)) {
                showCustomToast(R.string.net_error);
            }
        } else {
            super.refresh(msg, param);
            switch (msg.what) {
                case RequestTaskConstant.RECHARGE:
                    SimpleResultEntity entity = (SimpleResultEntity) msg.obj;
                    // The server message is toasted whatever the outcome. Only isOk sets RESULT_OK
                    // and closes the screen; otherwise the user keeps the selection and can retry.
                    showCustomToast(entity.getMassage());
                    if (entity.isOk()) {
                        setResult(Activity.RESULT_OK);
                        finish();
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
        setContentView(R.layout.activity_call_fees_recharge);

        initView();
        initData();
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.recharge_common_head_layout);
        findViewById(R.id.recharge_button).setOnClickListener(this);
        phoneEditText = (EditText) findViewById(R.id.recharge_phone_number);
        text1 = (TextView) findViewById(R.id.recharge_button_1);
        text1.setOnClickListener(this);
        text2 = (TextView) findViewById(R.id.recharge_button_2);
        text2.setOnClickListener(this);
        text3 = (TextView) findViewById(R.id.recharge_button_3);
        text3.setOnClickListener(this);
        text4 = (TextView) findViewById(R.id.recharge_button_4);
        text4.setOnClickListener(this);
        text5 = (TextView) findViewById(R.id.recharge_button_5);
        text5.setOnClickListener(this);
        text6 = (TextView) findViewById(R.id.recharge_button_6);
        text6.setOnClickListener(this);
        text7 = (TextView) findViewById(R.id.recharge_button_7);
        text7.setOnClickListener(this);
        text8 = (TextView) findViewById(R.id.recharge_button_8);
        text8.setOnClickListener(this);

        mobile = (TextView) findViewById(R.id.yidong);
        mobile.setOnClickListener(this);
        unicom = (TextView) findViewById(R.id.liantong);
        unicom.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mHeaderLayout.initLeftTextMiddleText("返回",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "充值"
        );
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
    }

    /**
     * Trims first, so input of only spaces counts as empty. The empty check runs before
     * CheckUtils, and each failing branch toasts its own reason before returning false, so callers
     * need only the boolean.
     */
    private boolean checkPhone() {
        String phone = phoneEditText.getText().toString().trim();
        if (phone.equals("")) {
            showCustomToast("请填写充值手机号");
            return false;
        }
        if (!CheckUtils.isPhoneNumberLegal(phone)) {
            showCustomToast("手机号有误，请重新输入");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The two carrier labels act as a pair: the tapped one gets tick and the other tick2.
            // No field records the choice.
            case R.id.yidong:
                mobile.setBackgroundResource(R.drawable.tick);
                unicom.setBackgroundResource(R.drawable.tick2);
                break;
            case R.id.liantong:
                mobile.setBackgroundResource(R.drawable.tick2);
                unicom.setBackgroundResource(R.drawable.tick);
                break;
            // Each amount label sets a fixed string in the same order as the data array; for
            // example, recharge_button_6 sets "200". Tapping another label replaces both the
            // highlight and the amount.
            case R.id.recharge_button_1:
                changeBackImage(text1);
                chargeNum = "10";
                break;
            case R.id.recharge_button_2:
                changeBackImage(text2);
                chargeNum = "20";
                break;
            case R.id.recharge_button_3:
                changeBackImage(text3);
                chargeNum = "30";
                break;
            case R.id.recharge_button_4:
                changeBackImage(text4);
                chargeNum = "50";
                break;
            case R.id.recharge_button_5:
                changeBackImage(text5);
                chargeNum = "100";
                break;
            case R.id.recharge_button_6:
                changeBackImage(text6);
                chargeNum = "200";
                break;
            case R.id.recharge_button_7:
                changeBackImage(text7);
                chargeNum = "300";
                break;
            case R.id.recharge_button_8:
                changeBackImage(text8);
                chargeNum = "500";
                break;
            // The amount is checked before the phone, so with neither given only the amount toast
            // shows. The phone text is trimmed again here, so the value sent matches the one
            // checkPhone accepted.
            case R.id.recharge_button:
                if (!chargeNum.equals("")) {
                    if (checkPhone()) {
                        recharge(chargeNum, phoneEditText.getText().toString().trim());
                    }
                } else {
                    showCustomToast("请选择充值话费");
                }
                break;
        }
    }

    /**
     * Sends the amount as "charge" and the number as "phoneNum", logs the params, and opens the
     * loading dialog that refresh dismisses when the reply arrives.
     */
    private void recharge(String rechargeNum, String phoneNum) {
        RequestParams params = new RequestParams();
        params.put("charge", rechargeNum);
        params.put("phoneNum", phoneNum);
        TaskEntity task = new TaskEntity(this);
        task.setTaskID(RequestTaskConstant.RECHARGE);
        task.setTaskObj(params);
        MainService.addNewTask(task);
        Log.d("Calbenex_BaseActivity", "recharge" + params.toString());

        showLoadingDialog(getResources().getString(R.string.loading));
    }

    /**
     * Resets all eight labels to tick2 before ticking the given one, so exactly one amount looks
     * selected at a time.
     */
    private void changeBackImage(TextView textView) {
        text1.setBackgroundResource(R.drawable.tick2);
        text2.setBackgroundResource(R.drawable.tick2);
        text3.setBackgroundResource(R.drawable.tick2);
        text4.setBackgroundResource(R.drawable.tick2);
        text5.setBackgroundResource(R.drawable.tick2);
        text6.setBackgroundResource(R.drawable.tick2);
        text7.setBackgroundResource(R.drawable.tick2);
        text8.setBackgroundResource(R.drawable.tick2);

        textView.setBackgroundResource(R.drawable.tick);
    }
}
