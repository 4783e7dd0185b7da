/*
 * Acts as the hub for company queries: agreement, staff contracts and fees. Tapping an entry first
 * posts the stored account, password and user type to the login endpoint. Only when that request
 * succeeds does the callback start the Intent for the chosen screen. The contracts entry and the
 * fee month picker also require a logged-in user whose company has a non-zero associated company
 * id. The month picker turns the chosen month into year and month strings for FeeDetaileActivity.
 */
package com.calbenex.tongfayongren.activity.CompanyQuery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.StringUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.DatePickerDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

public class EnterpriseQueryActivity extends BaseActivity {

    private TextView tvagreement, tvContract, tvFee, timepick;
    private HeaderLayout mHeaderLayout;
    private String year,month;

    /**
     * Seeds the month picker, and is overwritten by each confirmed pick.
     */
    private Calendar mStartTime;
    private Calendar mEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_query);
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        // timepick and tvFee are bound to the same view, tvFeeQuery. A view holds one click
        // listener, so whichever of onCreate or initData registers last decides what a tap does.
        timepick = (TextView) findViewById(R.id.tvFeeQuery);
        tvagreement = (TextView) findViewById(R.id.tvAgreement);
        tvContract = (TextView) findViewById(R.id.tvContact);
        tvFee = (TextView) findViewById(R.id.tvFeeQuery);
        tvFee.setOnClickListener(this);
        mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "企业查询","",null);

        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left,0,0,0);

        tvagreement.setOnClickListener(this);
        tvContract.setOnClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        mStartTime = Calendar.getInstance();
        mEndTime = Calendar.getInstance();

        // Defaults the picker to two months back. Calendar.add rolls the year, so from month index
        // 0 it lands on index 10 of the previous year.
        mStartTime.add(Calendar.MONTH, -2);
        timepick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user whose associated company id is 0 gets a toast instead of the picker. When
                // no user is logged in, nothing happens.
                if (MainApplication.getInstance().isLogin()){
                if(MainApplication.getInstance().userInfo.getCompany().getAssociateCompanyId()==0){
                    showCustomToast("尚未关联公司，请与管理员联系");
                }else{
                    showTimePicker();

                }}
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stored credentials. If either is empty, no branch below shows a dialog or opens a
        // screen.
        String account = PreferencesUtils.getString(MainApplication.getInstance(), "account");
        String pwd = PreferencesUtils.getString(MainApplication.getInstance(), "password");

        switch (v.getId()) {
            // Unlike the contracts entry, the agreement entry skips the login and
            // associated-company checks.
            case R.id.tvAgreement:
                Intent intent = new Intent(EnterpriseQueryActivity.this, UnitAgreementActivity.class);
                if (!(StringUtils.isEmpty(account)||StringUtils.isEmpty(pwd))){
                    showLoadingDialogNotCancel("加载中...");
                    loginMyData(account,pwd, PreferencesUtils.getInt(MainApplication.getInstance(), "usertype"),intent);
                }
                break;
            case R.id.tvContact:
                if (MainApplication.getInstance().isLogin()){
                // Same rule as the picker: a company id of 0 stops here with a toast.
                if(MainApplication.getInstance().userInfo.getCompany().getAssociateCompanyId()==0){
                    showCustomToast("尚未关联公司，请与管理员联系");
                }else{
                     intent = new Intent(EnterpriseQueryActivity.this, ContractInfoActivity.class);
                    if (!(StringUtils.isEmpty(account)||StringUtils.isEmpty(pwd))){
                        showLoadingDialogNotCancel("加载中...");
                        loginMyData(account,pwd, PreferencesUtils.getInt(MainApplication.getInstance(), "usertype"),intent);
                    }}
                }
                break;
            // Reached only while this activity is the view's listener; see timepick above.
            case R.id.tvFeeQuery:
                 intent = new Intent(EnterpriseQueryActivity.this, FeeActivity.class);

                if (!(StringUtils.isEmpty(account)||StringUtils.isEmpty(pwd))){
                    showLoadingDialogNotCancel("加载中...");
                    loginMyData(account,pwd, PreferencesUtils.getInt(MainApplication.getInstance(), "usertype"),intent);
                }
                break;

        }
    }
    private void showTimePicker() {
        final DatePickerDialog mDialog = new DatePickerDialog(this, mStartTime);
        mDialog.setDayGone();
        mDialog.setTitle(getResources().getString(R.string.pick_date));
        mDialog.setButton1(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mDialog.dismiss();

                    }
                });
        mDialog.setButton2(getResources().getString(R.string.affirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked month is written into mStartTime before it is checked, so the
                        // next opening of the picker starts from that month.
                        mStartTime.setTime(mDialog.getContent());
                        // A future month resets mStartTime to now and leaves the dialog open.
                        // Otherwise the zero-based Calendar.MONTH is shifted, so index 2 becomes
                        // "3".
                        if (System.currentTimeMillis() < mStartTime.getTimeInMillis()) {
                            mStartTime = Calendar.getInstance();
                            showCustomToast(R.string.start_time_after_current_time_hint);
                        } else {
                            year = String.valueOf(mStartTime.get(Calendar.YEAR));
                            month = String.valueOf(mStartTime.get(Calendar.MONTH)+1);

                            mDialog.dismiss();
                            // Sends a single month under the keys "year" and "month", while
                            // FeeActivity sends a start-and-end range under four other keys.
                            Intent intent = new Intent(EnterpriseQueryActivity.this,FeeDetaileActivity.class);
                            intent.putExtra("year",year);
                            intent.putExtra("month",month);
                            startActivity(intent);
                        }
                    }
                });
        mDialog.show();
    }

    private void loginMyData(String account, String password, int type, final Intent intent) {
        // Posts the stored credentials as form params, with isThird fixed to "0" and the user type
        // sent as text. The request is tagged with this activity.
        OkHttpUtils
                .post()
                .tag(this)
                .url("http://203.0.113.10:8254/gjyr//base/m/login.html?")
                .addParams("phone", account)
                .addParams("password", password)
                .addParams("isThird", "0")
                .addParams("userType", "" + type)
                .build()
                .execute(new Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showCustomToast(R.string.net_error);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoadingDialog();
                        startActivity(intent);
                        Log.e("网络请求自家的", "onResponse: " );

                    }
                });

    }

}
