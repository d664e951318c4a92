/*
 * Starts the splash ad through AdLoader as soon as it is created, handing it MainActivity's class.
 */
package com.norbelia.birthday;

import android.os.Bundle;

import com.norbelia.total.activity.BaseActivity;

import app.ads.loader.AdLoader;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLoader.Companion.showSplashAd(this, MainActivity.class);
    }

}
