/*
 * Loads one server page into a WebView under the title passed as the "title" extra, with a back
 * action. The "id" extra picks the page and defaults to 1 when it is absent.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyHttp;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.conn.Conn;
import com.calderel.xindan.utils.UIUtil;

/**
 * Agreement page: extra "id" 1 is the user agreement, 2 the privacy policy.
 */
public class UserXieYiActivity extends BaseActivity {

    @BoundView(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleName(getIntent().getStringExtra("title"));
        setBack();
        // The address is the web server root from AsyHttp.server, then the page path from Conn,
        // then the id as a query, so id 2 ends the address with "?id=2".
        UIUtil.initWebView(webView, AsyHttp.server(Conn.WEB_SERVICE) + Conn.ONE_PAGE_HTML
                + "?id=" + getIntent().getIntExtra("id", 1));
    }
}
