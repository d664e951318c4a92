// Stands in for XPopup's com.lxj.xpopup.core.BasePopupView: a popup shown as a platform dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;

public abstract class BasePopupView {
    protected final Context context;
    private final boolean dismissOnBackPressed;
    private final boolean dismissOnTouchOutside;

    protected BasePopupView(Context context, boolean dismissOnBackPressed, boolean dismissOnTouchOutside) {
        this.context = context;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    protected abstract Dialog createDialog();

    public BasePopupView show() {
        Dialog dialog = createDialog();
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.setCancelable(dismissOnBackPressed);
        dialog.show();
        return this;
    }
}
