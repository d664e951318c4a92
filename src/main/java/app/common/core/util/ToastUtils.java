/*
 * Shows short toasts through the application context, so callers need no activity. Both overloads
 * rely on AppContext's application having been set.
 */
package app.common.core.util;

import android.widget.Toast;

import app.AppContext;

/**
 * Short toasts shown through the application context, so callers need no activity.
 */
public final class ToastUtils {

    public static void showShort(int resId) {
        Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
