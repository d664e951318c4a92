/*
 * Static helpers that ask system services about the running app: the label the system shows for it
 * and whether a network is connected. Each call takes a Context and keeps no reference to it.
 */
package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class SystemUtils {

    /** The name the system shows for the app (the launcher label). */
    public static String getAppLabel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence; String.valueOf turns it into a plain String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** Whether a network connection is up. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as unavailable
        // rather than failing.
        return info != null && info.isConnected();
    }

    private SystemUtils() {
    }
}
