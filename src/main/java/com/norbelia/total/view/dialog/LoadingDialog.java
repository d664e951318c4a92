/*
 * Shows a spinner dialog whose optional text comes from a Builder. The constructor reads the
 * builder's context and message once, so later setMessage calls on that builder don't change a
 * dialog already made.
 */
package com.norbelia.total.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norbelia.birthday.R;

/**
 * Spinner dialog with an optional message under it; the Builder carries the context and the
 * message, the theme comes from the caller (R.style.LoadingDialog).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        // The layout has to be set before findViewById, which otherwise finds nothing.
        setContentView(R.layout.dialog_loading);
        TextView messageView = findViewById(R.id.loading_message);
        // An empty message hides the text, leaving only the spinner.
        messageView.setText(builder.message);
        // A null message also counts as empty, so a Builder without setMessage yields a bare
        // spinner.
        messageView.setVisibility(TextUtils.isEmpty(builder.message) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private final Context context;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
