package com.calderel.xindan.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrilio.helper.bound.BoundView;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra; links open in place.
 */
public class WebViewActivity extends BaseActivity {

    @BoundView(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleName(getIntent().getStringExtra("title"));
        setBack();
        // Payment pages need JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links inside this WebView instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
