/*
 * Robolectric tests of the app's custom views and dialogs, each built against a ShowTextActivity
 * that has been taken through its start-up lifecycle. They check that a settings row applies its
 * title and tip attributes and passes row clicks to its listener. They check that the status-bar
 * spacer sizes itself, or pads itself, to the platform status bar height. They also check that the
 * loading dialog appears only after half a second of main-looper time and closes on dismiss, and
 * that a tip toast writes its text into its message view.
 */
package com.norbelia.total.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norbelia.birthday.R;
import com.norbelia.total.activity.ShowTextActivity;
import com.norbelia.total.view.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TemplateViewsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity.
     */
    private final ShowTextActivity activity = Robolectric.buildActivity(ShowTextActivity.class).setup().get();

    @Test
    public void settingItemReadsItsAttributesAndForwardsClicks() {
        SettingItemCheckableView item = new SettingItemCheckableView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sicTitle, "Sound").addAttribute(R.attr.sicShowTip, "true").build());
        assertEquals("Sound", ((TextView) item.findViewById(R.id.tv_item)).getText().toString());
        // No attribute is set for iv_checkable, so the test relies on it being visible by default.
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_checkable).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_tip).getVisibility());
        // A one-element array lets the lambda record the click, because a lambda can only capture
        // effectively final locals.
        boolean[] clicked = {false};
        item.setOnItemClickListener(v -> clicked[0] = true);
        // The click goes to the inner ll_item row, so the listener firing shows that the view
        // forwards that row's clicks.
        item.findViewById(R.id.ll_item).performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void statusBarHeightViewTakesTheStatusBarHeight() {
        // Reads the platform status_bar_height dimension, so the assertions compare against the
        // device's value rather than a fixed pixel count.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        StatusBarHeightView exact = new StatusBarHeightView(activity, Robolectric.buildAttributeSet().build());
        exact.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // The test expects the status bar height, not the 500 px that the exact spec asks for.
        assertEquals(statusBar, exact.getMeasuredHeight());
        StatusBarHeightView padded = new StatusBarHeightView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.sbhMode, "padding").build());
        // In padding mode the height is expected as top padding, checked straight after
        // construction with no measure pass.
        assertEquals(statusBar, padded.getPaddingTop());
    }

    @Test
    public void loadingDialogAppearsOnlyAfterHalfASecond() {
        activity.showLoading();
        // The main looper advances only through idleFor, so tasks due later than 499 ms have not
        // run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // The extra millisecond reaches 500 ms, by which time the delayed show is expected to have
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        activity.dismissLoading();
        // No idling happens before this check, so dismissLoading is expected to close the dialog
        // at once.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipToastSetTextWritesItsMessageView() {
        TipToast toast = new TipToast(activity);
        // The custom toast_tips_layout view is set before setText, so the text is expected in that
        // view's tips_msg.
        toast.setView(LayoutInflater.from(activity).inflate(R.layout.toast_tips_layout, null));
        toast.setText("Saved");
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.tips_msg)).getText().toString());
    }
}
