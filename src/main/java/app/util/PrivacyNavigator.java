/*
 * Singleton that opens the legal texts. showPrivacyPolicy loads a policy URL from AdConfig's ad
 * parameters into one of two web view activities, and showUserAgreement fills the app name into a
 * string resource and shows it in ShowTextActivity. Both pick the name-dependent variant through
 * AppUtils, so an alternate launcher label changes both the policy URL and the agreement text.
 * Each launched intent carries the toolbar colour resource under the toobar_bg_id key.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norbelia.birthday.R;
import com.norbelia.total.activity.ShowTextActivity;
import com.norbelia.total.activity.WebViewAcitivity;
import com.norbelia.total.activity.WebViewX5Acitivity;
import com.norbelia.total.bean.AnguoAdParams;

import app.SystemUtils;
import app.ad.AdConfig;

public final class PrivacyNavigator {

    public static final PrivacyNavigator INSTANCE = new PrivacyNavigator();

    public final void showPrivacyPolicy(Activity activity, boolean useWebActivity) {
        AnguoAdParams adParams = AdConfig.getAdParams();
        // Defaults to policy_url; when the launcher shows the alternate name and policy_url2 is
        // non-empty, that URL replaces it. Null ad parameters give a null URL.
        String url = adParams == null ? null : adParams.getPolicy_url();
        if (AppUtils.isAlternateAppName(activity)) {
            AnguoAdParams adParams1 = AdConfig.getAdParams();
            if (!TextUtils.isEmpty(adParams1 == null ? null : adParams1.getPolicy_url2())) {
                AnguoAdParams adParams2 = AdConfig.getAdParams();
                url = adParams2 != null ? adParams2.getPolicy_url2() : null;
            }
        }

        // With no network or no URL, a confirm dialog is shown instead and no page is launched;
        // confirming opens network settings through NetworkSettingsAction.
        if (!SystemUtils.isNetworkAvailable(activity) || TextUtils.isEmpty(url)) {
            new com.lxj.xpopup.XPopup.Builder(activity)
                    .asConfirm(activity.getString(R.string.warning),
                            activity.getString(R.string.net_err_check),
                            new NetworkSettingsAction(activity)
                    ).show();
            return;
        }
        int colorRes = R.color.color_main;

        // useWebActivity chooses WebViewAcitivity, and otherwise WebViewX5Acitivity; both get the
        // same title, url and colour extras.
        if (useWebActivity) {
            String title = activity.getResources().getString(R.string.privacy_policy);
            Intent intent = new Intent(activity, WebViewAcitivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("toobar_bg_id", R.color.color_main);
            activity.startActivity(intent);
        }else {
            String title = activity.getResources().getString(R.string.privacy_policy);
            Intent intent = new Intent(activity, WebViewX5Acitivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("toobar_bg_id", colorRes);
            activity.startActivity(intent);
        }

    }

    public final void showUserAgreement(Context context) {
        Intent intent = new Intent(context, ShowTextActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String s = context.getResources().getString(R.string.user_agreement_des);
        String appName = AppUtils.getRealAppName(context);
        // Replace every "[app_name]" (10 chars) with the app name
        int index = kotlin.text.StringsKt.indexOf(s, "[app_name]", 0, false);
        if (index >= 0) {
            int remainingLength = s.length() - 10;
            int capacity = appName.length() + remainingLength;
            // A negative sum means the length estimate overflowed int, and it is reported as
            // OutOfMemoryError before the builder is sized.
            if (capacity < 0) {
                throw new OutOfMemoryError();
            }
            StringBuilder builder = new StringBuilder(capacity);
            int start = 0;
            // Example: with s = "Hi [app_name]!" and the name "Foo", index is 3 and capacity is 3
            // + 4 = 7. The loop appends "Hi " and "Foo", start becomes 13, the next search returns
            // -1, and appending the tail "!" gives "Hi Foo!".
            do {
                builder = builder.append(s, start, index).append(appName);
                start = index + 10;
                if (index >= s.length()) {
                    break;
                }
                // The search runs over the original string from just past the last token, so an
                // app name that contains the token is never rescanned.
                index = kotlin.text.StringsKt.indexOf(s, "[app_name]", start, false);
            } while (index > 0);
            s = builder.append(s, start, s.length()).toString();
        }
        intent.putExtra("text", s);
        intent.putExtra("sub_text", context.getResources().getString(R.string.user_agreement));
        intent.putExtra("toobar_bg_id", R.color.color_main);
        context.startActivity(intent);
    }

    private PrivacyNavigator() {
    }

}
