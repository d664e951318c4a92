/*
 * Puts the sub-tag in brackets ahead of the message and passes the line to Logger. For example,
 * sub-tag init and message ok give "[init] ok" at error or debug level.
 */
package app.logging;

import app.util.Logger;

/**
 * Tagged log lines: the sub-tag leads the message.
 */
public final class LogUtils {

    public static void log(String tag, String subTag, String msg) {
        Logger.error(tag, "[" + subTag + "] " + msg);
    }

    public static void logDebug(String tag, String subTag, String msg) {
        Logger.debug(tag, "[" + subTag + "] " + msg);
    }

    private LogUtils() {
    }
}
