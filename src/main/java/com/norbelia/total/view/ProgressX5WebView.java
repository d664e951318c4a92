package com.norbelia.total.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import d.g.a.b.A;
import d.g.a.b.v;

/**
 * Web view that carries its own horizontal progress bar, driven by ProgressX5WebChromeClient.
 */
public class ProgressX5WebView extends A {

    ProgressBar progressBar;

    public ProgressX5WebView(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
        progressBar  = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 10 pixels high. The bar starts empty.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 10
        );
        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgress(0);
        addView(progressBar);

        v settings = s();
        settings.c(true);
        settings.a(true);
        settings.d(true);
        settings.b(true);


        // Both clients get this view, and the chrome client updates its progressBar.
        y( new ProgressX5WebViewClient(this));
        x(new ProgressX5WebChromeClient(this));

    }



}
