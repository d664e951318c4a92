/*
 * An application interceptor that runs each request through its CookieManager's attachCookies
 * before proceeding, or passes it on unchanged if the manager reports itself disabled. An
 * IllegalArgumentException from repeated Domain-Name headers propagates out of the call.
 */
package app.net;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

class ManagerInterceptor implements Interceptor {
    final CookieManager manager;


    ManagerInterceptor(CookieManager manager) {
        this.manager = manager;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request;
        if (!manager.isEnabled()) {
            request = chain.request();
        } else {
            request = manager.attachCookies(chain.request());

        }
        return chain.proceed(request);
    }
}
