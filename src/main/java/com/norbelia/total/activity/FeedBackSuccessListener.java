/*
 * RxJava success consumer for the feedback submit that hides the loading dialog and shows a
 * confirm popup. Confirming runs FinishActivityCallback, which closes FeedBackActivity.
 */
package com.norbelia.total.activity;

import com.norbelia.birthday.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;

import io.reactivex.functions.Consumer;

/**
 * 反馈成功后弹出提示，确认后关闭页面
 */
public final class FeedBackSuccessListener implements Consumer<Object> {
    public final FeedBackActivity activity;

    public FeedBackSuccessListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        activity.dismissLoading();

        XPopup.Builder builder = new XPopup.Builder(activity);
        // Back presses and outside touches are disabled, so the popup can only be closed with its
        // confirm button.
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        ConfirmPopupView popupView = builder.asConfirm(activity.getString(R.string.feedback_success), activity.getString(R.string.feedback_success_desc),
                "",
                activity.getString(R.string.ok),
                new FinishActivityCallback(activity), null, true);
        // The cancel button is hidden; its label was passed as an empty string.
        popupView.isHideCancel = true;
        popupView.show();
    }
}
