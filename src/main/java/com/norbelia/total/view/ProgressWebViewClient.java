/*
 * Platform WebViewClient for ProgressWebView that loads each requested URL into the same view. It
 * does not keep its constructor argument.
 */
package com.norbelia.total.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient {


    ProgressWebViewClient(ProgressWebView progressWebView){

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);

        return super.shouldOverrideUrlLoading(view, url);
    }
}
