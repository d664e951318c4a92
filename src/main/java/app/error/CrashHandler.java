/*
 * Process-wide handler for uncaught exceptions that writes a crash report to a text file and then
 * passes the exception on. getInstance returns one shared instance, and init must run first. init
 * records the log directory, app version and application flags, installs the handler and keeps the
 * previous default handler. On a crash, uncaughtException writes those values with the exception's
 * message and stack traces to a timestamped file, then calls the saved handler.
 */
package app.error;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.util.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements
        UncaughtExceptionHandler {
    // CrashHander实例
    private static CrashHandler instance;
    // 系统默认的UncaughException处理类
    private static UncaughtExceptionHandler defaultHandler;
    // 用来存储设备信息和异常信息
    private static String imei, versionName;
    /**
     * Bitmask copied from ApplicationInfo.flags, or 0 when no application info is available.
     */
    private static int appFlags=0;
    /**
     * Static guard, so only the first successful init call takes effect.
     */
    private static boolean initialized = false;
    private String logDir = null;

    /** Single instance. */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /** Init. */
    public void init(Context context, String logDir) {
        // A later call is ignored even if it passes a different logDir.
        if (!initialized) {
            this.logDir = logDir;
            initialized = true;
            CrashHandler.imei = "";
            CrashHandler.versionName = "";
            CrashHandler.appFlags = 0;
            try {
                // The previous handler is saved before this one replaces it, so crashes can still
                // reach it afterwards.
                defaultHandler = Thread
                        .getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
                ComponentName cn = new ComponentName(
                        context, context.getClass());
                String info = null;
                // A failed version lookup is swallowed, which leaves versionName null and writes
                // "null" in the report.
                try {
                    PackageInfo pi = context.getPackageManager()
                            .getPackageInfo(
                                    cn.getPackageName(),
                                    0);
                    info = pi.versionName;
                } catch (Exception e) {
                }
                CrashHandler.versionName = info;
                ApplicationInfo ai = context
                        .getApplicationInfo();
                CrashHandler.appFlags = (ai != null) ? ai
                        .flags : 0;
            } catch (Exception e) {
                // Resetting the flag allows init to be called again after a failure.
                initialized = false;
                CrashHandler.imei = "";
                CrashHandler.versionName = "";
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread,
                                  Throwable ex) {

        try {
            String logDir = this.logDir;
            // With a null or empty logDir no file is written, but the exception is still forwarded
            // below.
            if (!TextUtils.isEmpty(logDir)) {
                String st = new SimpleDateFormat(
                        "yyyyMMdd_HHmmss").format(new Date());
                File dir = new File(logDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is "crash_" plus the yyyyMMdd_HHmmss timestamp plus ".txt"; FileWriter
                // replaces an existing file with that name.
                File f = new File(dir, "crash_" + st
                        + ".txt");
                FileWriter writer = new FileWriter(f);
                writer.write("-----infromation----\n");
                writer.write("pkg_name=com.example.app" + "\nme="
                        + CrashHandler.versionName + "\ntimestamp="
                        + st + "\nappflags="
                        + String.valueOf(CrashHandler.appFlags)
                        + "\ndebug="
                        + String.valueOf(((CrashHandler.appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))
                        + "\nimei=" + CrashHandler.imei
                );
                writer.write("\n\n----exception localized message----\n");
                String msg = ex.getLocalizedMessage();
                if (msg != null) {
                    writer.write(msg);
                }
                writer.write("\n\n----exception stack trace----\n");
                // nested throwables' stack traces also get printed
                PrintWriter printWriter = new PrintWriter(
                        writer);
                // printStackTrace already includes the "Caused by" chain, so an exception with one
                // cause produces two traces: the full outer trace, then the cause's own trace.
                Throwable th = ex;
                while (null != th) {
                    th.printStackTrace(printWriter);
                    th = th.getCause();
                }
                printWriter.close();
                writer.close();
            }
        } catch (Exception ex1) {
            // A failure while writing is only logged, and control still falls through to the saved
            // handler.
            Logger.debug("MyCrashHandler", ex1.toString());
        }
        // Forwarding happens whether or not the file was written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }

    }

}
