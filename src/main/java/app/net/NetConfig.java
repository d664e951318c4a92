/*
 * Holds network settings collected through the nested Builder: base URL, HTTP cache path and size,
 * accepted result codes, extra interceptors, headers that become CookieManager entries, and a log
 * config. The constructor supplies defaults. NetWorkManager.init reads the getters to build its
 * client, and isAllowedCode keeps reading getValidCodes afterwards.
 */
package app.net;

import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class NetConfig {
    // 服务器根目录
    private String baseUrl;
    // 缓存路径
    private String cachePath;
    // 缓存大小
    private long cacheSize;
    private LinkedHashSet<Interceptor> interceptors;
    private List<Integer> validCodes;
    private HashMap<String, String> headers;
    private HttpLogConfig logConfig;



    /**
     * Keeps the builder's own list, set and map rather than copies, so adding the default code 1
     * below also changes the builder's list.
     */
    public NetConfig(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.validCodes = builder.validCodes;
        this.cachePath = builder.cachePath;
        this.cacheSize = builder.cacheSize;
        this.logConfig = builder.logConfig;
        this.interceptors = builder.interceptors;
        this.headers = builder.headers;
        // Zero or negative sizes fall back to 10 * 1024 * 1024 = 10485760 bytes.
        if (cacheSize <= 0) {
            cacheSize = 10 * 1024 * 1024;
        }
        // With no addValidCode call, the accepted codes are just [1], which matches
        // isAllowedCode's default before init.
        if (validCodes.isEmpty()) {
            validCodes.add(1);
        }

    }

    public HttpLogConfig getLogConfig() {
        return logConfig;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCachePath() {
        return cachePath;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public LinkedHashSet<Interceptor> getInterceptors() {
        return interceptors;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public List<Integer> getValidCodes() {
        return validCodes;
    }

    public static class Builder {
        private String baseUrl;
        private String cachePath;
        private long cacheSize;
        private List<Integer> validCodes = new ArrayList<>();
        private HttpLogConfig logConfig;
        /**
         * Keeps insertion order, and an equal interceptor added twice is kept only once;
         * NetWorkManager adds them to OkHttp in this order.
         */
        private LinkedHashSet<Interceptor> interceptors = new LinkedHashSet<>();
        private HashMap<String, String> headers = new HashMap<>();

        public Builder() {
        }

        /**
         * A repeated key replaces its value; each pair later becomes a domain-name-to-URL entry in
         * CookieManager.
         */
        public Builder addHeader(String key, String val) {
            headers.put(key, val);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addValidCode(int validCode) {
            validCodes.add(validCode);
            return this;
        }

        public Builder setLogConfig(HttpLogConfig logConfig) {
            this.logConfig = logConfig;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }


    }
}
