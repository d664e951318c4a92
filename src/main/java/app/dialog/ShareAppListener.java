/*
 * Click handler that shares the app. If the ad parameters report a package size of 5120 or more,
 * it offers to copy a download link instead. In every other case it sends the installed package
 * file through an ACTION_SEND intent.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lxj.xpopup.XPopup;
import com.norbelia.birthday.R;
import com.norbelia.total.bean.AnguoAdParams;

import app.ad.AdConfig;
import app.util.CopyLinkAction;

import java.io.File;

public final class ShareAppListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        AnguoAdParams adParams = AdConfig.getAdParams();
        // If there are no params, or the size string is empty, the size check is skipped and the
        // package file is sent.
        if (adParams != null && !TextUtils.isEmpty(adParams.getApk_file_size())) {
            // A size that is not a plain long, such as "5MB", makes parseLong throw, and the empty
            // catch falls through to sending the file. A size of "5120" shows the popup and
            // returns.
            try {
                // large package: offer the download link instead of sending the file
                if (Long.parseLong(adParams.getApk_file_size()) >= 5120) {
                    // CopyLinkAction is passed as the confirm action, so it runs only if the user
                    // confirms the popup.
                    new XPopup.Builder(activity).asConfirm(activity.getResources().getString(R.string.copy_down_url), activity.getResources().getString(R.string.copy_down_url_content), new CopyLinkAction(activity)).show();
                    return;
                }
            } catch (Exception e) {
                // fall back to sending the package file
            }
        }

        // getPackageResourcePath gives the path of this app's installed package file.
        File apkFile = new File(activity.getPackageResourcePath());
        Intent shareIntent = new Intent();
        Uri uri = null;
        shareIntent.setAction(Intent.ACTION_SEND);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The wildcard MIME type lets any share target accept the package.
        shareIntent.setType("*/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(shareIntent);
    }

    public ShareAppListener(Activity activity) {
        this.activity = activity;
    }
}
