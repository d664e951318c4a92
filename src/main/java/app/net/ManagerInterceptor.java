package app.net;

import g.E;
import g.H;
import g.y;

import java.io.IOException;

class ManagerInterceptor implements y {
    final CookieManager manager;


    ManagerInterceptor(CookieManager manager) {
        this.manager = manager;
    }

    @Override
    public H a(y.a_2 chain) throws IOException {
        E request;
        // isEnabled always returns true in CookieManager, so every request goes through
        // attachCookies.
        if (!manager.isEnabled()) {
            request = ((g.L.h.f_2) chain).g();
        } else {
            // An IllegalArgumentException for duplicate Domain-Name headers propagates out of the
            // chain.
            request = manager.attachCookies(((g.L.h.f_2) chain).g());

        }
        return ((g.L.h.f_2) chain).d(request);
    }
}
