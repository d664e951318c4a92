// Stand-in for the ad SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative): there is no ad
// network, so every load answers "no ad" through its listener's onError, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public final class TTAdNative {
    /** The error code reported when no ad is available. */
    public static final int ERROR_NO_AD = 1;
    private static final String NO_AD_MESSAGE = "no ad for code id ";

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * timeoutMillis is unused and onTimeout never fires, unlike the SDK, which reports loads that
     * overrun it.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(ERROR_NO_AD, NO_AD_MESSAGE + slot.getCodeId()));
    }
}
