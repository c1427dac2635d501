/*
 * Fills the screen with a WebView that opens the url extra, with the saved park ID and user name
 * appended as query parameters.
 */
package com.example.eyb.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.eyb.util.SharedPreferencesUtil;

/**
 * Shows the page of a home icon: its url with the saved park ID and user name.
 */
public class WebShow extends EYBBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without a WebViewClient, a followed link would be handed to another app. With it,
        // navigation stays in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Appends with "&", so the extra must already hold a query. "...notice.aspx?id=1" becomes
        // "...?id=1&ParkID=101&UserName=zhangsan". Values are not URL-encoded.
        webView.loadUrl(getIntent().getStringExtra("url") + "&ParkID=" + SharedPreferencesUtil.getParkId()
                + "&UserName=" + SharedPreferencesUtil.getUserName());
    }
}
