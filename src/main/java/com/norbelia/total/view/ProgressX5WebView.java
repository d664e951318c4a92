/*
 * Web view built on the X5 WebView library, with a thin horizontal progress bar added as a child
 * and with JavaScript, DOM storage and wide-viewport layout turned on. It installs a
 * ProgressX5WebViewClient, which loads links in this same view, and a ProgressX5WebChromeClient,
 * which updates progressBar as pages load. loadPage, canGoBackPage and goBackPage forward straight
 * to the WebView methods.
 */
package com.norbelia.total.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ProgressX5WebView extends WebView {

    ProgressBar progressBar;

    public ProgressX5WebView(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
        progressBar  = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
        // The height of 10 is in raw pixels, not dp, so the bar looks thinner on denser screens.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 10
        );
        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgress(0);
        addView(progressBar);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);


        setWebViewClient( new ProgressX5WebViewClient(this));
        setWebChromeClient(new ProgressX5WebChromeClient(this));

    }

    public boolean canGoBackPage() {
        return canGoBack();
    }

    public void goBackPage() {
        goBack();
    }

    public void loadPage(String url) {
        loadUrl(url);
    }
}
