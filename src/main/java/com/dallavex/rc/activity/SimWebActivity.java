/*
 * Full-screen web page for the URL in the weburl extra; setting a plain WebViewClient keeps
 * followed links inside this view rather than handing them to a browser.
 */
package com.dallavex.rc.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SimWebActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("weburl"));
    }
}
