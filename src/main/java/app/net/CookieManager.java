package app.net;

import android.text.TextUtils;

import g.B;
import g.E;
import g.x;
import g.y;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores parsed URLs keyed by a name. A request whose Domain-Name header matches a key gets that
 * URL's scheme, host and port.
 */
public class CookieManager {

    private final Map<String, x> cookieMap;
    private final y cookieInterceptor;

    /**
     * Always builds its own interceptor; the argument is not used.
     */
    CookieManager(ManagerInterceptor interceptor) {
        cookieMap = new HashMap<>();
        cookieInterceptor = new ManagerInterceptor(this);
    }

    public E attachCookies(E original) {
        if (original == null) {
            return null;
        }
        E.a_2 builder = original.h();
        x cookie = null;
        List<String> nameValueList = original.d("Domain-Name");

        String domainName = null;
        if (nameValueList != null && nameValueList.size() != 0) {
            if (nameValueList.size() > 1) {
                // More than one Domain-Name header is rejected rather than choosing one.
                throw new IllegalArgumentException("Only one Domain-Name in the headers");
            }

            domainName = original.c("Domain-Name");
        }
        if (!TextUtils.isEmpty(domainName)) {
            synchronized (this) {
                synchronized (cookieMap) {
                    // With no matching entry the request only loses its Domain-Name header, and
                    // its URL stays unchanged.
                    cookie = cookieMap.get(domainName);
                }
            }

            // delete domain name header
            builder.f("Domain-Name");
        }

        // A request without a Domain-Name header is rebuilt unchanged.
        if (cookie == null) {
            return builder.b();
        } else {
            // replace scheme, host and port of the request url with the saved one
            x.a_2 newCookieBuilder = original.k().n();
            newCookieBuilder.h(cookie.y());
            newCookieBuilder.e(cookie.k());
            newCookieBuilder.g(cookie.u());
            builder.i(newCookieBuilder.c());

            return builder.b();

        }
    }

    /**
     * save url to cache
     *
     * @param domain        domain name
     * @param cookieStrings url string, ignored if it cannot be parsed
     */
    public void saveCookie(String domain, String cookieStrings) {
        // A later save for the same domain overwrites the entry. An unparseable string leaves any
        // existing entry in place.
        x cookie = null;
        try {
            cookie = x.j(cookieStrings);
        } catch (IllegalArgumentException e) {
        }
        if (cookie != null) {
            synchronized (cookieMap) {
                cookieMap.put(domain, cookie);
            }
        }
    }

    public boolean isEnabled() {

        return true;
    }

    public B.b_2 addInterceptor(B.b_2 builder) {
        builder.a(cookieInterceptor);
        return builder;
    }

    /**
     * The holder class defers creating the shared instance until first access; JVM class
     * initialisation makes that thread-safe.
     */
    static class SingletonHolder {
        static final CookieManager INSTANCE =
                new CookieManager(null);
    }
}
