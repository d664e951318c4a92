/*
 * When run, turns the fab menu button 35 degrees counter-clockwise over 75 milliseconds, then
 * makes it clickable again through EnableFabMenuRunnable.
 */
package com.norbelia.birthday.fragments;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.norbelia.birthday.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class RotateFabMenuRunnable implements Runnable {
    public final EventsFragment fragment;

    public RotateFabMenuRunnable(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        View view = fragment.getView();
        // rotationBy adds to the current angle, so each run turns the button a further 35 degrees.
        ViewPropertyAnimator animator = ((FloatingActionButton) (view == null ? null
                : view.findViewById(R.id.fab_show_fab_menu))).animate().rotationBy(-35.0F);
        animator.setDuration(75L);
        // The button becomes clickable again once the rotation has finished
        animator.withEndAction(new EnableFabMenuRunnable(fragment));
    }
}
