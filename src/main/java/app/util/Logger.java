/*
 * Static logger that sends messages to logcat and, depending on outputMode, also appends them to a
 * timestamped file or echoes them with Log.i. openLogFile must run before file output works; until
 * then, or if opening fails, write drops file output silently. The single stream is shared, opened
 * once and kept open for the process.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Logger {

    // 1: messages are also written to the log file; 0: they are also echoed with Log.i
    public static int outputMode = 3;
    /**
     * debug needs a level of 4 or more and error needs 1 or more; Log.VERBOSE is 2, so at this
     * starting value only error passes.
     */
    public static int logLevel = Log.VERBOSE;
    private static FileOutputStream fileStream = null;

    /**
     * Opens one append stream in dirPath, named after the current time. It does so only in mode 1
     * and only when no stream is open yet, so repeat calls keep writing to the first file.
     */
    public static void openLogFile(String dirPath) {
        if (outputMode == 1 && fileStream == null) {
            if (TextUtils.isEmpty(dirPath)) return;
            File path = new File(dirPath);
            if (!path.exists()) {
                path.mkdirs();
            }
            String time = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            File fileName = new File(path, time + "_log.txt");
            Log.i("Logger", dirPath);
            try {
                fileStream = new FileOutputStream(fileName, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.i("Logger", "crate outputStream fial " + e.toString());
            }
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel >= 4) {
            Log.d(tag, msg);
            write(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel >= 1) {
            Log.e(tag, msg);
            write(tag, msg);
        }
    }


    /**
     * Mode 0 echoes through Log.i. Mode 1 appends a line with the time and tag, then the message,
     * and flushes each entry. Any other mode, such as the starting 3, adds nothing.
     */
    public static void write(String tag, String msg) {

        if (outputMode != 0) {
            if (outputMode == 1) {
                if (fileStream == null) return;

                String time = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                try {
                    fileStream.write(time.getBytes());
                    fileStream.write("    ".concat(tag).concat("\r\n").getBytes());
                    fileStream.write(msg.getBytes());
                    fileStream.write("\r\n".getBytes());
                    fileStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.i(tag, msg);
        }
    }

}
