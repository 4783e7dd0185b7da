/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript on. Cookies are set
 * for that address before the first load, and the header title follows the page's title as the
 * WebChromeClient reports it.
 */
package com.calbenex.tongfayongren;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.common.AppConfig;
import com.calbenex.tongfayongren.view.HeaderLayout;

/**
 * 网页界面：以登录状态打开传入的地址（extra "url"），标题为网页的标题
 */
public class WebViewActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.web_view_head_layout);
		// The title starts empty and is filled in later by onReceivedTitle.
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mWebView = (WebView) findViewById(R.id.webView);
	}

	@Override
	public void initData() {
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDefaultTextEncodingName("UTF-8");
		// 页面内的链接仍在本界面打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				mHeaderLayout.setTitle(title);
			}
		});
		String url = getIntent().getStringExtra("url");
		// Without a "url" extra nothing is loaded, and the page and title stay blank.
		if (url != null) {
			// Called before loadUrl so that whatever AppConfig sets for this address is already in
			// place for the first request.
			AppConfig.setCookieManager(url);
			mWebView.loadUrl(url);
			showLogDebug("load url " + url);
		}
	}
}
