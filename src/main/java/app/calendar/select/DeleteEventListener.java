/*
 * Answers the editor's delete confirmation. Only the positive button acts. A new event is
 * discarded and the editor left at once. An existing event is deleted from the event store on a
 * background task, and the outcome is broadcast with a status extra. Leaving the editor is posted
 * back to the main thread, and happens only when the deletion succeeded.
 */
package app.calendar.select;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;

import app.shared.TaskRunner;
import app.storage.EventStore;

/**
 * The answer to the editor's delete question. A new event is just dropped; an existing one is
 * deleted from the provider on a background thread, the event-changed broadcast tells how it went,
 * and the editor is left once it is gone.
 */
public final class DeleteEventListener implements DialogInterface.OnClickListener, Runnable {
    public final CalendarEditEventFragment fragment;
    public final boolean isNewEvent;

    public DeleteEventListener(CalendarEditEventFragment fragment, boolean isNewEvent) {
        this.fragment = fragment;
        this.isNewEvent = isNewEvent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative, neutral and dismiss answers keep the event and the editor unchanged.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // A new event was never stored, so there is nothing to delete: its models are released and
        // the editor closes.
        if (isNewEvent) {
            fragment.destroyModels();
            leave();
        } else {
            TaskRunner.run("DeleteEvent", this, false);
        }
    }

    /** Deletes the edited event (on a background thread). */
    @Override
    public void run() {
        Intent intent = new Intent("com.seldelin.intent.action.calendar.event.changed");
        try {
            // Deletes whatever model the editor holds at the moment the task runs.
            EventStore.deleteEvent(fragment.viewModel.editModel.getValue());
            intent.putExtra("com.seldelin.intent.action.calendar.event.changed.status",
                    "com.seldelin.intent.extra.calendar.event.changed.status.deleted");
            // Receivers learn of the deletion before the models are destroyed and the editor is
            // left.
            BaseApplication.instance.sendBroadcast(intent);
            fragment.destroyModels();
            // Leaving touches the fragment and activity, so it is posted to the main thread
            // instead of run here.
            TaskRunner.post(this::leave);
        } catch (Exception e) {
            // On failure only the error status is broadcast; the models stay and the editor stays
            // open.
            intent.putExtra("com.seldelin.intent.action.calendar.event.changed.status",
                    "com.seldelin.intent.extra.calendar.event.changed.status.deleted.error");
            BaseApplication.instance.sendBroadcast(intent);
        }
    }

    private void leave() {
        FragmentActivity activity = fragment.getActivity();
        // The fragment may have been removed while the deletion ran. In that case nothing is
        // navigated.
        if (fragment.isAdded() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).onBackPressed();
        }
    }
}
