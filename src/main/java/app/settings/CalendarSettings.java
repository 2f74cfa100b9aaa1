/*
 * Stores the calendar enabled and dirty flags in a private preferences file; each setter writes
 * one key at once, so load has no in-memory state to fill.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldelin.shared.BaseApplication;

/**
 * The calendar part of the app's settings, kept in shared preferences: whether the calendar
 * features are enabled, and whether calendar data was changed by the app since it was last
 * saved ("dirty").
 */
public final class CalendarSettings {

    private static final String PREFS = "calendar_settings";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_DIRTY = "dirty";

    private static SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Nothing is held in memory: the settings are written straight to the shared preferences. */
    public static void load() {
    }

    public static synchronized void setEnabled(boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // the class-wide lock only orders the setter calls.
        prefs().edit().putBoolean(KEY_ENABLED, value).apply();
    }

    public static synchronized void setDirty(boolean value) {
        prefs().edit().putBoolean(KEY_DIRTY, value).apply();
    }
}
