/*
 * Exposes the plural resource ids for hour, minute and second durations as constants of this
 * class.
 */
package app.shared;

import com.seldelin.calendar.R;

/**
 * Plural resources for durations.
 */
public final class DurationPlurals {
    public static final int duration_hours = R.plurals.duration_hours;
    public static final int duration_minutes = R.plurals.duration_minutes;
    public static final int duration_seconds = R.plurals.duration_seconds;
}
