// Stand-in for Umeng analytics' page tracking (com.umeng.analytics.MobclickAgent): no analytics
// service here; each resumed screen's visit is timed and written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> resumedAt = new HashMap<>();

    public static synchronized void onResume(Context context) {
        resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        Long start = resumedAt.remove(context.getClass().getName());
        if (start != null) {
            Log.i("MobclickAgent", context.getClass().getSimpleName() + " visited for "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
