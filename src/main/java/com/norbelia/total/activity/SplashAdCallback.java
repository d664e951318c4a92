/*
 * Handles the result of a splash ad request for SplashAdActivity. On an error or a timeout it logs
 * and calls access$navigateToMain. On success it places the ad view in the activity's splash
 * container, or navigates on if it cannot. It then gives the ad a SplashInteractionListener, plus
 * an AppDownloadListener for download ads, so that later skip, countdown and download events reach
 * the same activity.
 */
package com.norbelia.total.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.util.Logger;

public final class SplashAdCallback implements TTAdNative.SplashAdListener {
    final SplashAdActivity activity;
    SplashAdCallback(SplashAdActivity activity) { this.activity = activity; }

    @Override
    public void onError(int code, String message) {
        Logger.error(SplashAdActivity.getLogTag(activity), "加载错误 错误码:" + code + ",错误信息:" + message);
        SplashAdActivity.logAd(activity, message);
        SplashAdActivity.access$navigateToMain(activity);
    }

    @Override
    public void onTimeout() {
        SplashAdActivity.logAd(activity, "开屏广告加载超时");
        SplashAdActivity.access$navigateToMain(activity);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        SplashAdActivity.logAd(activity, "开屏广告请求成功");
        View splashView = ad.getSplashView();
        // The ad view is attached only when there is one, the container exists and the activity
        // is not finishing. Otherwise the main screen opens instead.
        if (splashView != null && SplashAdActivity.getSplashContainer(activity) != null && !activity.isFinishing()) {
            FrameLayout splashContainer = SplashAdActivity.getSplashContainer(activity);
            // Clearing the container first leaves the ad view as its only child.
            splashContainer.removeAllViews();
            FrameLayout splashContainer2 = SplashAdActivity.getSplashContainer(activity);
            splashContainer2.addView(splashView);
        } else {
            SplashAdActivity.access$navigateToMain(activity);
        }
        // This is set on both branches, so interaction events are logged whichever way the view
        // was handled.
        ad.setSplashInteractionListener(new SplashInteractionListener(activity));
        // 4: the ad leads to an app download
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new AppDownloadListener(activity));
        }
    }
}
