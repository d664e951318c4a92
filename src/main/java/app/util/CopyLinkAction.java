/*
 * Copies the download link from the ad params to the clipboard under a label from resources, then
 * confirms with a short toast. The held activity supplies the clipboard service, the strings and
 * the toast context.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.norbelia.birthday.R;

import app.ad.AdConfig;

/**
 * Confirm action of the share popup: puts the app's download link on the clipboard.
 */
public final class CopyLinkAction implements OnConfirmListener {
    public final Activity activity;

    @Override
    public void onConfirm() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is read when the user confirms, not at construction, so it reflects the ad
        // params at that moment.
        String link = AdConfig.getAdParams().getDown_url();
        // The label only describes the clip to the system; pasting gives the link text.
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.copy_down_url), link));
        Toast.makeText(activity, R.string.copy_down_url_done, Toast.LENGTH_SHORT).show();
    }

    public CopyLinkAction(Activity activity) {
        this.activity = activity;
    }
}
