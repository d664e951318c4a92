// Stand-in for XUpdate's logger (com.xuexiang.xupdate.logs.UpdateLog): a non-empty tag turns the
// update service's log lines on, under that tag.
package com.xuexiang.xupdate.logs;

import android.text.TextUtils;
import android.util.Log;

public class UpdateLog {
    private static String tag;

    public static void debug(String logTag) {
        tag = TextUtils.isEmpty(logTag) ? null : logTag;
    }

    public static void d(String message) {
        if (tag != null) {
            Log.d(tag, message);
        }
    }
}
