/*
 * When run, makes the fab_show_fab_menu button of the given EventsFragment clickable again;
 * RotateFabMenuRunnable runs it once its rotation ends.
 */
package com.norbelia.birthday.fragments;

import android.view.View;

import com.norbelia.birthday.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class EnableFabMenuRunnable implements Runnable {
    public final EventsFragment fragment;

    public EnableFabMenuRunnable(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        View view = fragment.getView();
        ((FloatingActionButton) (view == null ? null : view.findViewById(R.id.fab_show_fab_menu))).setClickable(true);
    }
}
