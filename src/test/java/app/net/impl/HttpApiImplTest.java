/*
 * Checks HttpApiImpl against an HttpServer started fresh for each test. An echo route shows how
 * parameters are sent, one route serves a 10000-byte file, and another waits three seconds before
 * answering. Callbacks append text to a shared events list that awaitLast polls, so each test
 * asserts on strings such as file update.apk 10000.
 */
package app.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The update service's HTTP work (HttpApiImpl over OkHttpUtils) against a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiImplTest {
    private HttpServer server;
    private String base;
    /**
     * Synchronized because callbacks may append from other threads while the test thread reads the
     * list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = new byte[4096];
            // One read of up to 4096 bytes takes the whole small body; read gives -1 on an empty
            // body, which max turns into 0.
            int len = Math.max(0, exchange.getRequestBody().read(body));
            String query = exchange.getRequestURI().getQuery();
            // The reply joins method, query and body with spaces, so a GET ends in a space and a
            // POST with no query shows null.
            reply(exchange, (exchange.getRequestMethod() + " " + query + " " + new String(body, 0, len, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/app.apk", exchange -> reply(exchange, new byte[10000]));
        server.createContext("/slow.apk", exchange -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, new byte[10]);
        });
        // A cached pool lets the sleeping slow route hold one thread while other requests are
        // still served.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] bytes) throws java.io.IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private IUpdateHttpService.Callback textCallback() {
        return new IUpdateHttpService.Callback() {
            public void onSuccess(String result) {
                events.add("success " + result);
            }

            public void onError(Throwable throwable) {
                events.add("error " + throwable.getMessage());
            }
        };
    }

    private IUpdateHttpService.DownloadCallback downloadCallback() {
        return new IUpdateHttpService.DownloadCallback() {
            public void onStart() {
                events.add("start");
            }

            public void onProgress(float progress, long total) {
                events.add("progress " + progress + "/" + total);
            }

            public void onSuccess(File file) {
                events.add("file " + file.getName() + " " + file.length());
            }

            public void onError(Throwable throwable) {
                events.add("error " + throwable.getMessage());
            }
        };
    }

    /**
     * Returns the first event, not the last, that starts with the prefix or with error, so a
     * failure ends the wait at once. After 200 rounds of 25 ms, about five seconds, it returns
     * timeout with the events seen.
     */
    private String awaitLast(String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Iterating a synchronized list needs its lock held.
            synchronized (events) {
                for (String event : events) {
                    if (event.startsWith(prefix) || event.startsWith("error")) {
                        return event;
                    }
                }
            }
            Thread.sleep(25);
        }
        return "timeout " + events;
    }

    @Test
    public void getAndPostSendTheParamsAndReportTheBody() throws Exception {
        // A TreeMap sorts its keys, so appKey always comes before versionCode in both query and
        // body.
        Map<String, Object> params = new TreeMap<>();
        params.put("versionCode", 1);
        params.put("appKey", "com.norbelia.birthday");
        HttpApiImpl api = new HttpApiImpl();

        api.asyncGet(base + "/echo", params, textCallback());
        assertEquals("success GET appKey=com.norbelia.birthday&versionCode=1 ", awaitLast("success"));
        events.clear();
        api.asyncPost(base + "/echo", params, textCallback());
        // POST puts the parameters in the form body and leaves the query null.
        assertEquals("success POST null appKey=com.norbelia.birthday&versionCode=1", awaitLast("success"));
    }

    @Test
    public void downloadSavesTheFileReportingStartProgressAndFile() throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        new HttpApiImpl().download(base + "/app.apk", dir.getPath(), "update.apk", downloadCallback());

        assertEquals("file update.apk 10000", awaitLast("file"));
        assertEquals("start", events.get(0));
        // Progress 1.0 with total 10000 is the report for the whole file having arrived.
        assertTrue(events.toString(), events.contains("progress 1.0/10000"));
    }

    @Test
    public void cancelDownloadByItsUrlReportsAnError() throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        HttpApiImpl api = new HttpApiImpl();
        api.download(base + "/slow.apk", dir.getPath(), "slow.apk", downloadCallback());
        // The pause lets the request reach the server, which is still sleeping when the cancel
        // arrives.
        Thread.sleep(300);
        api.cancelDownload(base + "/slow.apk");

        assertTrue(awaitLast("file").startsWith("error"));
        // A cancelled download leaves no file behind.
        assertTrue(!new File(dir, "slow.apk").exists());
    }
}
