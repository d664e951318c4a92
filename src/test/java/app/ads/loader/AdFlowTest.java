/*
 * Drives the app's start-up screens under Robolectric and checks where each leads. The splash
 * screen chooses between consent and the ad screen, missing permissions are asked one at a time
 * through dialogs, the ad screen always ends on the main screen, and the version gate reads the
 * channel list. AdConfig holds static params and a ready flag shared by all tests, so each test
 * starts with both cleared. Started activities are read from the application's shadow after idling
 * the main looper.
 */
package app.ads.loader;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.norbelia.birthday.MainActivity;
import com.norbelia.birthday.R;
import com.norbelia.birthday.SplashActivity;
import com.norbelia.total.activity.PolicyAgreementActivity;
import com.norbelia.total.activity.SplashAdActivity;
import com.norbelia.total.bean.AnguoAdParams;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ad.AdConfig;

/** SplashActivity → AdLoader (consent, permissions) → SplashAdActivity → main screen; the version gate. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds parameters from JSON text the same way the app does, so only the keys given are set;
     * the other test classes reuse it.
     */
    public static AnguoAdParams params(String json) {
        return new Gson().fromJson(json, AnguoAdParams.class);
    }

    @Before
    public void reset() {
        // AdConfig is static, so values set by one test would otherwise leak into the next.
        AdConfig.setAdParams(null);
        AdConfig.setAdReady(false);
    }

    private Intent nextStarted() {
        // Starts are posted to the main looper, so it is drained before the next started intent is
        // taken; the result is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensConsentLaterRunsOpenTheSplashAdScreen() {
        // With no initFirst flag in MMKV, the first run goes to the consent screen, passing the
        // main activity's class along, and the splash screen finishes.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent consent = nextStarted();
        assertEquals(PolicyAgreementActivity.class.getName(), consent.getComponent().getClassName());
        assertEquals(MainActivity.class, consent.getSerializableExtra("mainActivity"));
        assertTrue(splash.isFinishing());

        // Setting the flag and granting all three permissions makes the next run skip both consent
        // and the permission dialogs; postId carries splash_code_id through to the ad screen.
        MMKV.defaultMMKV().encode("initFirst", true);
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE);
        AdConfig.setAdParams(params("{\"splash_code_id\":\"887000001\"}"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent splashAd = nextStarted();
        assertEquals(SplashAdActivity.class.getName(), splashAd.getComponent().getClassName());
        assertEquals("887000001", splashAd.getStringExtra("postId"));
        assertEquals(MainActivity.class, splashAd.getSerializableExtra("mainActivity"));
    }

    @Test
    public void missingPermissionsGetADialogOneAtATimeAndTheLastOkGoesOn() {
        MMKV.defaultMMKV().encode("initFirst", true);
        // Only coarse location is granted, so two dialogs are expected: phone state first, storage
        // second.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] desc = app.getResources().getStringArray(R.array.ad_permission_desc);
        for (String permission : new String[] {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}) {
            // Exactly one dialog is showing at each step, which shows the dialogs come in sequence
            // rather than stacked.
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Index 0 of the description array belongs to phone state and index 2 to storage.
            assertEquals(desc[permission.equals(READ_PHONE_STATE) ? 0 : 2],
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertFalse(splash.isFinishing());
            // Pressing OK requests that one permission; the splash screen stays open until the
            // last one is answered.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(permission, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        }
        assertTrue(splash.isFinishing());
        assertEquals(SplashAdActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdScreenGoesToMainAtOnceOrAfterTheNoAdAnswerOrAfterAStop() {
        Intent intent = new Intent(app, SplashAdActivity.class).putExtra("postId", "887000001")
                .putExtra("mainActivity", MainActivity.class);
        // With the ad not ready, the screen opens main at once and logs nothing under its tag.
        Robolectric.buildActivity(SplashAdActivity.class, intent).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("SplashAdActivity").isEmpty());

        // When ready, an ad load runs; its error, logged with an OnAdError prefix, still leads to
        // main.
        AdConfig.setAdReady(true);
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class, intent).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("SplashAdActivity").get(0).msg.startsWith("OnAdError"));

        // Leaving the screen and coming back starts main again.
        controller.pause().stop().restart().start().resume();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void versionGatePassesWithoutParamsOrForOtherVersionsElseAsksTheChannelList() {
        // With no params the gate passes.
        assertTrue(AdGateKt.checkVersionAndChannel());
        // Version 2 passes without the channel being checked, while version 1 below goes on to the
        // channel list.
        AdConfig.setAdParams(params("{\"version_code\":\"2\",\"version_name\":\"1.0\",\"channel\":\"a\"}"));
        assertTrue(AdGateKt.checkVersionAndChannel());

        // The app's channel is read from the UMENG_CHANNEL meta-data, set to b here through the
        // package manager's shadow.
        Bundle metaData = new Bundle();
        metaData.putString("UMENG_CHANNEL", "b");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        AdConfig.setAdParams(params("{\"version_code\":\"1\",\"version_name\":\"1.0\",\"channel\":\"a|b\"}"));
        assertTrue(AdGateKt.checkVersionAndChannel());
        // Entries are split on the bar and matched whole: b is in a|b, but not in a|bc even though
        // bc contains it.
        AdConfig.setAdParams(params("{\"version_code\":\"1\",\"version_name\":\"1.0\",\"channel\":\"a|bc\"}"));
        assertFalse(AdGateKt.checkVersionAndChannel());
    }
}
