// Stand-in for XUpdate's entry (com.xuexiang.xupdate.XUpdate): keeps the app's update settings
// (request params, GET or POST, Wi-Fi only, auto mode, APK cache dir, the HTTP service) and logs
// each through UpdateLog.
package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.logs.UpdateLog;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

public class XUpdate {
    private static XUpdate instance;
    private Application context;
    private final Map<String, Object> params = new TreeMap<>();
    private boolean isGet;
    private boolean isWifiOnly = true;
    private boolean isAutoMode;
    private String apkCacheDir;
    private IUpdateHttpService updateHttpService;

    public static synchronized XUpdate get() {
        if (instance == null) {
            instance = new XUpdate();
        }
        return instance;
    }

    public void init(Application application) {
        context = application;
        UpdateLog.d("init " + application.getPackageName());
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        UpdateLog.d("param " + key + "=" + value);
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        UpdateLog.d("isGet " + isGet);
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        this.isWifiOnly = isWifiOnly;
        UpdateLog.d("isWifiOnly " + isWifiOnly);
        return this;
    }

    public XUpdate isAutoMode(boolean isAutoMode) {
        this.isAutoMode = isAutoMode;
        UpdateLog.d("isAutoMode " + isAutoMode);
        return this;
    }

    public XUpdate setApkCacheDir(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
        UpdateLog.d("apkCacheDir " + apkCacheDir);
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        this.updateHttpService = updateHttpService;
        UpdateLog.d("http service " + updateHttpService.getClass().getName());
        return this;
    }
}
