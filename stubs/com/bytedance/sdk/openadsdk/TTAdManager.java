// Stand-in for the ad SDK's manager (com.bytedance.sdk.openadsdk.TTAdManager): hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
