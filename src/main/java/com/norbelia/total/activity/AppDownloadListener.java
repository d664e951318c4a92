/*
 * Relays app-download events from a splash ad to SplashAdActivity.logAd as short log messages, one
 * per event. The only state is a flag that stops the repeating in-progress callback from logging
 * more than once per listener instance.
 */
package com.norbelia.total.activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public final class AppDownloadListener implements TTAppDownloadListener {
    /**
     * Set on the first onDownloadActive call and never reset, so a download that is paused and
     * then resumed is not logged as active again.
     */
    private boolean downloadStarted;
    final SplashAdActivity activity;
    AppDownloadListener(SplashAdActivity activity) { this.activity = activity; }

    @Override
    public void onIdle() {}

    @Override
    public void onDownloadActive(long total, long current, String fileName, String appName) {
        if(!downloadStarted) {
            SplashAdActivity.logAd(activity, "下载中...");
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadPaused(long total, long current, String fileName, String appName) {
        SplashAdActivity.logAd(activity, "下载暂停...");
    }

    @Override
    public void onDownloadFailed(long total, long current, String fileName, String appName) {
        SplashAdActivity.logAd(activity, "下载失败...");
    }

    @Override
    public void onDownloadFinished(long total, String fileName, String appName) {
        SplashAdActivity.logAd(activity, "下载完成...");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        SplashAdActivity.logAd(activity, "安装完成...");
    }
}
