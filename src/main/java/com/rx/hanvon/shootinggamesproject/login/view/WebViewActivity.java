/*
 * Shows the page whose address arrives in the launching intent's "url" extra inside a WebView with
 * JavaScript turned on, and closes itself when the tv_finish view is tapped. All wiring happens in
 * initView, using the layout returned by getLayoutId.
 */
package com.rx.hanvon.shootinggamesproject.login.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.dialog.UpdateAppDialog;

public class WebViewActivity extends BaseActivity {

    private UpdateAppDialog updateAppDialog;
    private String versionNameNow;
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.setVisibility(View.VISIBLE);
        WebSettings mWebSettings = mWebView.getSettings();
        // Enabled before loadUrl so that scripts on the first loaded page can run.
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(url);

        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
