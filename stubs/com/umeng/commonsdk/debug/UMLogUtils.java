// Stand-in for Umeng's log helper (com.umeng.commonsdk.debug.UMLogUtils): makeUrl gives the
// address to show in a log line; with no vendor help pages here, that is the address as given.
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    public static String makeUrl(String url) {
        return url;
    }
}
