/*
 * OkHttp interceptor that logs each request and its response as a single debug message. It
 * collects the fields of a POST form body and times chain.proceed. A gzip response is decompressed
 * so that both the log and the returned body are plain. It then peeks at the body so the caller
 * can still read it. The only shared state is the static sequence counter, whose value appears in
 * both halves of a log entry.
 */
package app.netlog;

import app.util.DateFormatUtils;

import app.util.Logger;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public class LogInterceptor implements Interceptor {
    private static final AtomicLong sequence = new AtomicLong();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // getAndIncrement is atomic, so concurrent requests get distinct numbers; the first
        // request is "0".
        String sequenceNumber = String.valueOf(sequence.getAndIncrement());
        Request request = chain.request();
        // 解析并打印post表单参数
        String postParams = null;
        try {
            String method = request.method();
            if ("POST".equals(method)) {
                RequestBody body = request.body();
                // Only a FormBody is read; other bodies, or non-POST requests, leave
                // postParams null, and the log shows "null".
                if (body != null && body instanceof FormBody) {
                    FormBody parameterBody = (FormBody) body;
                    int size = parameterBody.size();
                    StringBuilder builder = new StringBuilder();
                    // A form with no fields also leaves postParams null rather than an empty
                    // string.
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            String name = parameterBody.name(i);
                            String value = parameterBody.value(i);
                            // For example, fields a=1 and b=2 give "a=1&b=2".
                            builder.append(name).append("=").append(value);
                            if (i < size - 1) {
                                builder.append("&");
                            }
                        }

                        postParams = builder.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String method = request.method();

        long startTime = System.currentTimeMillis();
        // Only the proceed call is timed; if it starts at 1000 ms and ends at 1250 ms, the
        // duration logged is 250.
        Response originalResponse = chain.proceed(request);
        long endTime = System.currentTimeMillis();

        Response.Builder originalBuilder = originalResponse.newBuilder();
        originalBuilder.request(request);

        if ("gzip".equalsIgnoreCase(originalResponse.header("Content-Encoding"))
                && HttpHeaders.hasBody(originalResponse)) {
            // The body is wrapped in a GzipSource so it is decompressed as it is read.
            GzipSource originalBody = new GzipSource(originalResponse.body().source());
            Headers.Builder builderHeader = originalResponse.headers().newBuilder();
            // Both headers are removed because the new body is no longer gzip-encoded and its
            // length is not known, hence the -1 length below.
            builderHeader.removeAll("Content-Encoding");
            builderHeader.removeAll("Content-Length");
            originalBuilder.headers(builderHeader.build());
            BufferedSource body = Okio.buffer(originalBody);
            originalBuilder.body(new RealResponseBody(originalResponse.header("Content-Type"), -1L, body));
        }

        Response response = originalBuilder.build();
        // peekBody copies at most 2 * 1024 * 1024 = 2,097,152 bytes without consuming the body; a
        // longer body is logged cut off at that size.
        ResponseBody responseBody = response.peekBody(1024 * 1024 * 2);
        String message = String.format("%s"
                        + "%n--> sending request %s on %s"
                        + "%nsequence: %s"
                        + "%nrequestTime: %s"
                        + "%nparams: %s"
                        + "%nmethod: %s" + "%nheader: %n{%n%s}"
                        + "%n<--received response for %s"
                        + "%nsequence: %s"
                        + "%nreceivedTime: %s"
                        + "%nduration: %s"
                        + "%nresponse: %s"
                        + "%nheader: %n{%n%s}%n",
                "网络日志：",
                request.url(),
                chain.connection(),
                sequenceNumber,
                DateFormatUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss SSS"),
                postParams,
                method, request.headers(),
                response.request().url(),
                sequenceNumber,
                DateFormatUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss SSS"),
                (endTime - startTime),
                responseBody.string(),
                response.headers());


        Logger.debug("OkHttpNetworkInterceptor",message);


        // The rebuilt response is returned, so callers receive the decompressed body and the
        // trimmed headers.
        return response;
    }
}
