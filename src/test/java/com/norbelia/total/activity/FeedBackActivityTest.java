/*
 * Runs FeedBackActivity against a local HttpServer that BackendServer starts once per class and
 * that writes each posted feedback into a folder this test reads back. The server's URL goes into
 * the server.url system property. Before every test, the CookieManager singleton is reached by
 * reflection and given a Domain-passport cookie pointing there. submit() fills in and sends the
 * form, and await() alternates main looper idles with real sleeps until the network reply has been
 * handled.
 */
package com.norbelia.total.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;

import com.norbelia.birthday.R;
import com.norbelia.total.view.TipToast;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.net.CookieManager;
import app.server.DeviceIdentity;
import server.BackendServer;

/** Feedback through the backend stand-in at server.url (started here on that port). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * A new folder name on every run, from System.nanoTime(), so feedback.jsonl holds no entries
     * from earlier runs.
     */
    private static final File STORE = new File(System.getProperty("java.io.tmpdir"), "feedback-test-" + System.nanoTime());
    private static HttpServer server;
    private static int port;

    @BeforeClass
    public static void startBackend() throws Exception {
        // port is still 0 on this first call; the port actually bound is read back next, and the
        // failure test reuses it when it restarts the server.
        server = BackendServer.start(port, new File("stubs/server/network_params.json"), STORE);
        port = server.getAddress().getPort();
        // Published before any test runs, so the base URL that pointAtBackend saves names this
        // server.
        System.setProperty("server.url", "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // The property is cleared first, so the cookie saved next carries what baseUrl() yields
        // without it, not the server that is about to stop.
        System.clearProperty("server.url");
        pointAtBackend();
        server.stop(0);
    }

    /** A NetWorkManager set up earlier in this JVM keeps its base URL; its Domain-passport entry redirects it. */
    @Before
    public void pointAtBackendBeforeEach() throws Exception {
        pointAtBackend();
    }

    private static void pointAtBackend() throws Exception {
        // CookieManager keeps its instance in a nested holder class; setAccessible lets this test
        // read that field whatever its declared access.
        Field holder = Class.forName("app.net.CookieManager$SingletonHolder").getDeclaredField("INSTANCE");
        holder.setAccessible(true);
        ((CookieManager) holder.get(null)).saveCookie("Domain-passport", DeviceIdentity.baseUrl());
    }

    private FeedBackActivity submit(String content, String contact) {
        // Each call builds a new activity, and both fields are filled before the submit button is
        // clicked.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_content_edit)).setText(content);
        ((EditText) activity.findViewById(R.id.feedback_contact_edit)).setText(contact);
        activity.findViewById(R.id.submit_button).performClick();
        return activity;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of idling and a 50 ms sleep, about five seconds; the final assert fails
        // the test if the condition was never met.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void feedbackIsPostedAndSuccessPopupClosesScreen() throws Exception {
        FeedBackActivity activity = submit("Reminders work well", "me@example.com");
        // The button is disabled as soon as the request goes out, before any reply arrives.
        assertFalse(activity.findViewById(R.id.submit_button).isEnabled());
        // The success popup appears only after the server has answered, so its presence means the
        // post is stored.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String stored = new String(Files.readAllBytes(new File(STORE, "feedback.jsonl").toPath()), "UTF-8");
        // The JSON fields are matched literally, in order, including the app name the activity
        // sends.
        assertTrue(stored.contains("\"content\":\"Reminders work well\",\"contact\":\"me@example.com\",\"app_name\":\"Birthday Reminder\""));
        // Device fields carry android.os.Build values as Robolectric reports them.
        assertTrue(stored.contains("\"model\":\"" + Build.MODEL + "\",\"app_version\":\"1.0\",\"android_version\":\"" + Build.VERSION.RELEASE + "\""));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the popup and then idling the looper finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidFeedbackGivesItsToastAndSendsNothing() {
        // Each case gives content, contact, and the name of the string resource its toast must
        // show: 1000 characters of content, whitespace-only content, then a 100-character contact.
        String[][] cases = {{new String(new char[1000]).replace('\0', 'x'), "", "feed_word_more_1000"},
                {"   ", "", "feed_text_not_allow_empty"},
                {"fine", new String(new char[100]).replace('\0', 'c'), "contact_more_100"}};
        for (String[] c : cases) {
            FeedBackActivity activity = submit(c[0], c[1]);
            // The expected message is looked up by resource name at run time.
            int message = activity.getResources().getIdentifier(c[2], "string", activity.getPackageName());
            assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
            // still enabled: the button is disabled only when a request is sent
            assertTrue(activity.findViewById(R.id.submit_button).isEnabled());
        }
    }

    @Test
    public void failedFeedbackReenablesButtonAndShowsTipToast() throws Exception {
        // With the server stopped, the request fails.
        server.stop(0);
        try {
            FeedBackActivity activity = submit("Reminders work well", "");
            // The failure path re-enables the button, and that is what the test waits for.
            await(() -> activity.findViewById(R.id.submit_button).isEnabled());
            // The failure path shows the shared TipToast instance, and its message view holds the
            // fixed error text.
            assertEquals(TipToast.instance, ShadowToast.getLatestToast());
            assertEquals("网络出错啦~", TipToast.instance.messageText.getText().toString());
        } finally {
            // Restarted on the same port with the same folder, so server.url and the saved cookie
            // still reach a live server in later tests.
            server = BackendServer.start(port, new File("stubs/server/network_params.json"), STORE);
        }
    }
}
