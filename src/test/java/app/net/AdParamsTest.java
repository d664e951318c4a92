/*
 * Starts a local backend from a JSON file once per class and sends the app's real requests to it
 * through NetWorkManager and ApiTransformer. The base URL comes from the server.url property when
 * NetWorkManager is first set up here. Otherwise it comes from the Domain-passport entry, which
 * each test writes and the class restores afterwards. The tests check the stored params, error
 * mapping, kept feedback, the Authorization header and the host swap.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.ad.AdConfig;
import app.ads.loader.AdGateKt;
import app.ads.loader.NetParamsErrorHandler;
import app.api.AppService;
import app.error.ApiException;
import app.error.ErrorMessages;
import app.reactive.ApiTransformer;
import app.server.DeviceIdentity;
import okhttp3.Request;
import server.BackendServer;

/** The app's requests to the backend stand-in, through NetWorkManager, the interceptors and ApiTransformer. */
@RunWith(RobolectricTestRunner.class)
public class AdParamsTest {
    private static HttpServer backend;
    private static File feedbackDir;
    private static String url;
    private static String previousSetting;

    @BeforeClass
    public static void startBackend() throws Exception {
        feedbackDir = Files.createTempDirectory("feedback").toFile();
        // Port 0 picks a free port, read back to build the URL; feedback posts are written into
        // the temporary directory.
        backend = BackendServer.start(0, new File("stubs/server/network_params.json"), feedbackDir);
        url = "http://127.0.0.1:" + backend.getAddress().getPort();
        // the one setting, for a NetWorkManager not yet set up in this JVM
        previousSetting = System.setProperty("server.url", url);
    }

    @AfterClass
    public static void stopBackend() {
        // Restores the property to exactly what it was, clearing it when it had none.
        if (previousSetting == null) {
            System.clearProperty("server.url");
        } else {
            System.setProperty("server.url", previousSetting);
        }
        // Points the entry back at DeviceIdentity.baseUrl(), so test classes that run later don't
        // reach the stopped server.
        CookieManager.SingletonHolder.INSTANCE.saveCookie("Domain-passport", DeviceIdentity.baseUrl());
        backend.stop(0);
    }

    @Before
    public void pointAtBackend() {
        // a NetWorkManager set up earlier keeps its base URL: the Domain-passport entry redirects it
        CookieManager.SingletonHolder.INSTANCE.saveCookie("Domain-passport", url);
    }

    @Test
    public void requestNetParamsStoresTheServedParamsInAdConfig() throws Exception {
        AdConfig.setAdParams(null);
        AdGateKt.requestNetParams();
        // The params arrive asynchronously and are handled on the main looper, so it is drained
        // every 50 ms for at most 100 rounds, about five seconds.
        for (int i = 0; i < 100 && AdConfig.getAdParams() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // These are the values in the served network_params.json.
        assertEquals("1.0", AdConfig.getAdParams().getVersion_name());
        assertEquals("887000001", AdConfig.getAdParams().getSplash_code_id());
        assertEquals("https://www.example.com/birthday/privacy.html", AdConfig.getAdParams().getPolicy_url());
    }

    @Test
    public void unknownPackageEndsInNetParamsErrorHandlersLogLine() throws Exception {
        // ignoreElements().blockingGet() returns the error instead of throwing it, or null on
        // success; the unknown package makes the backend answer with code 1002.
        Throwable error = NetWorkManager.createService(AppService.class)
                .netWorkParams("com.unknown.app", "android")
                .compose(ApiTransformer.INSTANCE).ignoreElements().blockingGet();
        assertEquals(1002, ((ApiException) error).getCode());
        assertEquals("网络出错啦~", ErrorMessages.getErrorMessage(error));

        // The error handler logs that same user message under the ContosoParams tag, with an
        // initNetWorkParams: prefix.
        NetParamsErrorHandler.instance.accept(error);
        assertTrue(ShadowLog.getLogsForTag("ContosoParams").stream()
                .anyMatch(log -> log.msg.equals("initNetWorkParams: 网络出错啦~")));
    }

    @Test
    public void feedbackIsKeptByTheBackend() throws Exception {
        NetWorkManager.createService(AppService.class)
                .feedBack("com.norbelia.birthday", "Reminders work", "me@example.com", "Birthdays",
                        "Pixel", "1.0", "14")
                .compose(ApiTransformer.INSTANCE).blockingFirst();
        // The backend appends each feedback as one line in feedback.jsonl.
        String kept = new String(Files.readAllBytes(new File(feedbackDir, "feedback.jsonl").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(kept, kept.contains("\"content\":\"Reminders work\"") && kept.contains("\"contact\":\"me@example.com\""));
    }

    @Test
    public void requestsCarryNoBuiltInBearerToken() throws Exception {
        // the app's own start-up request may reach this server too
        List<String> authorization = Collections.synchronizedList(new ArrayList<>());
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            // The list is synchronized because the capture server records headers on its own
            // threads.
            authorization.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            exchange.getRequestBody().readAllBytes();
            // The declared length 2 matches the two bytes of {}.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        capture.start();
        CookieManager.SingletonHolder.INSTANCE.saveCookie("Domain-passport",
                "http://127.0.0.1:" + capture.getAddress().getPort());
        try {
            NetWorkManager.createService(AppService.class).netWorkParams("com.norbelia.birthday", "android")
                    .ignoreElements().blockingGet();
        } finally {
            capture.stop(0);
        }
        // A missing header is recorded as the text null, and the set collapses repeats, so [null]
        // means no captured request carried Authorization.
        assertEquals("[null]", new HashSet<>(authorization).toString());
    }

    @Test
    public void domainNameHeaderSwapsSchemeHostAndPort() {
        // The Domain-Name header names the entry whose URL replaces scheme, host and port; the
        // path and query are kept, and the header is removed.
        Request request = new Request.Builder().url("https://www.server.example/app/x.php?a=1")
                .header("Domain-Name", "Domain-passport").build();
        Request swapped = CookieManager.SingletonHolder.INSTANCE.attachCookies(request);
        assertEquals(url + "/app/x.php?a=1", swapped.url().toString());
        assertEquals(null, swapped.header("Domain-Name"));
    }
}
