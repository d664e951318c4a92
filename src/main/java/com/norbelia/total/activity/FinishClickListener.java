/*
 * Click handler that finishes PolicyAgreementActivity. Unlike StartMainClickListener, it writes no
 * flag before closing.
 */
package com.norbelia.total.activity;

import android.view.View;

public final class FinishClickListener
        implements View.OnClickListener {
    public final PolicyAgreementActivity activity;

    public FinishClickListener(PolicyAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
