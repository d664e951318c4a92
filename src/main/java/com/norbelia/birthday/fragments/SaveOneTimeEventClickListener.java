/*
 * On click, saves the one-time event through EventRepository. If the last fragment in
 * MainActivity's fragment manager is an EventsFragment, it then refreshes the month dividers and
 * the list, and hides the empty-list message. The context must be the MainActivity, because it is
 * cast to reach the fragment manager.
 */
package com.norbelia.birthday.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelia.birthday.MainActivity;
import com.norbelia.birthday.R;
import com.norbelia.birthday.data.EventRepository;
import com.norbelia.birthday.list.Event;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class SaveOneTimeEventClickListener implements View.OnClickListener {
    public final Event event;

    public final Context context;

    public SaveOneTimeEventClickListener(Event event, Context context) {
        this.event = event;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Stops with an exception before anything is saved if no context was given.
        Objects.requireNonNull(context);
        // Saved, scheduled, listed and its photo loaded, as a new event is
        EventRepository.INSTANCE.saveEvent(event, context, true, true, true, true);
        List<Fragment> fragments = ((MainActivity) context).getSupportFragmentManager().getFragments();
        // CollectionsKt.last throws if the manager holds no fragments.
        Fragment fragment = CollectionsKt.last(fragments);
        if (fragment instanceof EventsFragment) {
            ((MainActivity) context).updateMonthDividers();
            View eventsView = fragment.getView();
            RecyclerView.Adapter<?> adapter = ((RecyclerView) (eventsView == null ? null
                    : eventsView.findViewById(R.id.recyclerView))).getAdapter();
            Objects.requireNonNull(adapter);
            // Full refresh, because the adapter is not told which position the new event took.
            adapter.notifyDataSetChanged();
            // At least one event now exists, so the no-events message is removed from the layout.
            View listView = fragment.getView();
            ((TextView) (listView != null ? listView.findViewById(R.id.tv_no_events) : null)).setVisibility(View.GONE);
        }
    }
}
