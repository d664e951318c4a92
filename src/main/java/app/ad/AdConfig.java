/*
 * Keeps the ad parameters and a ready flag in static fields shared across the process. getAdParams
 * returns null until setAdParams is called, and the share listener checks for that.
 */
package app.ad;

import com.norbelia.total.bean.AnguoAdParams;

public final class AdConfig {
    private static AnguoAdParams adParams;
    private static boolean adReady;

    public static final AnguoAdParams getAdParams() {
        return adParams;
    }

    public static final boolean isAdReady() {
        return adReady;
    }

    public static final void setAdParams(AnguoAdParams anguoAdParams) {
        adParams = anguoAdParams;
    }

    public static final void setAdReady(boolean ready) {
        adReady = ready;
    }
}
