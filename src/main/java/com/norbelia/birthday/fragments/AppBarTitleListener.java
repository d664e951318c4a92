/*
 * Keeps the EventDetailFragment's toolbar title in step with its app bar's scroll position. When
 * the bar is fully collapsed the title is the app name, and otherwise it is the event's nickname
 * or, if there is none, its full name. The scroll range lives in a shared IntRef, where -1 means
 * it has not been measured yet.
 */
package com.norbelia.birthday.fragments;

import android.content.Context;

import com.norbelia.birthday.R;
import com.norbelia.birthday.list.BirthdayEvent;
import com.norbelia.birthday.list.Event;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

import kotlin.jvm.internal.Ref;

public final class AppBarTitleListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Mutable holder shared with the caller; once filled, later callbacks reuse the cached range.
     */
    public final Ref.IntRef scrollRange;

    public final EventDetailFragment fragment;

    public final Event birthdayEvent;

    public AppBarTitleListener(Ref.IntRef scrollRange, EventDetailFragment fragment, Event birthdayEvent) {
        this.scrollRange = scrollRange;
        this.fragment = fragment;
        this.birthdayEvent = birthdayEvent;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout
                                              appBarLayout, int offset) {
        // The range is measured on the first callback only, which replaces the -1 marker.
        if (scrollRange.element == -1) {
            scrollRange.element = appBarLayout.getTotalScrollRange();
        }
        // Nothing is updated while the fragment has no context, because the app-name lookup needs
        // its resources.
        if (fragment.getContext() != null) {
            // The offset is 0 when the bar is expanded and falls to minus the range when
            // collapsed; with a range of 300, an offset of -300 sums to 0 and picks the app name.
            String title;
            // Fully collapsed toolbar shows the app name, otherwise the person's name
            if (scrollRange.element + offset == 0) {
                Context context = fragment.getContext();
                Objects.requireNonNull(context);
                title = context.getResources().getString(R.string.app_name);
            } else {
                // The cast gives access to the nickname and full name used for the title while the
                // bar is not collapsed.
                BirthdayEvent event = (BirthdayEvent) birthdayEvent;
                if (event.getNickname() == null) {
                    title = event.getFullName();
                } else {
                    title = event.getNickname();
                    Objects.requireNonNull(title);
                }
            }
            fragment.setToolbarTitle(title);
        }
    }
}
