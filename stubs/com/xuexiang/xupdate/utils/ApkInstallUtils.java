// Stand-in for XUpdate's ApkInstallUtils: holds whether an update may install silently.
package com.xuexiang.xupdate.utils;

public class ApkInstallUtils {
    private static boolean supportSilentInstall = true;

    public static void setSupportSilentInstall(boolean support) {
        supportSilentInstall = support;
    }
}
