/*
 * A reservation screen: the user picks one of eight fixed amounts and submits it through
 * MainService as "charge", with no phone number. onCreate builds the views, fills the title with
 * placeholder figures, and then requests the real figures; refresh replaces the title when
 * RESEVER_TITLE_TEXT succeeds. A RESEVER reply is toasted, and on success the screen returns
 * RESULT_OK. Because the request code is not 0, the management screen then reloads the balance and
 * the reservation list. A separate label opens CallFeesYonghuxieyi.
 */
package com.calbenex.tongfayongren.activity.callfees;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.ReserveTitleEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class CallFeesReseverActivity extends BaseActivity {
    private HeaderLayout mHeaderLayout;
    private String[] data = {"10", "20", "30", "50", "100", "200", "300", "500"};
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView text8;

    /**
     * An empty string means no amount is chosen; the submit case refuses to send until a label
     * sets it, for example "50" from the fourth label.
     */
    private String reseverNum = "";
    private TextView mTvTitle;
    private TextView mYonghuxieyi;

    @Override
    public void refresh(TaskMessage msg, Object... param) {
        dismissLoadingDialog();

        // On failure only the no-network toast can appear, super.refresh is skipped, and the title
        // keeps its placeholder figures.
        if (msg.errorCode != 1000) {
            if (!NetStateUtils.hasNetWorkConnection(this)) {
                showCustomToast(R.string.net_error);
            }
        } else {
            super.refresh(msg, param);
            switch (msg.what) {
                case RequestTaskConstant.RESEVER:
                    // The message is toasted whatever the outcome; only isOk closes the screen
                    // with RESULT_OK, otherwise the user can pick again.
                    SimpleResultEntity entity = (SimpleResultEntity) msg.obj;
                    showCustomToast(entity.getMassage());
                    if (entity.isOk()) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    break;
                case RequestTaskConstant.RESEVER_TITLE_TEXT:
                    ReserveTitleEntity entity1 = (ReserveTitleEntity) msg.obj;
                    // The format receives the total money first and the current money second. When
                    // isOk is false, the placeholder set in initView stays.
                    if (entity1.isOk()) {
                        String title = getString(R.string.reseved_title, entity1.getTotalMoney(), entity1.getCurrentMoney());
                        mTvTitle.setText(Html.fromHtml(title));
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
        setContentView(R.layout.activity_call_fees_resever);

        initView();
        initData();

        // The title request is queued after initView, so mTvTitle is already assigned when the
        // reply reaches refresh. Unlike resever, this request opens no loading dialog.
        getReseverTitle();
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.call_common_head_layout);
        mTvTitle = (TextView) findViewById(R.id.resever_title);

        // Placeholder shown until the reply arrives: the format gets "500" as total and "0" as
        // current. Html.fromHtml applies any markup in the string resource.
        String title = getString(R.string.reseved_title, "500", "0");
        mTvTitle.setText(Html.fromHtml(title));

        findViewById(R.id.call_fees_resever_button).setOnClickListener(this);
        text1 = (TextView) findViewById(R.id.resever_button_1);
        text2 = (TextView) findViewById(R.id.resever_button_2);
        text3 = (TextView) findViewById(R.id.resever_button_3);
        text4 = (TextView) findViewById(R.id.resever_button_4);
        text5 = (TextView) findViewById(R.id.resever_button_5);
        text6 = (TextView) findViewById(R.id.resever_button_6);
        text7 = (TextView) findViewById(R.id.resever_button_7);
        text8 = (TextView) findViewById(R.id.resever_button_8);
        mYonghuxieyi = (TextView) findViewById(R.id.call_fees_reserver_yonghuxieyi);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);
        text6.setOnClickListener(this);
        text7.setOnClickListener(this);
        text8.setOnClickListener(this);
        mYonghuxieyi.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mHeaderLayout.initLeftTextMiddleText("返回",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "预定话费"
        );
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Unlike the recharge screen, super.onClick is not called and no phone number is checked;
        // submitting needs only reseverNum.
        switch (v.getId()) {
            case R.id.call_fees_resever_button:
                if (!reseverNum.equals("")) {
                    resever(reseverNum);
                } else {
                    showCustomToast("选择预定金额");
                }
                break;
            case R.id.resever_button_1:
                changeBackImage(text1);
                reseverNum = "10";
                break;
            case R.id.resever_button_2:
                changeBackImage(text2);
                reseverNum = "20";
                break;
            case R.id.resever_button_3:
                changeBackImage(text3);
                reseverNum = "30";
                break;
            case R.id.resever_button_4:
                changeBackImage(text4);
                reseverNum = "50";
                break;
            case R.id.resever_button_5:
                changeBackImage(text5);
                reseverNum = "100";
                break;
            case R.id.resever_button_6:
                changeBackImage(text6);
                reseverNum = "200";
                break;
            case R.id.resever_button_7:
                changeBackImage(text7);
                reseverNum = "300";
                break;
            case R.id.resever_button_8:
                changeBackImage(text8);
                reseverNum = "500";
                break;
            case R.id.call_fees_reserver_yonghuxieyi:
                // Opens the agreement page through the base class helper without asking for a
                // result, so returning from it changes nothing here.
                startActivity(CallFeesYonghuxieyi.class);
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name; the value sent is whatever onClick passed
     * in. It also logs the amount and opens the loading dialog that refresh dismisses.
     */
    private void resever(String reseverNum) {
        RequestParams params = new RequestParams();
        params.put("charge", reseverNum);
        TaskEntity task = new TaskEntity(this);
        task.setTaskID(RequestTaskConstant.RESEVER);
        task.setTaskObj(params);
        MainService.addNewTask(task);
        Log.d("Calbenex_BaseActivity", "[DO RESEVER]" + reseverNum);

        showLoadingDialog(getResources().getString(R.string.loading));
    }

    private void getReseverTitle() {
        RequestParams params = new RequestParams();
        TaskEntity task = new TaskEntity(this);
        task.setTaskID(RequestTaskConstant.RESEVER_TITLE_TEXT);
        task.setTaskObj(params);
        MainService.addNewTask(task);
    }

    /**
     * Resets all eight labels to tick2 before ticking the given one, so only the last tapped
     * amount looks selected.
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
