package app.netlog;

import app.util.DateFormatUtils;

import app.util.Logger;

import g.E;
import g.F;
import g.H;
import g.I;
import g.L.h.e_2;
import g.L.h.f_2;
import g.u;
import g.w;
import g.y;

import h.g_2;
import h.l;
import h.n;

import java.io.IOException;

public class LogInterceptor implements y {
    private static long sequence = 0L;

    @Override
    public H a(y.a_2 chain) throws IOException {
        // The same number is printed on both the request and the response half of one entry, so
        // they can be paired.
        String sequute = String.valueOf(sequence++);
        f_2 realInterceptorChain = (f_2) chain;
        E request = realInterceptorChain.g();
        // 解析并打印post表单参数
        String postParams = null;
        try {
            String method = request.g();
            if ("POST".equals(method)) {
                F body = request.a();
                // Only a body of type u is read; other bodies, or non-POST requests, leave
                // postParams null, and the log shows "null".
                if (body != null && body instanceof u) {
                    u parameterBody = (u) body;
                    int size = parameterBody.i();
                    StringBuilder builder = new StringBuilder();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            String name = parameterBody.h(i);
                            String value = parameterBody.j(i);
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
            // A failure here only loses the params line; the request still goes ahead.
            e.printStackTrace();
        }
        String method = request.g();

        long startTime = System.currentTimeMillis();
        // The duration covers only the rest of the chain, not the parsing above.
        H originalResponse = realInterceptorChain.d(request);
        long endTime = System.currentTimeMillis();

        H.a_2 originalBuilder = originalResponse.U();
        originalBuilder.o(request);

        // A gzip response with a body loses its Content-Encoding and Content-Length headers and
        // gets a rebuilt body of unknown length (-1), so the headers match the new body.
        if ("gzip".equalsIgnoreCase(originalResponse.t("Content-Encoding"))
                && e_2.b(originalResponse)) {
            l originalBody = new l(originalResponse.n().v());
            w.a_2 builderHeader = originalResponse.v().e();
            builderHeader.g("Content-Encoding");
            builderHeader.g("Content-Length");
            originalBuilder.i(builderHeader.e());
            g_2 body = n.d(originalBody);
            originalBuilder.b(new g.L.h.g_2(originalResponse.t("Content-Type"), -1L, body));
        }

        H response = originalBuilder.c();
        // The limit is 1024 * 1024 * 2 = 2,097,152 bytes.
        I responseBody = response.V(1024 * 1024 * 2);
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
                request.k(),
                realInterceptorChain.b(),
                sequute,
                DateFormatUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss SSS"),
                postParams,
                method, request.e(),
                response.k0().k(),
                sequute,
                DateFormatUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss SSS"),
                (endTime - startTime),
                responseBody.z(),
                response.v());


        Logger.debug("OkHttpNetworkInterceptor",message);


        // The rebuilt response is returned, not originalResponse, so callers get the rewritten
        // headers and body.
        return response;
    }
}
