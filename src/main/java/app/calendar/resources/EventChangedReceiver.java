/*
 * Turns a calendar event change broadcast into user feedback. It reads a status string from the
 * intent's extras and shows a long toast only when that status reports a save error or a delete
 * error; success statuses and absent or unknown statuses produce nothing.
 */
package app.calendar.resources;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.seldelin.shared.BaseApplication;

import app.ui.ToastUtils;

public final class EventChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String status;
        // Without extras the status stays null, which matches none of the branches below because
        // each comparison calls equals on the constant string.
        if (intent.getExtras() == null) {
            status = null;
        } else {
            status = intent.getExtras().getString("com.seldelin.intent.action.calendar.event.changed.status");
        }
        if ("com.seldelin.intent.extra.calendar.event.changed.status.saved".equals(status)) {
        } else if ("com.seldelin.intent.extra.calendar.event.changed.status.saved.error".equals(status)) {
            ToastUtils.show(Toast.LENGTH_LONG, BaseApplication.instance.getString(StringRes.calendar_activity_save_event_error));
        } else if ("com.seldelin.intent.extra.calendar.event.changed.status.deleted".equals(status)) {
        } else if ("com.seldelin.intent.extra.calendar.event.changed.status.deleted.error".equals(status)) {
            ToastUtils.show(Toast.LENGTH_LONG, BaseApplication.instance.getString(StringRes.calendar_activity_delete_event_error));
        }
    }
}
