/*
 * Static helpers shared across the app: cached ROM detection built on getprop, AppCompat toolbar
 * wiring, startup setup of crash and log storage with cleanup of week-old files, a cached
 * advertising-id lookup, cache directory resolution, and the choice between two app-name strings.
 * init ties several of these together: CrashHandler and Logger both get directories derived from
 * getCacheDir, and clearOldFiles then prunes those same directories through OldFileFilter. isOppo
 * reads properties through getSystemProperty and fills the two ROM fields on its first call; they
 * are kept for the life of the process.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.SystemUtils;
import app.error.CrashHandler;

import com.norbelia.birthday.R;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppUtils {
    /**
     * Set together on the first isOppo call; a non-null romName marks detection as done, so later
     * calls reuse the cached result without running getprop again.
     */
    private static String romName;
    private static String romProperty;


    /**
     * Probes ROM properties in a fixed order and stops at the first non-empty one; a null from
     * getSystemProperty counts as empty. The name is cached for every outcome, but only the
     * comparison with OPPO is returned. If no property matches and DISPLAY lacks FLYME, the
     * uppercased manufacturer becomes the name, so a device whose manufacturer is oppo also yields
     * true.
     */
    public static boolean isOppo() {
        if (romName == null) {
            romProperty = getSystemProperty("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(romProperty)) {
                romName = "MIUI";
            } else {
                romProperty = getSystemProperty("ro.build.version.emui");
                if (!TextUtils.isEmpty(romProperty)) {
                    romName = "EMUI";
                } else {
                    romProperty = getSystemProperty("ro.build.version.opporom");
                    if (!TextUtils.isEmpty(romProperty)) {
                        romName = "OPPO";
                    } else {
                        romProperty = getSystemProperty("ro.vivo.os.version");
                        if (!TextUtils.isEmpty(romProperty)) {
                            romName = "VIVO";
                        } else {
                            romProperty = getSystemProperty("ro.smartisan.version");
                            if (!TextUtils.isEmpty(romProperty)) {
                                romName = "SMARTISAN";
                            } else {
                                romProperty = Build.DISPLAY;
                                if (romProperty.toUpperCase().contains("FLYME")) {
                                    romName = "FLYME";
                                } else {
                                    romProperty = "unknown";
                                    romName = Build.MANUFACTURER.toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        }
        return romName.equals("OPPO");
    }


    /**
     * Makes the toolbar the activity's support action bar, with the string resource as its title
     * and an up arrow that calls onBackPressed. setSupportActionBar must come first so that
     * getSupportActionBar returns the bar wrapping this toolbar. The navigation listener is set
     * last so it replaces the one AppCompat installs when it wraps the toolbar.
     */
    public static void setupToolbarTitle(int titleResId, final Toolbar toolbar, final androidx.appcompat.app.AppCompatActivity activity) {
        toolbar.setTitle(toolbar.getContext().getText(titleResId));

        activity.getDelegate().setSupportActionBar(toolbar);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Same wiring as setupToolbarTitle, but takes the title as a ready string instead of a
     * resource id.
     */
    public static void setupToolbar(String title, final Toolbar toolbar, final androidx.appcompat.app.AppCompatActivity activity) {
        toolbar.setTitle(title);

        activity.getDelegate().setSupportActionBar(toolbar);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Called from MyApp: installs the crash handler writing into the crash dir, opens the log file
     * when Logger's mode asks for one, and deletes week-old log and crash files.
     */
    public static void init(Application application) {
        CrashHandler.getInstance().init(application, getCrashDir(application));
        Logger.openLogFile(getLogDir(application));
        // Runs after openLogFile; the new log file has a current timestamp, so the seven-day
        // filter does not remove it.
        clearOldFiles(application);
    }

    /**
     * Removes files older than seven days from the log and crash directories; an empty path skips
     * that directory.
     */
    public static void clearOldFiles(Application application) {
        String logPath = getLogDir(application);
        if (!TextUtils.isEmpty(logPath)) {
            deleteFiles(new File(logPath));
        }

        String crashPath = getCrashDir(application);
        if (!TextUtils.isEmpty(crashPath)) {
            deleteFiles(new File(crashPath));
        }
    }

    /**
     * Lists only direct entries accepted by OldFileFilter. listFiles gives null when the directory
     * is missing or unreadable, which ends the call quietly. Each delete result is only logged, so
     * a file that fails to delete stays for the next run.
     */
    private static void deleteFiles(File path) {
        File[] files = path.listFiles(OldFileFilter.INSTANCE);
        if (files == null) {
            return;
        }

        for (File file : files) {
            Logger.debug("AppFileUtils", "delete old file path=" + file.getAbsolutePath());
            boolean result = file.delete();
            Logger.debug("AppFileUtils", "delete old file state=" + result);
        }
    }

    /**
     * Returns the OAID stored in MMKV under "oaid". When none is stored, it starts an asynchronous
     * UMConfigure lookup whose callback saves the value, and it returns an empty string at once.
     * The first call therefore normally yields "", and later calls return the saved id once the
     * callback has run.
     */
    public static String loadOaid(Context context) {

        String oaid = MMKV.defaultMMKV().getString("oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                MMKV.defaultMMKV().putString("oaid", oaid);
            }
        });
        return "";
    }

    /**
     * Both directory helpers append to getCacheDir's result, so they follow its fallback order.
     */
    public static String getCrashDir(Context context) {
        return getCacheDir(context) + File.separator + "crash";
    }

    public static String getLogDir(Context context) {
        return getCacheDir(context) + File.separator + "log";
    }

    /**
     * Prefers the app's external cache directory. When that is unavailable, it builds a cache
     * folder under a fixed package folder in Android/data on external storage and creates it if
     * missing. It returns null only when external storage gives no directory.
     */
    public static String getCacheDir(Context ctx) {
        File f = ctx.getExternalCacheDir();
        if (f != null) {
            return f.getAbsolutePath();
        }

        String cacheDir = null;
        File f0 = Environment.getExternalStorageDirectory();
        if (f0 != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(f0.getAbsolutePath())
                    .append(File.separator).append("Android")
                    .append(File.separator).append("data")
                    .append(File.separator).append("com.example.android");
            cacheDir = sb.toString();
        }

        if (!TextUtils.isEmpty(cacheDir)) {
            File cache = new File(cacheDir + File.separator + "cache");
            if (!cache.exists()) {
                cache.mkdirs();
            }
            return cache.getAbsolutePath();
        }

        return null;
    }


    /**
     * Runs the getprop shell command and returns the first line of its output, which is null when
     * the command prints nothing. An IOException from starting the process or reading its output
     * is logged and turns into null, so callers must treat null like an empty value, as isOppo
     * does with TextUtils.isEmpty.
     */
    public static String getSystemProperty(String propertyName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propertyName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + propertyName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * 获取真正的 app 名称
     */
    public static String getRealAppName(Context context) {
        boolean alternateAppName = isAlternateAppName(context);
        // Picks app_name_other when the launcher label matches it, and app_name otherwise.
        int resId = alternateAppName ? R.string.app_name_other : R.string.app_name;
        return context.getString(resId);
    }

    /**
     * App 显示名称是否是修改后的
     */
    public static boolean isAlternateAppName(Context context) {
        // An empty app_name_other means no alternate name is configured, so the check fails
        // without comparing labels.
        String appNameOther = context.getString(R.string.app_name_other);
        if (TextUtils.isEmpty(appNameOther)) {
            return false;
        }
        // Compares the label the system reports for this app with app_name_other.
        return TextUtils.equals(SystemUtils.getAppLabel(context), context.getString(R.string.app_name_other));
    }
}
