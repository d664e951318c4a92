/*
 * Screen that shows a page in a ProgressX5WebView, reading the title, URL and toolbar background
 * from intent extras; HelpUrlClickListener opens it for the help row. As in WebViewAcitivity,
 * onCreate binds the views and passes its launch intent to onNewIntent, so both paths share one
 * setup. The back key goes to the previous page while canGoBackPage() is true and finishes the
 * screen otherwise.
 */
package com.norbelia.total.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;

import com.norbelia.birthday.R;
import com.norbelia.total.view.ProgressX5WebView;

import app.util.AppUtils;
import app.util.StatusBarUtils;

public final class WebViewX5Acitivity extends BaseActivity {
    public ProgressX5WebView x5WebView;

    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_webview);

        x5WebView = findViewById(R.id.forum_context);
        toolbar = findViewById(R.id.toolbar);

        // This call must come after the findViewById calls, because onNewIntent uses both views.
        onNewIntent(getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getX5WebView().canGoBackPage()) {
                getX5WebView().goBackPage();
            } else {
                finish();
            }
            return true;
        }
        // Returning false without calling super leaves other keys unhandled by this activity.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            String titleText = intent.getStringExtra("title");
            String showUrl = intent.getStringExtra("url");
            // A -1 from a missing extra selects the main color instead of a drawable.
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

            getX5WebView().loadPage(showUrl);

        }

    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ProgressX5WebView getX5WebView() {
        return x5WebView;
    }
}
