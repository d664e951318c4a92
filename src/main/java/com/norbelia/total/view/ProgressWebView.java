/*
 * A web view that lays a thin horizontal progress bar over its top edge and turns on script, DOM
 * storage and wide-viewport settings in its constructor. Its page and chrome clients are both
 * given this view, so progress and navigation handling live in them.
 */
package com.norbelia.total.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * Platform web view that carries its own horizontal progress bar, driven by
 * ProgressWebChromeClient; links load in place through ProgressWebViewClient.
 */
public class ProgressWebView extends WebView {

    /**
     * Package-private, so the clients in the same package can reach the bar.
     */
    ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 10 pixels high at the top. The bar starts empty.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        progressBar.setProgress(0);
        addView(progressBar);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport zooms pages out to fit the view's width.
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);

        setWebViewClient(new ProgressWebViewClient(this));
        setWebChromeClient(new ProgressWebChromeClient(this));
    }
}
