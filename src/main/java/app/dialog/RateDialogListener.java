/*
 * Click handler that asks AdLoader to show an ad from the activity it holds, then dismisses the
 * bottom-sheet dialog it holds. The dialog is dismissed on every click whatever show does, unless
 * show throws.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ads.loader.AdLoader;

public final class RateDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final BottomSheetDialog bottomSheetDialog;

    @Override
    public final void onClick(View view) {
        AdLoader.Companion.show(activity);
        bottomSheetDialog.dismiss();
    }

    public RateDialogListener(Activity activity, BottomSheetDialog bottomSheetDialog) {
        this.activity = activity;
        this.bottomSheetDialog = bottomSheetDialog;
    }
}
