/*
 * Exercises the consent screen, the About screen and the web and text pages through their views
 * under Robolectric. Link and ad settings come from AdConfig, which each test sets from JSON
 * parsed with Gson, and each screen decides what to show or open from those settings. Activities
 * started by a click are only recorded: next() idles the main looper and takes the recorded intent
 * from the application shadow to check its target and extras. Pages under test are then built from
 * such intents or from intents written in the test.
 */
package com.norbelia.total.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norbelia.birthday.MainActivity;
import com.norbelia.birthday.R;
import com.norbelia.total.bean.AnguoAdParams;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Calendar;

import app.ad.AdConfig;

/** Consent, About and the web/text pages, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {
    /**
     * Its shadow records every activity started from any screen; next() and the missing-market
     * check rely on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private PolicyAgreementActivity consent() {
        // Passes the main activity class as an extra, and the consent screen forwards it to the
        // splash screen when the user agrees.
        return Robolectric.buildActivity(PolicyAgreementActivity.class,
                new Intent(app, PolicyAgreementActivity.class).putExtra("mainActivity", MainActivity.class)).setup().get();
    }

    private static AnguoAdParams params(String json) {
        // Wraps the given members, written without braces, in an object with version code "2" and
        // name "2.0"; the About tests show the rating row with these and hide it for version "1"
        // with channel "none".
        return new Gson().fromJson("{\"version_code\":\"2\",\"version_name\":\"2.0\"," + json + "}", AnguoAdParams.class);
    }

    private Intent next(Class<?> expected) {
        // Idles first, so clicks that post their start have run, then checks that the next
        // recorded intent targets the expected class.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void row(AboutActivity about, int id) {
        // Clicks the inner ll_item view of the included row layout.
        about.findViewById(id).findViewById(R.id.ll_item).performClick();
    }

    /** Back steps through the page history first, then closes the screen. */
    private static void backThroughHistory(BaseActivity page, ShadowWebView web, String url) {
        // The page must first have loaded the expected URL; with two history entries, the first
        // back calls goBack once and keeps the page, and the second back closes it.
        assertEquals(url, web.getLastLoadedUrl());
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "#next");
        // No key event object is passed, only the back key code.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(page.isFinishing());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void consentAgreeStoresFlagAndOpensMainThroughSplashAd() {
        PolicyAgreementActivity activity = consent();
        activity.onBackPressed();
        // Back on the consent screen leaves it open until the user chooses.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.rtvAPAAgreeAndEnter).performClick();
        // Agreeing stores initFirst as true in MMKV's default instance.
        assertTrue(MMKV.defaultMMKV().decodeBool("initFirst", false));
        // Agreeing opens SplashAdActivity and hands it the main class given in consent().
        assertEquals(MainActivity.class, next(SplashAdActivity.class).getSerializableExtra("mainActivity"));

        PolicyAgreementActivity declined = consent();
        declined.findViewById(R.id.tvAPAUnAgree).performClick();
        // Declining closes the consent screen.
        assertTrue(declined.isFinishing());
    }

    @Test
    public void consentLinksOpenPolicyOrNetworkPopupAndAgreementText() {
        TextView info = consent().findViewById(R.id.tvAPAInfoStr);
        Spanned text = (Spanned) info.getText();
        // The clickable spans come back in text order: the privacy policy link first and the user
        // agreement second, each wrapped in 《 》 brackets.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《" + app.getString(R.string.privacy_policy) + "》",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《" + app.getString(R.string.user_agreement) + "》",
                text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // With an empty policy_url, the privacy link shows the network error popup instead of a
        // page.
        AdConfig.setAdParams(params("\"policy_url\":\"\""));
        links[0].onClick(info);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.net_err_check), shadowOf(popup).getMessage().toString());
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's positive button opens the network operator settings.
        assertEquals("android.settings.NETWORK_OPERATOR_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        // With a policy_url set, the same link opens WebViewAcitivity with that URL.
        AdConfig.setAdParams(params("\"policy_url\":\"https://p.example/privacy\""));
        links[0].onClick(info);
        assertEquals("https://p.example/privacy", next(WebViewAcitivity.class).getStringExtra("url"));

        links[1].onClick(info);
        // The recorded intent is used to build the text page, so its real content can be checked.
        ShowTextActivity page = Robolectric.buildActivity(ShowTextActivity.class, next(ShowTextActivity.class)).setup().get();
        assertEquals(app.getString(R.string.user_agreement), page.toolbar.getTitle().toString());
        String agreement = text(page, R.id.tv_ast_content);
        assertTrue(agreement.contains(app.getString(R.string.app_name)));
        // The [app_name] placeholder in the agreement text is replaced with the app's name.
        assertFalse(agreement.contains("[app_name]"));
    }

    @Test
    public void aboutShowsNameVersionYearAndOpensItsRows() {
        AdConfig.setAdParams(params("\"help_url\":\"https://h.example/help\""));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(app.getString(R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("Current version 1.0", text(about, R.id.tv_version_name));
        assertTrue(text(about, R.id.mTvCopyRight).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // The rating row shows with the version "2.0" params.
        assertEquals(View.VISIBLE, about.findViewById(R.id.mLLFiveStar).getVisibility());

        row(about, R.id.mSiCFeedBack);
        // The feedback row passes the app's name as the app_name extra.
        assertEquals(app.getString(R.string.app_name), next(FeedBackActivity.class).getStringExtra("app_name"));
        // The Help row is clicked on its own view, and it opens WebViewX5Acitivity with help_url.
        about.findViewById(R.id.mSiCHelp).performClick();
        assertEquals("https://h.example/help", next(WebViewX5Acitivity.class).getStringExtra("url"));
        row(about, R.id.mSiCUserAgree);
        next(ShowTextActivity.class);

        // checkActivities(true) makes starting an intent that no activity handles throw, so the
        // rating row finds no market app and shows the no_market toast.
        shadowOf(app).checkActivities(true);
        row(about, R.id.mSiCGicePraise);
        assertEquals(app.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutHidesHelpWithoutParamsOrUrlAndRatingForThisVersionOutsideItsChannels() {
        // Version "1" with channel "none" hides the rating row, and an empty help_url hides Help
        // and its divider.
        AdConfig.setAdParams(new Gson().fromJson("{\"version_code\":\"1\",\"version_name\":\"1.0\",\"channel\":\"none\",\"help_url\":\"\"}", AnguoAdParams.class));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.mLLFiveStar).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.mSiCHelp).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.mHelpDivider).getVisibility());

        // Without any params, Help and its divider are hidden as well.
        AdConfig.setAdParams(null);
        AboutActivity withoutParams = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, withoutParams.findViewById(R.id.mSiCHelp).getVisibility());
        assertEquals(View.GONE, withoutParams.findViewById(R.id.mHelpDivider).getVisibility());
    }

    @Test
    public void webPagesLoadUrlColourToolbarAndGoBackBeforeClosing() {
        WebViewAcitivity page = Robolectric.buildActivity(WebViewAcitivity.class, new Intent(app, WebViewAcitivity.class)
                .putExtra("title", "Policy").putExtra("url", "https://p.example/a").putExtra("toobar_bg_id", R.color.white)).setup().get();
        assertEquals("Policy", page.getToolbar().getTitle().toString());
        // The colour resource passed as toobar_bg_id becomes the toolbar's background.
        assertEquals(app.getColor(R.color.white), ((ColorDrawable) page.getToolbar().getBackground()).getColor());
        backThroughHistory(page, shadowOf((WebView) page.getWebView()), "https://p.example/a");

        WebViewX5Acitivity x5 = Robolectric.buildActivity(WebViewX5Acitivity.class, new Intent(app, WebViewX5Acitivity.class)
                .putExtra("title", "Help").putExtra("url", "https://h.example/help")).setup().get();
        // Without that extra, the X5 page's toolbar falls back to color_main.
        assertEquals(app.getColor(R.color.color_main), ((ColorDrawable) x5.getToolbar().getBackground()).getColor());
        // The X5 view holds a platform WebView as its first child, and the shadow checks are made
        // on that child.
        backThroughHistory(x5, shadowOf((WebView) x5.getX5WebView().getChildAt(0)), "https://h.example/help");
    }
}
