// Stand-in for okhttputils' entry (com.zhy.http.okhttp.OkHttpUtils): runs each RequestCall on the
// app's OkHttpClient and reports to its Callback on the main thread; cancelTag cancels by tag.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    /** The first call decides the client; without one a default client is used. */
    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        if (instance == null) {
            instance = new OkHttpUtils(client == null ? new OkHttpClient() : client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    /**
     * A null callback throws here, whereas okhttputils substitutes Callback.CALLBACK_DEFAULT.
     */
    public void execute(RequestCall requestCall, final Callback callback) {
        final Request request = requestCall.getRequest();
        final int id = requestCall.getId();
        mainHandler.post(() -> callback.onBefore(request, id));
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailure(call, new IOException("Canceled!"), callback, id);
                    } else if (!response.isSuccessful()) {
                        sendFailure(call, new IOException("request failed, response code is: " + response.code()), callback, id);
                    } else {
                        final Object result = callback.parseNetworkResponse(response, id);
                        // No onAfter call follows onResponse or onError here, unlike okhttputils,
                        // which calls it after each.
                        mainHandler.post(() -> callback.onResponse(result, id));
                    }
                } catch (Exception e) {
                    sendFailure(call, e, callback, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Posts a progress report of a running call to the main thread. */
    public void postProgress(Callback callback, float progress, long total, int id) {
        mainHandler.post(() -> callback.inProgress(progress, total, id));
    }

    private void sendFailure(Call call, Exception e, Callback callback, int id) {
        mainHandler.post(() -> callback.onError(call, e, id));
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
