/*
 * Keeps the Application in a static field so code with no activity can still reach a Context, and
 * reads two facts about an activity for the ads: its full screen size and whether its network is
 * metered. getContext just returns that field, so it gives null until the field has been assigned.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

/**
 * The application context, set first thing in MyApp.onCreate, and the screen facts the splash ad
 * asks for.
 */
public class AppContext {
    public static Application application;

    public static Context getContext() {
        return application;
    }

    /** The full size of the activity's display, in pixels. */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including the areas of the system bars, so
        // the sizes are not reduced by decorations.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** An ad's app download asks first (and reports its progress) when the network is metered. */
    public static boolean isShowDownloadDialog(Activity activity) {
        ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A metered network, typically mobile data, gives true.
        return manager.isActiveNetworkMetered();
    }
}
