/*
 * Shows one applicant's resume as a web page. onCreate runs initView and then initData: initView
 * wires the header's back action to finish() and finds the WebView, and initData prepares cookies,
 * enables JavaScript with UTF-8 as the default encoding, and loads the resume page with the
 * integer "id" from the launching intent's extras appended as a query parameter.
 */
package com.calbenex.tongfayongren.activity.deliverresume;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.common.AppConfig;
import com.calbenex.tongfayongren.view.HeaderLayout;

/**
 * 投递者简历详情页
 * 
 */
public class DeliverResumeDetailActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliver_resume_detail);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout)findViewById(R.id.deliver_resume_detail_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				}, "投递者简历");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mWebView = (WebView)findViewById(R.id.deliver_resume_detail_webview);
	}

	@Override
	public void initData() {
		// Runs before loadUrl, so whatever AppConfig sets up for this page is in place when the
		// first request goes out.
		AppConfig.setCookieManager("http://203.0.113.10:8254/gjyr//m/jobResume/brow.html");
		
		WebSettings wb= mWebView.getSettings();
		wb.setJavaScriptEnabled(true);
		wb.setDefaultTextEncodingName("UTF-8");
		
		mWebView.setWebChromeClient(new WebChromeClient());
		// Needs the intent to carry extras; Bundle.getInt returns 0 when "id" is absent, so the
		// page would then be requested with id=0.
		mWebView.loadUrl("http://203.0.113.10:8254/gjyr//m/jobResume/brow.html?id=" + getIntent().getExtras().getInt("id"));
		showLogDebug("load url http://203.0.113.10:8254/gjyr//m/jobResume/brow.html?id=" + getIntent().getExtras().getInt("id"));
	}
}
