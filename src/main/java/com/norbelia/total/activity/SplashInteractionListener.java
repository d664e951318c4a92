/*
 * Logs each splash ad interaction through SplashAdActivity.logAd. The two events that end the ad
 * also call access$navigateToMain to leave the splash screen: a skip and the end of the countdown.
 * Clicks and shows only log.
 */
package com.norbelia.total.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public final class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashAdActivity activity;
    SplashInteractionListener(SplashAdActivity activity) { this.activity = activity; }

    @Override
    public void onAdClicked(View view, int type) {
        SplashAdActivity.logAd(activity, "开屏广告点击");
    }

    @Override
    public void onAdShow(View view, int type) {
        SplashAdActivity.logAd(activity, "开屏广告展示");
    }

    @Override
    public void onAdSkip() {
        SplashAdActivity.logAd(activity, "开屏广告跳过");
        SplashAdActivity.access$navigateToMain(activity);
    }

    @Override
    public void onAdTimeOver() {
        SplashAdActivity.logAd(activity, "开屏广告倒计时结束");
        SplashAdActivity.access$navigateToMain(activity);
    }
}
