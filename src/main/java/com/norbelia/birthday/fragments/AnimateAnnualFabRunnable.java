/*
 * When run, slides the annual-event button layout of the given EventsFragment 40 pixels down over
 * 75 milliseconds.
 */
package com.norbelia.birthday.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norbelia.birthday.R;

public final class AnimateAnnualFabRunnable implements Runnable {
    public final EventsFragment fragment;

    public AnimateAnnualFabRunnable(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The view is looked up on each run, so the animation targets whatever view the fragment
        // holds at that moment.
        View view = fragment.getView();
        ((ConstraintLayout) (view == null ? null : view.findViewById(R.id.fab_layout_add_annual_event))).animate()
                .translationYBy(40.0F).setDuration(75L);
    }
}
