/*
 * Reacts only to the account-changed broadcast: it reloads CalendarSettings first, then calls
 * refresh on the shared Clock instance.
 */
package com.seldelin.calendar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.settings.CalendarSettings;
import calendardata.Clock;

/**
 * When the user's account changes, the settings and the calendars are read again, so the app
 * shows the calendars of the new account.
 */
public final class AccountChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared with the action, not the other way round, so an intent with no
        // action gives false instead of a NullPointerException.
        if ("com.seldelin.intent.action.account.changed".equals(intent.getAction())) {
            CalendarSettings.load();
            Clock.getInstance().refresh();
        }
    }
}
