/*
 * Keeps one shared snapshot of the provider's calendars. getInstance loads it lazily, refresh
 * rebuilds the list and the visible-calendar selection together, and the lookups below scan that
 * snapshot. ensureLoaded and refresh share the instance lock, so two reloads never run at once.
 * The three fields are replaced together at the end of refresh with new objects and are never
 * edited in place.
 */
package calendardata;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract.Calendars;

import com.seldelin.shared.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's view of the calendar data: the current time, and the calendars of the provider with
 * the selection that limits queries to the visible ones. The calendars are read on first use and
 * again on refresh(), which the refresher runs when the provider reports a change.
 */
public final class Clock {

    private static final Clock INSTANCE = new Clock();

    /** Run by the calendar observer when the provider's calendars change; set by its owner. */
    public static ClockRefresher refresher;

    /** All calendars of the provider, in id order. */
    public CalendarInfo[] calendars;
    /** "calendar_id IN (?,...)" over the visible calendars, or "" when there is none. */
    public String calendarSelection = "";
    /** The ids of the visible calendars, as selection arguments for calendarSelection. */
    public List<String> calendarIds = new ArrayList<>();

    private Clock() {
    }

    public static Clock getInstance() {
        // Every call checks the snapshot, so while the provider returns no calendars, each call
        // queries it again.
        INSTANCE.ensureLoaded();
        return INSTANCE;
    }

    public static ClockRefresher getRefresher() {
        return refresher;
    }

    public static void setRefresher(ClockRefresher clockRefresher) {
        refresher = clockRefresher;
    }

    public static ContentResolver getContentResolver() {
        return BaseApplication.instance.getContentResolver();
    }

    public long now() {
        return System.currentTimeMillis();
    }

    private synchronized void ensureLoaded() {
        // An empty list is read again, in case the provider came after the first look.
        if (calendars == null || calendars.length == 0) {
            refresh();
        }
    }

    /** Reads the calendars again. Without a provider the list is empty. */
    public synchronized void refresh() {
        ArrayList<CalendarInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(Calendars.CONTENT_URI, CalendarInfo.PROJECTION,
                    null, null, Calendars._ID + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                list.add(CalendarInfo.fromCursor(cursor));
            }
        } catch (Exception e) {
            // no calendar provider: no calendars
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArrayList<String> ids = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        for (CalendarInfo info : list) {
            if (!info.visible) {
                continue;
            }
            // The first visible id opens the clause and each later one adds ',?'. For example,
            // visible ids 3 and 7 with 5 hidden give 'calendar_id IN (?,?)' and ids [3, 7].
            selection.append(ids.isEmpty() ? "calendar_id IN (?" : ",?");
            ids.add(String.valueOf(info.id));
        }
        // With no visible calendar the selection stays empty, which InstanceQueries treats as no
        // calendar filter.
        if (!ids.isEmpty()) {
            selection.append(')');
        }
        calendars = list.toArray(new CalendarInfo[0]);
        calendarIds = ids;
        calendarSelection = selection.toString();
    }

    /**
     * Linear scan of the snapshot that returns null when the id is not among the provider's
     * calendars.
     */
    public CalendarInfo getCalendar(long calendarId) {
        for (CalendarInfo info : calendars) {
            if (info.id == calendarId) {
                return info;
            }
        }
        return null;
    }

    /** The display colour of a calendar, or 0 for a calendar not known. */
    public int getCalendarColor(long calendarId) {
        CalendarInfo info = getCalendar(calendarId);
        return info == null ? 0 : info.color;
    }

    /** The calendar new events go to: the first visible one that may be written to. */
    public CalendarInfo getDefaultCalendar() {
        // Three passes: visible and writable first, then any writable calendar, then the first
        // calendar even if it is read-only. The result is null only when there are no calendars at
        // all.
        for (CalendarInfo info : calendars) {
            if (info.visible && info.isWritable()) {
                return info;
            }
        }
        for (CalendarInfo info : calendars) {
            if (info.isWritable()) {
                return info;
            }
        }
        return calendars.length > 0 ? calendars[0] : null;
    }
}
