/*
 * Displays a questionnaire as a web page inside a WebView. onCreate calls the empty initData, then
 * initView, which reads the questionnaire id and type from the launching intent, builds a page URL
 * that carries the current user's id and encoded name, sets cookies, enables JavaScript and loads
 * the page. Link taps then go through isSameSite: targets with the same scheme, host and port as
 * the loaded page open in the WebView, and all others go to an external viewer.
 */
package com.calbenex.tongfayongren.QuestionSurvey;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.common.AppConfig;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class QuestionDetail extends BaseActivity {

	private WebView mWebView;

	private String url;
	private HeaderLayout mHeaderLayout;
	
	private int id;
	
	private String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_question_detail);
		initData();
		initView();
	};
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		mWebView = (WebView) findViewById(R.id.question_webview);
		mHeaderLayout = (HeaderLayout) findViewById(R.id.question_detail_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "问卷详情");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left,
				0, 0, 0);
		// getExtras returns null when the intent carries no extras, and in that case the next line
		// throws.
		Bundle bundle = getIntent().getExtras();
		// A missing id falls back to 19, and a missing type falls back to an empty string, which
		// selects the record-detail page below.
		id = bundle.getInt("id", 19);
		type = bundle.getString("type", "");
		// Only type "1" picks the question-detail page, and any other value, the empty default
		// included, picks the record-detail page. Both URLs need a non-null userInfo, and
		// Uri.encode percent-escapes the user name so spaces or Chinese characters stay valid in
		// the query.
		if(type.equals("1")){
			url = "http://203.0.113.1:8254/gjyr//m/questionnaire/question/getDetail.html" + "?questionnaireId=" + id +
					"&userId=" + MainApplication.getInstance().userInfo.getId() +
					"&userName="+ Uri.encode(MainApplication.getInstance().userInfo.getUserName());
		}else {
			url = "http://203.0.113.1:8254/gjyr//m/questionnaire/getQuestionnaireRecordDetail.html" + "?questionnaireId=" + id +
					"&userId=" + MainApplication.getInstance().userInfo.getId() +
					"&userName="+ Uri.encode(MainApplication.getInstance().userInfo.getUserName());
		}
		
		Log.i("zfc", url);
		AppConfig.setCookieManager(url);
		AppConfig.setCookieManager("http://203.0.113.1:8254/gjyr//m/questionnaire/answers.html");
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDefaultTextEncodingName("UTF-8");
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				/*
				 * 当你点击WebView中本站的链接时我们自己让WebView来响应该事件，其他链接交给系统浏览器打开
				 */
				Uri target = Uri.parse(url);
				// This compares against the field url, which is the page that was loaded, not the
				// parameter that shadows it. For example, an https link to the same host fails the
				// scheme check and opens outside the app.
				if (isSameSite(target, Uri.parse(QuestionDetail.this.url))) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, target));
					} catch (ActivityNotFoundException e) {
						Log.i("zfc", "no activity for " + url);
					}
				}
                // Returning true from both branches tells WebView the app has already handled the
                // navigation, so WebView does not load the URL a second time.
                return true;
			}
		});

	}

	@Override
	public void initData() {

	}

	/**
	 * Hosts and schemes are compared ignoring case, and ports must match exactly. Uri.getPort
	 * returns -1 when no port is written, so a link without ":8254" counts as a different site
	 * than a base URL that has it. A null host or scheme on the base yields false, and so does a
	 * null target host, because equalsIgnoreCase(null) is false.
	 */
	private static boolean isSameSite(Uri target, Uri base) {
		return base.getHost() != null
				&& base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getScheme() != null
				&& base.getScheme().equalsIgnoreCase(target.getScheme())
				&& base.getPort() == target.getPort();
	}
	
}
