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

    private static boolean loaded;
    private static boolean enabled;
    private static boolean dirty;

    private CalendarSettings() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the stored settings. */
    public static synchronized void load() {
        SharedPreferences prefs = prefs();
        enabled = prefs.getBoolean(KEY_ENABLED, false);
        dirty = prefs.getBoolean(KEY_DIRTY, false);
        loaded = true;
    }

    private static void ensureLoaded() {
        if (!loaded) {
            load();
        }
    }


    public static synchronized void setEnabled(boolean value) {
        ensureLoaded();
        enabled = value;
        prefs().edit().putBoolean(KEY_ENABLED, value).apply();
    }


    public static synchronized void setDirty(boolean value) {
        ensureLoaded();
        dirty = value;
        prefs().edit().putBoolean(KEY_DIRTY, value).apply();
    }
}
