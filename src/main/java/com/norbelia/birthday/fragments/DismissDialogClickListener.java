/*
 * Shared, stateless dialog button listener that dismisses the dialog it belongs to, whichever
 * button was pressed.
 */
package com.norbelia.birthday.fragments;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    private DismissDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int whichButton) {
        dialog.dismiss();
    }
}
