/*
 * Builds a bare WebView in code, with no layout file, makes it the whole content view and loads
 * the URL once, on creation; ConsentFlowTest reads the loaded URL back.
 */
package com.pelritia.mainApp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the intent's "url" extra.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
