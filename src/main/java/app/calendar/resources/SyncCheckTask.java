/*
 * Checks, for a calendar activity, whether the selected account can sync calendar data. If it
 * cannot, it posts a second instance of itself in mode 1, so the message dialog is shown as a
 * separate task.
 */
package app.calendar.resources;

import android.accounts.Account;
import android.content.ContentResolver;

import com.seldelin.calendar.CalendarActivity;

import app.dialog.DialogHelper;
import app.listeners.ConfirmClickListener;
import app.shared.SharedStringIds;
import app.shared.TaskRunner;
import app.settings.AccountSelection;
import app.settings.CalendarSettings;

/**
 * Mode 0 checks whether the calendar account can sync; any other mode shows
 * the "account not syncable" dialog.
 */
public final class SyncCheckTask implements Runnable {
    public final int mode;
    public final CalendarActivity activity;

    public SyncCheckTask(CalendarActivity calendarActivity, int mode) {
        this.mode = mode;
        this.activity = calendarActivity;
    }

    @Override
    public final void run() {
        CalendarActivity calendarActivity = this.activity;
        switch (mode) {
            case 0: {
                CalendarSettings.load();
                CalendarSettings.setEnabled(true);
                Account account = AccountSelection.getSelected(true, false);
                // getIsSyncable returns a positive number for syncable, 0 for not syncable and a
                // negative number for unknown, so both 0 and unknown lead to the dialog; a null
                // account shows nothing.
                if (account != null && ContentResolver.getIsSyncable(account, "com.android.calendar") <= 0) {
                    TaskRunner.post(new SyncCheckTask(calendarActivity, 1));
                }
                return;
            }
            default: {
                // The selected account name fills the single format argument of the message
                // string.
                String message = calendarActivity.getString(SharedStringIds.shared_calendar_account_not_syncable, new Object[]{AccountSelection.getSelectedName()});
                DialogHelper.showMessage(calendarActivity, message, new ConfirmClickListener(4, calendarActivity));
                return;
            }
        }
    }
}
