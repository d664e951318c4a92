/*
 * Asks for confirmation before a one-time event is deleted from its edit screen. Yes passes the
 * stored view, fragment, context and event to EditOneTimeEventFragment.onDeleteConfirmed, and No
 * only closes the dialog through the shared DismissDialogClickListener.
 */
package com.norbelia.birthday.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.norbelia.birthday.R;
import com.norbelia.birthday.list.Event;

public final class DeleteOneTimeEventClickListener implements View.OnClickListener {
    public final EditOneTimeEventFragment fragment;

    /**
     * This view, captured at construction, is what the confirm handler receives, not the clicked
     * view passed to onClick.
     */
    public final View view;

    public final Event oneTimeEvent;

    public DeleteOneTimeEventClickListener(EditOneTimeEventFragment fragment, View view, Event oneTimeEvent) {
        this.fragment = fragment;
        this.view = view;
        this.oneTimeEvent = oneTimeEvent;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getResources().getString(R.string.btn_one_time_event_delete));
        builder.setMessage(fragment.getResources().getString(R.string.alert_dialog_body_message_one_time_event));
        // The context is read once here and captured by the Yes lambda together with the event.
        Context context = fragment.getContext();
        builder.setPositiveButton(fragment.getResources().getString(R.string.yes),
                (dialogInterface, which) -> EditOneTimeEventFragment.onDeleteConfirmed(this.view, fragment, context,
                        oneTimeEvent, dialogInterface, which));
        builder.setNegativeButton(R.string.no, DismissDialogClickListener.INSTANCE);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
