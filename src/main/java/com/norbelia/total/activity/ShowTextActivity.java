/*
 * Screen that shows text passed in the intent's "text" extra, under a toolbar titled from the
 * "sub_text" extra.
 */
package com.norbelia.total.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.norbelia.birthday.R;

import app.util.AppUtils;
import app.util.StatusBarUtils;

public class ShowTextActivity extends BaseActivity {

    Toolbar toolbar;
    TextView contentText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_text);
        toolbar = findViewById(R.id.toolbar);
        contentText = findViewById(R.id.tv_ast_content);
        ButterKnife.bind(this);

        String showText = getIntent().getStringExtra("text");
        String titleS = getIntent().getStringExtra("sub_text");

        // A missing extra yields -1, which selects the default main color below.
        int toolbarBgId = getIntent().getIntExtra("toobar_bg_id", -1);

        AppUtils.setupToolbar(titleS, toolbar, this);

        if (toolbarBgId != -1) {
            // A given id is used both for the status bar and as a drawable for the toolbar
            // background.
            StatusBarUtils.setStatusBar(this, false,
                    toolbarBgId);
            //noinspection deprecation
            toolbar.setBackground(getResources().getDrawable(toolbarBgId));
        } else {
            //noinspection deprecation
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_main));
        }

        // Null or empty text leaves the content view as the layout defines it.
        if (!TextUtils.isEmpty(showText)) {
            contentText.setText(showText);
        }
    }
}
