/*
 * Picks the server base URL from an environment number.
 */
package app.server;

import com.tencent.mmkv.MMKV;

import app.net.NetworkInit;

public class DeviceIdentity {


    public static String baseUrl() {
        String baseUrl = null;

        // Only debug builds read the stored server environment; other builds use environment 1.
        int env = (NetworkInit.isDebug()
                ? MMKV.defaultMMKV().getInt("dev_server_env", 3)
                : 1);
        // Values 0 to 3 all resolve to the "server.url" system property, falling back to the
        // built-in address; any other stored value returns null.
        switch (env) {
            case 0:
            case 1:
            case 2:
            case 3:
                baseUrl = System.getProperty("server.url", "https://www.server.example");
                break;
            default:
                break;
        }

        return baseUrl;
    }

}
