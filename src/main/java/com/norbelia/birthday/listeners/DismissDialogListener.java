/*
 * Singleton dialog button handler that dismisses the dialog it belongs to.
 */
package com.norbelia.birthday.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any button this is attached to closes the dialog.
        dialogInterface.dismiss();
    }
}
