/*
 * Screen that shows a web page in a ProgressWebView under a toolbar, with the title, URL and
 * toolbar background read from intent extras. onCreate binds the views and then routes its launch
 * intent through onNewIntent, so a first launch and any later intent go through the same code. The
 * views must be bound before that call. The back key steps back through the page history first and
 * closes the screen only when no history is left.
 */
package com.norbelia.total.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;

import com.norbelia.birthday.R;
import com.norbelia.total.view.ProgressWebView;

import app.util.AppUtils;
import app.util.StatusBarUtils;

public final class WebViewAcitivity extends BaseActivity {
    public ProgressWebView webView;

    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = findViewById(R.id.forum_context);
        toolbar = findViewById(R.id.toolbar);

        onNewIntent(getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getWebView().canGoBack()) {
                getWebView().goBack();
            } else {
                finish();
            }
            return true;
        }
        // Other keys return false without calling super, so they are reported as unhandled.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            String titleText = intent.getStringExtra("title");
            String showUrl = intent.getStringExtra("url");
            // A missing background extra yields -1, which falls back to the main color.
            int background = intent.getIntExtra("toobar_bg_id", -1);
            AppUtils.setupToolbar(titleText, getToolbar(), this);

            if (background != -1) {
                StatusBarUtils.setStatusBar(this, false,
                        background);
                //noinspection deprecation
                getToolbar().setBackground(getResources().getDrawable(background));

            } else {
                //noinspection deprecation
                getToolbar().setBackgroundColor(getResources().getColor(R.color.color_main));
            }
            // A null URL leaves the current page in place.
            if (showUrl != null) {
                getWebView().loadUrl(showUrl);

            }

        }

    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ProgressWebView getWebView() {
        return webView;
    }
}
