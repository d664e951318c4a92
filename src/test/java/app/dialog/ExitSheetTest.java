/*
 * Opens the main screen with AdConfig cleared, presses back to bring up the exit bottom sheet, and
 * taps its entries. Each result is then read from activity starts, dialogs, logs or the clipboard.
 * Each pressBack makes a fresh sheet, so the test reopens it after an entry closes it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbelia.birthday.MainActivity;
import com.norbelia.birthday.R;
import com.norbelia.total.activity.AboutActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ad.AdConfig;
import app.ads.loader.AdFlowTest;

/** Back on the main screen opens the exit sheet: share, rate, about, exit, drag hidden. */
@RunWith(RobolectricTestRunner.class)
public class ExitSheetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void openMainScreen() {
        AdConfig.setAdParams(null);
        AdConfig.setAdReady(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private BottomSheetDialog pressBack() {
        main.onBackPressed();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private Intent tap(BottomSheetDialog sheet, int id) {
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aboutRateExitAndDragHidden() {
        BottomSheetDialog sheet = pressBack();
        assertEquals(AboutActivity.class.getName(), tap(sheet, R.id.tv_exit_about).getComponent().getClassName());

        // With the ad ready, rating closes the sheet, and AdLoader logs a line naming the code id
        // 887000002 taken from the params.
        AdConfig.setAdReady(true);
        AdConfig.setAdParams(AdFlowTest.params("{\"splash_code_id\":\"887000002\"}"));
        tap(sheet, R.id.tv_exit_rate);
        assertFalse(sheet.isShowing());
        assertTrue(ShadowLog.getLogsForTag("AdLoader").get(0).msg.contains("887000002"));

        sheet = pressBack();
        boolean[] cancelled = {false};
        sheet.setOnCancelListener(dialog -> cancelled[0] = true);
        // The decor is measured and laid out at 480 by 800, so the sheet has a laid-out size for
        // the behavior to move.
        View decor = sheet.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        sheet.getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        // Two seconds of looper time let the hide settle; a hidden sheet cancels the dialog, which
        // the listener records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(cancelled[0]);

        sheet = pressBack();
        // Exit both finishes the main activity and dismisses the sheet.
        tap(sheet, R.id.tv_exit);
        assertTrue(main.isFinishing());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void shareSendsTheApkBelow5120ElseOffersToCopyTheDownloadLink() {
        // A size of 5119 sends the packaged APK with ACTION_SEND through the app's FileProvider
        // authority.
        AdConfig.setAdParams(AdFlowTest.params("{\"apk_file_size\":\"5119\"}"));
        Intent send = tap(pressBack(), R.id.tv_exit_share);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.norbelia.birthday.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // At 5120 nothing is started; an alert dialog offers the download link instead, and its OK
        // button copies down_url to the clipboard.
        AdConfig.setAdParams(AdFlowTest.params("{\"apk_file_size\":\"5120\",\"down_url\":\"https://example.com/app.apk\"}"));
        assertEquals(null, tap(pressBack(), R.id.tv_exit_share));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/app.apk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
