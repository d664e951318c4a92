/*
 * Long-press handler bound to one list Event; it forwards the press, with the pressed view, to
 * EventAdapter's static onBirthdayLongClick.
 */
package com.norbelia.birthday.listeners;

import android.view.View;

import com.norbelia.birthday.list.Event;

public final class ItemLongClickListenerOne implements View.OnLongClickListener {

    public final EventAdapter host;
    public final Event item;

    public ItemLongClickListenerOne(EventAdapter host, Event event) {
        this.host = host;
        this.item = event;
    }

    @Override
    public final boolean onLongClick(View view) {
        EventAdapter.onBirthdayLongClick(this.host, this.item, view);
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // normal click.
        return true;
    }
}
