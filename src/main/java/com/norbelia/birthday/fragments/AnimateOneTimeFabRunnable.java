/*
 * When run, slides the one-time-event button layout of the given EventsFragment 60 pixels down
 * over 75 milliseconds.
 */
package com.norbelia.birthday.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norbelia.birthday.R;

public final class AnimateOneTimeFabRunnable implements Runnable {
    public final EventsFragment fragment;

    public AnimateOneTimeFabRunnable(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The birthday, annual and one-time layouts move 20, 40 and 60 pixels, so each travels a
        // different distance.
        View view = fragment.getView();
        ((ConstraintLayout) (view == null ? null : view.findViewById(R.id.fab_layout_add_one_time))).animate()
                .translationYBy(60.0F).setDuration(75L);
    }
}
