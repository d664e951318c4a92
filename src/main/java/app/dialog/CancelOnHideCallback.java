/*
 * A bottom-sheet callback that turns a swipe into the hidden state into a cancel of the dialog it
 * was built with, so the dialog's cancel handling runs as if the user had dismissed it.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CancelOnHideCallback extends BottomSheetBehavior.BottomSheetCallback {
    final BottomSheetDialog bottomSheetDialog;


    CancelOnHideCallback(BottomSheetDialog dialog) {
        this.bottomSheetDialog = dialog;
    }


    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Only STATE_HIDDEN acts. Dragging, settling, collapsed and expanded states are ignored,
        // and so are slide offsets.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.bottomSheetDialog.cancel();
        }

    }
}
