/*
 * RxJava error consumer for the feedback submit. It hides the loading dialog, re-enables the
 * pressed view so the user can try again, and shows the error text in a centered short toast. The
 * toast is a single TipToast held in the static TipToast.instance; it is built from the
 * application context on first use and reused afterwards, so later errors only replace its text.
 */
package com.norbelia.total.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelia.birthday.R;
import com.norbelia.total.view.TipToast;

import io.reactivex.functions.Consumer;

import app.error.ErrorMessages;

/**
 * 反馈出错后恢复按钮，并以提示框显示错误信息
 */
public final class FeedBackErrorListener implements Consumer<Object> {
    public final FeedBackActivity activity;

    public final View view;

    public FeedBackErrorListener(FeedBackActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void accept(Object error) {
        // The cast expects every value passed in to be a Throwable; any other type throws
        // ClassCastException.
        Throwable throwable = (Throwable) error;
        activity.dismissLoading();
        view.setEnabled(true);
        view.setClickable(true);

        String message = ErrorMessages.getErrorMessage(throwable);
        TipToast current = TipToast.instance;
        if (current == null) {
            // 首次使用时创建提示框并缓存
            Context applicationContext = activity.getApplicationContext();
            TipToast tipToast = new TipToast(applicationContext);
            View layout = ((LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.toast_tips_layout, null);
            tipToast.titleText = (TextView) layout.findViewById(R.id.tips_title);
            tipToast.messageText = (TextView) layout.findViewById(R.id.tips_msg);
            tipToast.titleText.setText(null);
            tipToast.messageText.setText(message);
            tipToast.messageText.setTextSize(15.0F);
            tipToast.setView(layout);
            tipToast.setGravity(Gravity.CENTER, 0, 0);
            tipToast.setDuration(Toast.LENGTH_SHORT);
            TipToast.instance = tipToast;
        }
        TipToast.instance.show();
        // TextUtils.isEmpty(null) is true, so the title is always hidden and only the message
        // shows.
        TipToast.instance.titleText.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
        TipToast.instance.titleText.setText(null);
        // The message is set on every call, so a reused toast shows the latest error.
        TipToast.instance.messageText.setText(message);

    }
}
