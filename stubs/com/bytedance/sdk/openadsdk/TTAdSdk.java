// Stand-in for the ad SDK's entry class (com.bytedance.sdk.openadsdk.TTAdSdk): no ad network here;
// init accepts the configuration and reports success, the ad manager's loads report "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    private TTAdSdk() {
    }
}
