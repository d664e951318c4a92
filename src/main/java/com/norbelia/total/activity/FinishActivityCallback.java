/*
 * Confirm listener for the feedback success popup that finishes FeedBackActivity when the user
 * confirms.
 */
package com.norbelia.total.activity;


import com.lxj.xpopup.interfaces.OnConfirmListener;

public final class FinishActivityCallback implements OnConfirmListener {
    public final FeedBackActivity activity;

    public FinishActivityCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
