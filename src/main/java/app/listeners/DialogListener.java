/*
 * Persists a confirmation answer only when its action has kind 5; other actions and null are
 * ignored.
 */
package app.listeners;

import android.content.Context;

import app.actions.ClickAction;

/**
 * Keeps the answer given in a confirmation dialog: the crash report answer (kind 5) is stored in
 * the app's preferences under "allow_send_bug_report".
 */
public final class DialogListener {
    public static final String PREFERENCES = "com.seldelin.shared.dialog";

    public void onAction(Context context, ClickAction action) {
        if (action != null && action.kind == 5) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putBoolean("allow_send_bug_report", action.value == 1).apply();
        }
    }
}
