/*
 * Checks small shared helpers under Robolectric: alpha scaling of a color, blending two colors,
 * the splash screen's app-name label, and the status-bar calls applied to that screen. The second
 * test sends one set of window insets through a PagerLayout with two children. It then checks what
 * the non-consuming child saw and what the pager returns.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.norbelia.birthday.R;
import com.norbelia.total.activity.BaseSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import anim.color.GammaArgbEvaluator;
import view.insets.PagerLayout;

/** StatusBarUtils, GammaArgbEvaluator, PagerLayout's insets, BaseSplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {

    @Test
    public void helpersWorkAsTheirCommentsSay() {
        // An alpha of 0x80 scaled by 0.5 gives 0x40, while the red, green and blue bytes stay
        // unchanged.
        assertEquals(0x40FF0000, StatusBarUtils.applyAlpha(0x80FF0000, 0.5f));
        // Halfway between black and white comes out as 0xBA per channel, not the 0x7F or 0x80 that
        // a plain per-byte average would give.
        assertEquals(0xFFBABABA, GammaArgbEvaluator.getInstance().evaluate(0.5f, 0xFF000000, 0xFFFFFFFF));

        Activity splash = Robolectric.buildActivity(BaseSplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.tv_bsc_app_name)).getText().toString());
        StatusBarUtils.setStatusBar(splash, false, R.color.color_main);
        assertEquals(splash.getColor(R.color.color_main), splash.getWindow().getStatusBarColor());
        StatusBarUtils.setDarkStatusBar(splash, true);
        // Only the light-status-bar bit is masked out, so a nonzero result means
        // setDarkStatusBar(true) switched that bit on whatever else is set.
        assertNotEquals(0, splash.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void pagerLayoutHandsEveryChildTheSameInsetsAndKeepsTheLeastLeftOver() {
        PagerLayout pager = new PagerLayout(RuntimeEnvironment.getApplication());
        View consuming = new View(pager.getContext());
        View other = new View(pager.getContext());
        List<Integer> seenTop = new ArrayList<>();
        // This first child consumes whatever it receives. If the pager fed each child the previous
        // child's result, the second child would see a top of 0 instead of 24.
        ViewCompat.setOnApplyWindowInsetsListener(consuming, (v, insets) -> insets.consumeSystemWindowInsets());
        ViewCompat.setOnApplyWindowInsetsListener(other, (v, insets) -> {
            seenTop.add(insets.getSystemWindowInsetTop());
            return insets;
        });
        pager.addView(consuming);
        pager.addView(other);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 48)).build();
        WindowInsetsCompat left = ViewCompat.dispatchApplyWindowInsets(pager, insets);
        assertEquals(24, (int) seenTop.get(0));
        // The pager returns the most-consumed result among its children, so the consuming child's
        // zero top wins over the untouched 24.
        assertEquals(0, left.getSystemWindowInsetTop());
    }
}
