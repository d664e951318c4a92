/*
 * Singleton dialog button handler that closes the dialog it was clicked in, whatever button index
 * arrives.
 */
package com.norbelia.birthday.listeners;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {

    /**
     * Holds no fields, so one shared instance serves every dialog.
     */
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    private CloseDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
