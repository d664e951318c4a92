/*
 * Builds one shared Retrofit instance from a NetConfig, hands out cached service proxies from it,
 * and decides whether a server result code is accepted. init must run before createService. init
 * stores the config, fills CookieManager from the config headers, and assembles an OkHttp client
 * with an optional disk cache, interceptors, 60-second timeouts, an RxJava2 call adapter and a
 * Gson converter.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import app.netlog.LogInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import retrofit2.Retrofit;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide network state. Every static access in init and createService holds the class lock.
 */
public class NetWorkManager {
    /**
     * Replaced on every init call; handleCode and isAllowedCode read it.
     */
    private static NetConfig config;
    /**
     * Keyed by interface class name; each init replaces it with an empty map.
     */
    private static Map<String, Object> serviceCache;
    /**
     * Built only on the first init; later calls keep this instance and its client.
     */
    private static Retrofit retrofit;

    public static void handleCode(int code) {
        if (config == null || config.getLogConfig() == null) {
            return;
        }
        // Only these five codes are logged. Any other code, and every code before init or without
        // a log config, does nothing.
        if (code == -203 || code == -201 || code == -100 || code == -202 || code == -200) {
            Log.e("ApiCodeHandler", "handleCode: " + code);
        }
    }

    public static void init(NetConfig builder) {
        synchronized (NetWorkManager.class) {
            config = builder;
            serviceCache = new HashMap<>();
            // A second init still swaps the config and empties the service cache, but its headers,
            // interceptors, cache and base URL are not applied.
            if (retrofit == null) {
                // 设置全局错误统一处理
                io.reactivex.plugins.RxJavaPlugins.setErrorHandler(ErrorConsumer.INSTANCE);
                okhttp3.Cache cache = null;
                String cachePath = builder.getCachePath();
                // A null or empty cache path means no HTTP cache; otherwise the directory is
                // created if it is missing.
                if (!TextUtils.isEmpty(cachePath)) {
                    File httpCacheDirectory = new File(cachePath);
                    if (!httpCacheDirectory.exists()) {
                        httpCacheDirectory.mkdirs();
                    }
                    long cacheSize = builder.getCacheSize();
                    cache = new okhttp3.Cache(httpCacheDirectory, cacheSize);
                }

                //save global headers into CookieManager
                HashMap<String, String> headers = builder.getHeaders();
                if (!headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        CookieManager.SingletonHolder.INSTANCE
                                .saveCookie(entry.getKey(), entry.getValue());
                    }
                }
                // The Domain-Name rewriter is added first, so the config's application
                // interceptors see the rewritten URL.
                CookieManager manager = CookieManager.SingletonHolder.INSTANCE;
                OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
                manager.addInterceptor(okBuilder);
                if (cache != null) {
                    okBuilder.cache(cache);
                }
                LinkedHashSet<Interceptor> interceptors = builder.getInterceptors();
                if (!interceptors.isEmpty()) {
                    for (Interceptor interceptor : interceptors) {
                        okBuilder.addInterceptor(interceptor);
                    }
                }
                // As a network interceptor it runs after every application interceptor, so it sees
                // the headers those interceptors added.
                okBuilder.addNetworkInterceptor(new LogInterceptor());

                // 设置超时时间
                okBuilder.readTimeout(60L, TimeUnit.SECONDS);
                okBuilder.writeTimeout(60L, TimeUnit.SECONDS);
                okBuilder.connectTimeout(60L, TimeUnit.SECONDS);
                // 设置是否尝试重连
                okBuilder.retryOnConnectionFailure(true);
                OkHttpClient client = okBuilder.build();

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.client(client);
                retrofitBuilder.baseUrl(builder.getBaseUrl());
                retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
                retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
                // 获得 Retrofit 的实例
                retrofit = retrofitBuilder.build();
            }
        }
    }

    /**
     * Returns one cached instance per interface name until the next init clears the cache.
     */
    public static <T> T createService(Class<T> service) {
        synchronized (NetWorkManager.class) {
            if (retrofit == null) {
                throw new RuntimeException("NetWorkManager 尚未初始化，使用前请调用 init(baseHost) 初始化。");
            }
            // Repeated calls for the same interface return the same proxy; an init in between
            // forces a new one.
            Object object = serviceCache.get(service.getName());
            if (object != null) {
                return (T) object;
            }
            Object obj = retrofit.create(service);
            serviceCache.put(service.getName(), obj);
            return (T) obj;
        }
    }

    public static boolean isAllowedCode(int code) {
        if (config == null) {
            // Before init only 1 is accepted. After NetworkInit's setup, 0 and 1 are accepted, so
            // isAllowedCode(2) is false.
            return 1 == code;
        }
        List<Integer> validCodes = config.getValidCodes();
        return validCodes.contains(code);
    }

}
