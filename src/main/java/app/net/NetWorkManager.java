package app.net;

import android.text.TextUtils;
import android.util.Log;

import app.net.log.LogInterceptor;

import g.B;
import g.y;

import j.A;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide network state. Every static access in init2 and createService holds the class lock.
 */
public class NetWorkManager {
    private static NetConfig config;
    private static Map<String, Object> serviceCache;
    private static A retrofit;

    /**
     * Logs only the five listed codes, and only once a config with a log config has been set.
     */
    public static void handleCode(int code) {
        if (config == null || config.getLogConfig() == null) {
            return;
        }
        if (code == -203 || code == -201 || code == -100 || code == -202 || code == -200) {
            Log.e("ApiCodeHandler", "handleCode: " + code);
        }
    }

    /**
     * Each call replaces config and empties serviceCache. The client, cache, headers and base URL
     * are built only on the first call and kept afterwards.
     */
    public static void init2(NetConfig builder) {
        synchronized (NetWorkManager.class) {
            config = builder;
            serviceCache = new HashMap<>();
            if (retrofit == null) {
                // 设置全局错误统一处理
                e.a.o.a_2.h(ErrorConsumer.INSTANCE);
                g.g_2 cache = null;
                String cachePath = builder.getCachePath();
                if (!TextUtils.isEmpty(cachePath)) {
                    File httpCacheDirectory = new File(cachePath);
                    // The directory must exist before the cache is created on it. The return value
                    // of mkdirs is ignored.
                    if (!httpCacheDirectory.exists()) {
                        httpCacheDirectory.mkdirs();
                    }
                    long cacheSize = builder.getCacheSize();
                    cache = new g.g_2(httpCacheDirectory, cacheSize);
                }

                //save global headers into CookieManager
                HashMap<String, String> headers = builder.getHeaders();
                // Headers are stored as URL entries, so a value that cannot be parsed as a URL is
                // silently dropped.
                if (!headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        CookieManager.SingletonHolder.INSTANCE
                                .saveCookie(entry.getKey(), entry.getValue());
                    }
                }
                CookieManager manager = CookieManager.SingletonHolder.INSTANCE;
                B.b_2 okBuilder = new B.b_2();
                // The cookie interceptor is added before the configured ones, which keep their
                // insertion order.
                manager.addInterceptor(okBuilder);
                if (cache != null) {
                    okBuilder.d(cache);
                }
                LinkedHashSet<y> interceptors1 = builder.getInterceptors();
                if (!interceptors1.isEmpty()) {
                    for (y interceptor : interceptors1) {
                        okBuilder.a(interceptor);
                    }
                }
                okBuilder.b(new LogInterceptor());

                // 设置超时时间
                okBuilder.j(60L, TimeUnit.SECONDS);
                okBuilder.l(60L, TimeUnit.SECONDS);
                okBuilder.e(60L, TimeUnit.SECONDS);
                // 设置是否尝试重连
                okBuilder.k(true);
                B client = okBuilder.c();

                A.b_2 retrofitBuilder = new A.b_2();
                retrofitBuilder.e(client);
                retrofitBuilder.c(builder.getBaseUrl());
                retrofitBuilder.a(j.F.a.g_2.d());
                retrofitBuilder.b(j.G.a.a_2.c());
                // 获得 Retrofit 的实例
                retrofit = retrofitBuilder.d();
            }
        }
    }

    /**
     * Returns one cached instance per interface name until the next init2 clears the cache.
     */
    public static <T> T createService(Class<T> service) {
        synchronized (NetWorkManager.class) {
            if (retrofit == null) {
                throw new RuntimeException("NetWorkManager 尚未初始化，使用前请调用 init(baseHost) 初始化。");
            }
            Object object = serviceCache.get(service.getName());
            if (object != null) {
                return (T) object;
            }
            Object obj = retrofit.b(service);
            serviceCache.put(service.getName(), obj);
            return (T) obj;
        }
    }

    /**
     * Before init only 1 counts as valid. NetworkInit registers 1 and 0.
     */
    public static boolean isAllowedCode(int code) {
        if (config == null) {
            return 1 == code;
        }
        List<Integer> validCodes = config.getValidCodes();
        return validCodes.contains(code);
    }

}
