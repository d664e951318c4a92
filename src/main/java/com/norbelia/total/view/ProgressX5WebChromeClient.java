/*
 * X5 counterpart of ProgressWebChromeClient. It reaches the ProgressX5WebView's package-private
 * progressBar field and shows, updates or hides the bar from the reported progress.
 */
package com.norbelia.total.view;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class ProgressX5WebChromeClient extends WebChromeClient {

    final ProgressX5WebView webView;
    ProgressX5WebChromeClient(ProgressX5WebView progressX5WebView){
        webView = progressX5WebView;
    }
    @Override
    public void onProgressChanged(WebView webView1, int i) {
        // At 100 the bar is hidden. Below 100 it is shown again if hidden and set to the value.
        if (i == 100){
            webView.progressBar.setVisibility(View.GONE);
        }else {
            if (webView.progressBar .getVisibility() == View.GONE) {
                webView.progressBar.setVisibility(View.VISIBLE);
            }
            webView.progressBar.setProgress(i);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {


    }
}
