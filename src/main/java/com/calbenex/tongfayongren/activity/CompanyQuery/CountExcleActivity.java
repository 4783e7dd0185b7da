/*
 * Offers two reports, a monthly one and a total one. Each opens in WebViewActivity with a server
 * address that carries the logged-in user's id. The activity registers itself as the click
 * listener for both views, and onClick picks the report by view id.
 */
package com.calbenex.tongfayongren.activity.CompanyQuery;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.databinding.ActivityCountExcleBinding;

public class CountExcleActivity extends BaseActivity {

    ActivityCountExcleBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_count_excle);

        // The right text is empty and its listener is null, so the header has no right action.
        binding.commonHeadLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "报表统计","", null);

        binding.commonHeadLayout.setLeftButtonImage(R.drawable.arrow_left,0,0,0);

        // Both clicks go to the onClick override below.
        binding.tvAll.setOnClickListener(this);
        binding.tvMonth.setOnClickListener(this);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Any other view id leaves intent null and starts nothing.
        switch (v.getId()){
            case R.id.tvMonth:
                intent = new Intent(CountExcleActivity.this, WebViewActivity.class);
                // The user id comes from MainApplication's userInfo and is appended to the report
                // query, so a logged-in user must be present before either view is tapped.
                intent.putExtra("url", "http://203.0.113.10:8254/gjyr/m/reportForm/getMonthReport.do?id="+ MainApplication.getInstance().userInfo.getId());
                startActivity(intent);
                break;
            case R.id.tvAll:
                intent = new Intent(CountExcleActivity.this, WebViewActivity.class);
                intent.putExtra("url","http://203.0.113.10:8254/gjyr/m/reportForm/getTotalReport.do?id="+ MainApplication.getInstance().userInfo.getId());
                startActivity(intent);
                break;
        }
    }
}
