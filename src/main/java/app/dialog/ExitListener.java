/*
 * Click handler for an exit action. It finishes the activity it holds, then dismisses the
 * bottom-sheet dialog it holds. Both references are given at construction and never change.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ExitListener implements View.OnClickListener {
    public final Activity activity;
    public final BottomSheetDialog bottomSheetDialog;

    @Override
    public final void onClick(View view) {
        activity.finish();
        bottomSheetDialog.dismiss();
    }

    public ExitListener(Activity activity, BottomSheetDialog bottomSheetDialog) {
        this.activity = activity;
        this.bottomSheetDialog = bottomSheetDialog;
    }
}
