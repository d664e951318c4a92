// Stand-in for Umeng's UMConfigure: no analytics service here. init records the app key and
// channel (the app key falls back to the manifest's UMENG_APPKEY); getOaid answers, on a worker
// thread, with an anonymous id made once per install and kept in the app's preferences.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * pushSecret is ignored and deviceType is only logged; Umeng's init uses the secret for its
     * push service.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        if (appkey == null) {
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                appkey = meta == null ? null : meta.getString("UMENG_APPKEY");
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        context.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE).edit()
                .putString("appkey", appkey).putString("channel", channel).apply();
        if (logEnabled) {
            Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
        }
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            SharedPreferences prefs = app.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE);
            String oaid = prefs.getString("oaid", null);
            if (oaid == null) {
                oaid = UUID.randomUUID().toString();
                prefs.edit().putString("oaid", oaid).commit();
            }
            listener.onGetOaid(oaid);
        }).start();
    }
}
