/*
 * Shows a web page in a WebView, titled and addressed by the "title" and "url" extras, with
 * JavaScript and DOM storage on. The back key first walks back through the page history and only
 * leaves the screen when there is none.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.view.TitleLayout;

/**
 * 未安装支付宝时，在 H5 收银台继续支付
 */
public class AlipaysWebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void configViews() {
        ((TitleLayout) findViewById(R.id.title_layout)).getTitleTv().setText(getIntent().getStringExtra("title"));
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A default WebViewClient makes page links load inside this WebView rather than in another
        // app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // Uses mWebView, so configViews must already have run.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first, e.g. after two page loads one back press returns
        // to the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
