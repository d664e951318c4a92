/*
 * Walks the app's launch flow as a user would. It waits for ad parameters, opens the launcher
 * SplashActivity, and keeps opening whichever activity the current one starts until MainActivity
 * appears. On the policy screen it taps the agree button first so the flow can continue. The
 * visible text of every screen is printed, and the ad parameters held at the end are printed as
 * JSON.
 */
package com.norbelia.birthday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norbelia.total.activity.PolicyAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.AdConfig;

/**
 * Starts the app as a user would (README: "Start the app"): MyApp, the launcher SplashActivity, then
 * each screen it opens up to MainActivity, printing what each one shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        System.out.println("== application: " + app.getClass().getName());
        // Ad parameters come asynchronously; waiting first gives that fetch time to finish before
        // any screen is built.
        waitForAdParams();
        Activity screen = open(new Intent(app, SplashActivity.class));
        // Each turn opens exactly one screen. A screen that starts nothing ends the walk with an
        // exception instead of looping forever.
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof PolicyAgreementActivity) {
                System.out.println("-- tapping " + ((TextView) screen.findViewById(R.id.rtvAPAAgreeAndEnter)).getText());
                screen.findViewById(R.id.rtvAPAAgreeAndEnter).performClick();
            }
            Intent next = nextStarted();
            if (next == null) {
                throw new IllegalStateException(screen.getClass().getSimpleName() + " opened no screen");
            }
            screen = open(next);
        }
        System.out.println("== ad params held in AdConfig: " + new Gson().toJson(AdConfig.getAdParams()));
    }

    private void waitForAdParams() throws InterruptedException {
        // Up to 100 rounds of 100 ms, about 10 seconds, stopping as soon as AdConfig holds
        // parameters. A missing result is only reported, not fatal.
        for (int i = 0; i < 100 && AdConfig.getAdParams() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("== ad params from the backend: " + (AdConfig.getAdParams() != null ? "received" : "none"));
    }

    private Intent nextStarted() throws InterruptedException {
        // Polls up to 50 times, about 5 seconds, idling the main looper each round so delayed
        // starts get to run. Null means nothing was started in that time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Reads from the application's shadow rather than any single activity's.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private Activity open(Intent intent) throws Exception {
        // The class comes from the intent's explicit component, so every intent followed here must
        // name its target class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The received intent is passed on so the new activity sees the extras the previous screen
        // set.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "   ");
        return activity;
    }

    private void print(View view, String indent) {
        // Hidden subtrees are skipped whole, so only what a user could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list rather than a tree.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
