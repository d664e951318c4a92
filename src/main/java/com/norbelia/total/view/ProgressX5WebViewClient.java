/*
 * X5 WebViewClient for ProgressX5WebView that loads every requested URL into the same view and
 * returns false. It does not keep its constructor argument.
 */
package com.norbelia.total.view;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class ProgressX5WebViewClient extends WebViewClient {


    ProgressX5WebViewClient(ProgressX5WebView progressX5WebView){}



    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        webView.loadUrl(s);
        return false;
    }
}
