/*
 * Shows one birthday looked up by getEventId() in EventRepository: showEventDetails fills in its
 * cached avatar and long date and attaches AppBarTitleListener to the app bar, handing it this
 * fragment, the event and a shared scroll-range box. shareEvent sends the full name and long date
 * as plain text through a chooser, and showInstanceFragment opens PhotoFragment on the same id.
 * Both lookups return without doing anything when the id does not resolve to a BirthdayEvent.
 * setToolbarTitle and showEventDetails both use requireView(), so they only work while the
 * fragment's view exists.
 */
package com.norbelia.birthday.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norbelia.birthday.MainActivity;
import com.norbelia.birthday.R;
import com.norbelia.birthday.data.EventRepository;
import com.norbelia.birthday.data.ImageCache;
import com.norbelia.birthday.list.BirthdayEvent;
import com.norbelia.birthday.list.Event;

import java.text.DateFormat;

import kotlin.jvm.internal.Ref;

/**
 * Shows the birthday stored under eventId: its photo in a collapsing bar whose title is the
 * person's name, or the app name once collapsed (AppBarTitleListener).
 */
public class EventDetailFragment extends BaseEventFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_event_detail, container, false);
    }

    /**
     * requireView() throws IllegalStateException before onCreateView or after the view is
     * destroyed, so this only works while the view is alive.
     */
    public final void setToolbarTitle(String title) {
        ((CollapsingToolbarLayout) requireView().findViewById(R.id.collapsing_toolbar_event_detail))
                .setTitle(title);
    }

    /**
     * Opens PhotoFragment for the same id; Back returns here.
     */
    @Override
    public void showInstanceFragment() {
        Bundle bundle = new Bundle();
        // PhotoFragment reads "EVENTID" to load this birthday into its form; without it the form
        // opens empty and saving adds a new birthday.
        bundle.putInt("EVENTID", getEventId());
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(bundle);
        // The cast assumes the host context is MainActivity and throws ClassCastException under
        // any other host.
        FragmentTransaction transaction = ((MainActivity) requireContext())
                .getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_placeholder, fragment);
        transaction.addToBackStack(null);
        // commit() is asynchronous, so the replacement happens after this call returns.
        transaction.commit();
    }

    @Override
    public void shareEvent() {
        Event event = EventRepository.INSTANCE.findEvent(getEventId());
        // A missing id gives null, which also fails instanceof, so nothing is shared.
        if (!(event instanceof BirthdayEvent)) return;
        BirthdayEvent birthday = (BirthdayEvent) event;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The string's arguments are the full name, then the date in DateFormat.LONG in the
        // device's locale.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_birthday, birthday.getFullName(),
                Event.formatDate(birthday.getDate(), DateFormat.LONG)));
        // createChooser always shows the app picker rather than a remembered default target.
        startActivity(Intent.createChooser(share, getString(R.string.intent_share_chooser_title)));
    }

    @Override
    public void showEventDetails() {
        Event event = EventRepository.INSTANCE.findEvent(getEventId());
        if (!(event instanceof BirthdayEvent)) return;
        View view = requireView();
        // When ImageCache holds no bitmap for this id, the layout's own image stays in place.
        Bitmap avatar = ImageCache.INSTANCE.getBitmap(event.getId());
        if (avatar != null) {
            ((ImageView) view.findViewById(R.id.iv_event_detail_avatar)).setImageBitmap(avatar);
        }
        ((TextView) view.findViewById(R.id.tv_event_detail_date))
                .setText(Event.formatDate(event.getDate(), DateFormat.LONG));
        // -1 until the listener measures the bar's scroll range.
        Ref.IntRef scrollRange = new Ref.IntRef();
        // A mutable box, so the value the listener measures on one offset callback is still there
        // on the next.
        scrollRange.element = -1;
        ((AppBarLayout) view.findViewById(R.id.app_bar_event_detail))
                .addOnOffsetChangedListener(new AppBarTitleListener(scrollRange, this, event));
    }
}
