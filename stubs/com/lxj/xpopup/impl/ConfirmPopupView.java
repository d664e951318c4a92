// Stands in for XPopup's com.lxj.xpopup.impl.ConfirmPopupView: title, content, OK and an optional
// cancel button, drawn by a platform AlertDialog.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    public boolean isHideCancel;
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;

    public ConfirmPopupView(Context context, boolean dismissOnBackPressed, boolean dismissOnTouchOutside,
                            CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener) {
        super(context, dismissOnBackPressed, dismissOnTouchOutside);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? context.getText(android.R.string.ok) : confirmText,
                        (dialog, which) -> confirmListener.onConfirm());
        if (!isHideCancel) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? context.getText(android.R.string.cancel) : cancelText,
                    (dialog, which) -> {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    });
        }
        return builder.create();
    }
}
