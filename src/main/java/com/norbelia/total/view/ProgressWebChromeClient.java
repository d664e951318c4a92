/*
 * Drives the horizontal progress bar of a ProgressWebView from the page-load progress that the
 * platform WebView reports.
 */
package com.norbelia.total.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final ProgressWebView webView;
    ProgressWebChromeClient(ProgressWebView progressWebView){
        webView = progressWebView;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // A value of 100 means the load is done, so the bar hides. Any lower value, for example
        // 40, makes a hidden bar visible again and sets it to 40, so a new load after a finished
        // one shows the bar again.
        if (newProgress == 100){
            webView.progressBar.setVisibility(View.GONE);

        }else {
            if (webView.progressBar .getVisibility() == View.GONE) {
                webView.progressBar.setVisibility(View.VISIBLE);
            }
            webView.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
