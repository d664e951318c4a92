/*
 * Stores the application and a debug flag for UserAgentInterceptor, then configures
 * NetWorkManager. The settings are a 10 MiB cache in an okhttp folder under
 * AppUtils.getCacheDir(app), valid codes 1 and 0, the user-agent interceptor, logging, and a
 * Domain-passport entry for DeviceIdentity.baseUrl(). Requests that carry Domain-Name:
 * Domain-passport are therefore sent to that base URL.
 */
package app.net;

import android.app.Application;

import app.server.DeviceIdentity;
import app.util.AppUtils;

import java.io.File;

public class NetworkInit {
    private static Application application;
    private static boolean debug;

    public NetworkInit() {
    }

    public static void init(Application app,boolean isDebug) {
        debug = isDebug;
        application = app;
        NetConfig.Builder builder = new NetConfig.Builder();
        builder.setBaseUrl(DeviceIdentity.baseUrl());
        builder.setCacheSize(10485760L);
        builder.setCachePath(AppUtils.getCacheDir(app) + File.separator + "okhttp");
        builder.addValidCode(1);
        builder.addValidCode(0);
        builder.addInterceptor(new UserAgentInterceptor());
        builder.setLogConfig(new HttpLogConfig());
        builder.addHeader("Domain-passport", DeviceIdentity.baseUrl());
        NetWorkManager.init(new NetConfig(builder));
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug(){
        return debug;
    }

}
