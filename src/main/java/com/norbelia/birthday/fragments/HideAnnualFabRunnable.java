/*
 * When run with visible false, hides the annual-event button layout; with visible true it leaves
 * the layout untouched.
 */
package com.norbelia.birthday.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norbelia.birthday.R;

public final class HideAnnualFabRunnable implements Runnable {
    public final boolean visible;

    public final EventsFragment fragment;

    public HideAnnualFabRunnable(boolean visible, EventsFragment fragment) {
        this.visible = visible;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // INVISIBLE rather than GONE, so the hidden layout keeps its space in its parent.
        if (!visible) {
            View view = fragment.getView();
            ((ConstraintLayout) (view == null ? null : view.findViewById(R.id.fab_layout_add_annual_event)))
                    .setVisibility(View.INVISIBLE);
        }
    }
}
