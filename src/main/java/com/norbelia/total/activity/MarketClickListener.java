package com.norbelia.total.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norbelia.birthday.R;

import app.common.core.util.ToastUtils;

public final class MarketClickListener
        implements View.OnClickListener {

    public final AboutActivity activity;

    public MarketClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort(R.string.no_market);
            e.printStackTrace();
        }

    }
}
