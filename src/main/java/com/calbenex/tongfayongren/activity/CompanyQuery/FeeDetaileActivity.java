/*
 * Shows a company cost summary for a month range passed in the launching intent. onCreate reads
 * the four range extras and writes them into the header. It then shows a loading dialog and calls
 * loadData, which posts the range to the server and binds the parsed entity to the layout. Both
 * callbacks close the dialog. A "200" reply with no entity switches to the no-data view, and any
 * other status only shows a toast.
 */
package com.calbenex.tongfayongren.activity.CompanyQuery;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.databinding.ActivityFeeDetaileBinding;
import com.calbenex.tongfayongren.entity.FeeDetail;
import com.calbenex.tongfayongren.entity.FeeDetailRet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class FeeDetaileActivity extends BaseActivity {

    ActivityFeeDetaileBinding binding;

    private FeeDetail fee;
/**
 * Start and end of the queried range, kept as the strings read from the intent and sent to the
 * server unchanged.
 */
String year,month,endYear,endMonth;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fee_detaile);
        // The extra keys read here ("startYear", "startMonth", "endYear", "endMonth") differ from
        // the request parameter names in loadData, so the launching code must use these keys.
        year=getIntent().getStringExtra("startYear");
        month=getIntent().getStringExtra("startMonth");
        endYear=getIntent().getStringExtra("endYear");
        endMonth=getIntent().getStringExtra("endMonth");
        showLoadingDialogNotCancel("加载中......");
        fee=new FeeDetail();
        // Joins the four values with 年 and 月 suffixes, with a dash between the start and the end.
        binding.tvTimeHead.setText(year+"年"+month+"月-"+endYear+"年"+endMonth+"月");
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData(year,month,endYear,endMonth);
    }

    /**
     * Sends the range as form parameters. The callback's parse step turns the body into
     * FeeDetailRet with Gson before onResponse receives it.
     */
    private void loadData(String year,String month,String endYear,String endMonth) {
        OkHttpUtils
            .post()
              .tag(this)
            .url("http://203.0.113.10:8254/gjyr/m/companyCost/getCompanyCost.do")
            .addParams("yearStart",year)
            .addParams("monthStart",month)
                .addParams("yearEnd",endYear)
                .addParams("monthEnd",endMonth)
            .build()
            .execute(new Callback<FeeDetailRet>() {

                @Override
                public FeeDetailRet parseNetworkResponse(Response response, int id) throws Exception {
                    return new Gson().fromJson(response.body().string(), FeeDetailRet.class);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoadingDialog();
                    showCustomToast("访问服务器错误");
                }

                @Override
                public void onResponse(FeeDetailRet response, int id) {
                    dismissLoadingDialog();
                    // The status is compared as a string. A status other than "200" leaves
                    // whatever the binding last showed in place.
                    if (response.getStatus().equals("200")) {
                        if (response.getEntity()!= null){
                            fee=response.getEntity();
                            binding.setFee(fee);
                        }else {
                            // A successful reply without an entity hides the data block and shows
                            // the no-data text instead.
                            binding.llAllData.setVisibility(View.GONE);
                            binding.tvNoData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        showCustomToast("获取数据失败，请重试");
                    }
                }
            });
    }
}
