/*
 * A detail screen that shows one of three web pages in a WebView, chosen by the "type" extra. Type
 * 1, 2 or 3 picks both the header title string resource and the page URL. onCreate must call
 * getTheTitleAndType first, because initView passes the title to the header and initData loads the
 * URL. initData prepares cookies for that URL, enables JavaScript, and loads the page with the
 * "id" extra appended as a query parameter.
 */
package com.calbenex.tongfayongren.industrytable;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.common.AppConfig;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class IndustryTableActivity extends BaseActivity{
	private String title,sessionId,url;
	private WebView mWebView;
	private int type;
	private HeaderLayout mHeaderLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_industry_table_detail);
		// This must run before initView and initData, because both of them read title or url.
		getTheTitleAndType();
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.industry_detail_head_layout);
		mWebView = (WebView)findViewById(R.id.industry_webview);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IndustryTableActivity.this.finish();
			}
		}, title);
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left,0,0,0);
	}

	@Override
	public void initData() {

		// Called before loadUrl so that whatever it sets up for this URL is in place when the
		// request is made.
		AppConfig.setCookieManager(url);
		WebSettings	ws = mWebView.getSettings();
		// JavaScript is switched on so that scripts in the loaded page can run.
		ws.setJavaScriptEnabled(true);
		ws.setDefaultTextEncodingName("UTF_8");
		// getInt returns 0 when the extras have no "id", so a caller that passes only "type" gets
		// a request ending in "?id=0".
		mWebView.loadUrl(url+"?id="+getIntent().getExtras().getInt("id"));
		Log.d("haha", url+"?id="+getIntent().getExtras().getInt("id"));
	}
	private void getTheTitleAndType(){
		// getExtras() is dereferenced directly, so the activity must be started with extras. Any
		// type other than 1 to 3 falls to default, leaving title and url null. That gives an empty
		// header title, and a loaded string beginning with "null" through concatenation.
		type = getIntent().getExtras().getInt("type");
		switch (type) {
		case 1:
			this.title = getResources().getString(R.string.resume_situation);
			url = "http://203.0.113.10:8254/gjyr//m/company/resume/mApplicationReciverCount.html";
			break;
		case 2:
			this.title = getResources().getString(R.string.delive_situation);
			url = "http://203.0.113.10:8254/gjyr//m/company/resume/mIndustryInfoCount.html";
			break;
		case 3:
			this.title = getResources().getString(R.string.industry_info);
			url = "http://203.0.113.10:8254/gjyr//m/company/resume/toMInfoCount.html";
			break;
		default:
			break;
		}
	}
}
