/*
 * When run, slides the birthday button layout of the given EventsFragment 20 pixels down over 75
 * milliseconds.
 */
package com.norbelia.birthday.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norbelia.birthday.R;

public final class AnimateBirthdayFabRunnable implements Runnable {
    public final EventsFragment fragment;

    public AnimateBirthdayFabRunnable(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // translationYBy adds to the current offset, so running this twice moves the layout 40
        // pixels in total.
        View view = fragment.getView();
        ((ConstraintLayout) (view == null ? null : view.findViewById(R.id.fab_layout_add_birthday))).animate()
                .translationYBy(20.0F).setDuration(75L);
    }
}
