/*
 * Maps domain names to base URLs and, through an OkHttp interceptor, rewrites any request whose
 * Domain-Name header names a stored entry so that its scheme, host and port come from that URL,
 * while its path and query stay. saveCookie fills the map, and NetWorkManager.init uses the
 * SingletonHolder instance both to add entries and to register the interceptor.
 */
package app.net;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieManager {

    /**
     * Keyed by the Domain-Name header value; saving the same key again replaces the earlier URL.
     */
    private final Map<String, HttpUrl> cookieMap;
    private final Interceptor cookieInterceptor;

    CookieManager(ManagerInterceptor interceptor) {
        cookieMap = new HashMap<>();
        cookieInterceptor = new ManagerInterceptor(this);
    }

    public Request attachCookies(Request original) {
        if (original == null) {
            return null;
        }
        Request.Builder builder = original.newBuilder();
        HttpUrl cookie = null;
        // Two or more Domain-Name headers throw; no header, or an empty value, leaves the URL
        // unchanged.
        List<String> nameValueList = original.headers("Domain-Name");

        String domainName = null;
        if (nameValueList != null && nameValueList.size() != 0) {
            if (nameValueList.size() > 1) {
                throw new IllegalArgumentException("Only one Domain-Name in the headers");
            }

            domainName = original.header("Domain-Name");
        }
        // The header is stripped whenever it has a value, even if no entry matches.
        if (!TextUtils.isEmpty(domainName)) {
            synchronized (this) {
                synchronized (cookieMap) {
                    cookie = cookieMap.get(domainName);
                }
            }

            // delete domain name header
            builder.removeHeader("Domain-Name");
        }

        if (cookie == null) {
            return builder.build();
        } else {
            // replace scheme, host and port of the request url with the saved one
            HttpUrl.Builder newCookieBuilder = original.url().newBuilder();
            // Example: an https request to host A, port 443, path /v1/x?y=1, with a stored http
            // URL for host B, port 8080, goes out as http to B:8080 with the same /v1/x?y=1.
            newCookieBuilder.scheme(cookie.scheme());
            newCookieBuilder.host(cookie.host());
            newCookieBuilder.port(cookie.port());
            builder.url(newCookieBuilder.build());

            return builder.build();

        }
    }

    /**
     * save url to cache
     *
     * @param domain        domain name
     * @param cookieStrings url string, ignored if it cannot be parsed
     */
    public void saveCookie(String domain, String cookieStrings) {
        // HttpUrl.get throws on a string it rejects; that string is dropped silently and any
        // earlier entry for the domain is kept.
        HttpUrl cookie = null;
        try {
            cookie = HttpUrl.get(cookieStrings);
        } catch (IllegalArgumentException e) {
        }
        if (cookie != null) {
            synchronized (cookieMap) {
                cookieMap.put(domain, cookie);
            }
        }
    }

    /**
     * Always true, so ManagerInterceptor always calls attachCookies.
     */
    public boolean isEnabled() {

        return true;
    }

    /**
     * Adds the single interceptor made in the constructor and returns the same builder.
     */
    public OkHttpClient.Builder addInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(cookieInterceptor);
        return builder;
    }

    static class SingletonHolder {
        static final CookieManager INSTANCE =
                new CookieManager(null);
    }
}
