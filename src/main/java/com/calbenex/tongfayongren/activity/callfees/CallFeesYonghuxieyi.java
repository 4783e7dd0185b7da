/*
 * Shows the call-fee agreement page in a WebView with JavaScript enabled and cache-first loading,
 * and keeps link navigation inside this screen.
 */
package com.calbenex.tongfayongren.activity.callfees;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;

public class CallFeesYonghuxieyi extends BaseActivity {
    private WebView mWb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_fees_yonghuxieyi);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mWb = (WebView) findViewById(R.id.yonghuxieyi_vb);
    }

    @Override
    public void initData() {
        mWb.loadUrl("http://203.0.113.10:8254/gjyr//base/m/huafeixieyi.html");

        WebSettings settings = mWb.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it is stale and goes to the network
        // only when no cached copy exists.
        mWb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
