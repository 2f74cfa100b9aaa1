/*
 * A single click-listener class serves several dialogs. Kinds other than 4 and 6 do nothing. A
 * target whose type does not match its kind fails with a ClassCastException only when the button
 * is clicked.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.seldelin.calendar.CalendarActivity;
import com.seldelin.calendar.fragments.CalendarEditEventFragment;

/**
 * A dialog listener whose reaction depends on kind, with target cast to
 * the type that kind expects. kind 4: the "calendar account cannot sync" message was confirmed on
 * a CalendarActivity; the system's sync settings for the calendar are opened so the user can turn
 * syncing on.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ConfirmClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The dispatch uses the final kind set at construction, so an instance always reacts the
        // same way.
        switch (kind) {
            case 4: {
                CalendarActivity activity = (CalendarActivity) target;
                Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
                // EXTRA_AUTHORITIES narrows the sync settings screen to the calendar provider's
                // authority.
                intent.putExtra(Settings.EXTRA_AUTHORITIES, new String[]{"com.android.calendar"});
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no settings screen on this device: the message alone has been shown
                }
                break;
            }
            // Only the "yes" answer comes here; the "no" answer is handled by
            // SaveDecisionListener.
            case 6:
                // the editor's save question was answered "yes": the event is saved
                ((CalendarEditEventFragment) target).saveEvent();
                break;
            default:
                break;
        }
    }
}
