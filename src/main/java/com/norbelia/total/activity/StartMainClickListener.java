/*
 * Click handler on the agreement screen that stores initFirst = true in the default MMKV, then
 * opens the activity's mainActivityClass through AdLoader.builder.
 */
package com.norbelia.total.activity;

import android.app.Activity;
import android.view.View;

import com.tencent.mmkv.MMKV;

import app.ads.loader.AdLoader;

public final class StartMainClickListener
        implements View.OnClickListener {
    public final PolicyAgreementActivity activity;

    public StartMainClickListener(PolicyAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is written before the main screen is opened.
        MMKV.defaultMMKV().encode("initFirst", true);
        AdLoader.Builder builder = AdLoader.builder;
        Class<Activity> mainCls = activity.mainActivityClass;
        builder.openMainActivity(activity, mainCls);
    }
}
