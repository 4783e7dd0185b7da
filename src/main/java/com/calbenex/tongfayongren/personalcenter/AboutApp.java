/*
 * Shows the about screen: app version, an update entry, a website row and a phone row. initView
 * binds views, wires the header back button, and labels the update row from MainApplication's
 * hasNewVersion flag and newVersionEntity. onClick handles taps on the three rows registered for
 * clicks. Confirming an update starts AppUpgradeService with the download URL, while the website
 * and phone rows hand off to other apps through intents. initData does nothing.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.service.AppUpgradeService;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.ToastUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class AboutApp extends BaseActivity {

    private HeaderLayout mHeaderLayout;
    private TextView uriTextView,phoneTextView;
    private TextView versionTextView,newVersionTextView;
    private LinearLayout versionLayout,newVersionLayout,phoneLayout,urlLayout;
    private String versionName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because findViewById only finds views in the
        // layout already inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutapp);
        initView();
        initData();
    }

    @Override
    public void initView() {
        uriTextView=(TextView) findViewById(R.id.app_uri);
        phoneTextView=(TextView) findViewById(R.id.app_phone);
        versionTextView=(TextView) findViewById(R.id.app_version);
        newVersionTextView=(TextView) findViewById(R.id.new_version);

        phoneLayout=(LinearLayout) findViewById(R.id.phone_layout);
        urlLayout=(LinearLayout) findViewById(R.id.url_layout);
        versionLayout=(LinearLayout) findViewById(R.id.version_layout);
        newVersionLayout=(LinearLayout) findViewById(R.id.new_version_layout);

        // Passing this routes these taps to onClick below. The version row is not registered, so
        // tapping it does nothing.
        newVersionLayout.setOnClickListener(this);
        urlLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);


        mHeaderLayout=(HeaderLayout) findViewById(R.id.aboutapp_head_layout);
        mHeaderLayout.initLeftTextMiddleText(getResources().getString(R.string.back), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AboutApp.this.finish();
            }
        }, getResources().getString(R.string.aboutapp));
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

        // The version line joins the localized label and the name with a colon; for a versionName
        // of "1.2" it reads "<label>:1.2".
        versionName = MainApplication.getInstance().getVersionName();
        versionTextView.setText(getResources().getString(R.string.appversion) + ":" + versionName);
        // The update text is appended, so it follows any text the layout already gives
        // new_version. When an update is flagged, the text turns red and includes the new version
        // number from newVersionEntity.
        if (MainApplication.getInstance().hasNewVersion) {
            newVersionTextView.setTextColor(Color.RED);
            newVersionTextView.append("发现新版本" + MainApplication.getInstance().newVersionEntity.getCurVersion() +"，点击更新");
        }else{
            newVersionTextView.append("检查版本更新");
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_version_layout:
                // The flag is checked again at click time rather than trusting the label set in
                // initView.
                if (MainApplication.getInstance().hasNewVersion) {
                    showAlertDialog("版本升级", "检测到新版本" + MainApplication.getInstance().newVersionEntity.getCurVersion() +",请及时更新！"
                                    , "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The URL goes to the service as the "downloadUrl" extra, so
                                    // the service must read that same key.
                                    Intent intent = new Intent(getApplicationContext(), AppUpgradeService.class);
                                    LogUtils.i("123---" + MainApplication.getInstance().newVersionEntity.getUrl());
                                    intent.putExtra("downloadUrl", MainApplication.getInstance().newVersionEntity.getUrl());
                                    startService(intent);
                                }
                            }
                            , "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {}
                            });
                }else{
                    ToastUtils.show(AboutApp.this, "暂时没有发现新版本！");
                }
                break;
            case R.id.url_layout:
                String url="http://www.company.example";
                // ACTION_VIEW with an http URI opens whichever app handles web links;
                // startActivity throws ActivityNotFoundException if none is installed.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.phone_layout:
                // DIAL only opens the dialer with the number filled in and places no call, so no
                // call permission is needed.
                Intent phoneIntent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:"+"01234567890"));
                startActivity(phoneIntent);
                break;

            default:
                break;
        }
    }
}
