/*
 * Click handler for the About screen's help row. It opens WebViewX5Acitivity with the localized
 * help title, the URL given at construction, and the main color as the toolbar background.
 */
package com.norbelia.total.activity;

import android.content.Intent;
import android.view.View;

import com.norbelia.birthday.R;

public final class HelpUrlClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public final String helpUrl;

    public HelpUrlClickListener(AboutActivity activity, String helpUrl) {
        this.activity = activity;
        this.helpUrl = helpUrl;
    }

    @Override
    public final void onClick(View view) {
        String title = activity.getResources().getString(R.string.help);

        Intent intent = new Intent(activity, WebViewX5Acitivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("title", title);
        intent.putExtra("url", helpUrl);
        // The key is spelled "toobar_bg_id", which matches the key the web view screens read.
        intent.putExtra("toobar_bg_id", R.color.color_main);
        activity.startActivity(intent);

    }
}
