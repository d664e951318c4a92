// Stand-in for okhttputils' Callback: turns the response into T on the network thread, then
// reports on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Before the request is sent; a hook that does nothing unless overridden. */
    public void onBefore(Request request, int id) {
        // nothing to prepare by default
    }

    /** Download progress (0..1) of a body of total bytes; a hook that does nothing unless overridden. */
    public void inProgress(float progress, long total, int id) {
        // no progress display by default
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
