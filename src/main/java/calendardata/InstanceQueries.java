/*
 * Builds the provider's Instances queries. Each public method picks a URI with its range and a
 * selection, and query adds the shared filters, runs the query and turns rows into Instance
 * objects. The visible-calendar filter is read from Clock at call time, so a refreshed Clock
 * changes later results.
 */
package calendardata;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Instances;
import android.text.TextUtils;

import com.seldelin.shared.calendar.provider.model.Instance;

import java.util.ArrayList;

/**
 * The instance queries of the calendar provider.
 */
public final class InstanceQueries {

    /** Rows the lists show: not declined, not deleted, in the visible calendars. */
    private static final String SHOWN = Instances.SELF_ATTENDEE_STATUS + "!=" + Attendees.ATTENDEE_STATUS_DECLINED + " AND deleted!=1";

    /** The timed (not all-day) instances that overlap [startMillis, endMillis], by begin. */
    public static ArrayList<Instance> timedInstances(long startMillis, long endMillis) {
        Uri.Builder builder = Instances.CONTENT_URI.buildUpon();
        builder.appendPath(String.valueOf(startMillis));
        builder.appendPath(String.valueOf(endMillis));
        // Instances.CONTENT_URI takes the range as begin and end milliseconds in the path, and the
        // provider expands recurring events into one row per occurrence.
        return query(builder.build(), Instances.ALL_DAY + "=0", null, Instances.BEGIN + " ASC");
    }

    /** The all-day instances on the Julian days startJulianDay to endJulianDay, by begin. */
    public static ArrayList<Instance> allDayInstances(int startJulianDay, int endJulianDay) {
        // CONTENT_BY_DAY_URI takes Julian day numbers in the path instead of milliseconds.
        Uri.Builder builder = Instances.CONTENT_BY_DAY_URI.buildUpon();
        builder.appendPath(String.valueOf(startJulianDay));
        builder.appendPath(String.valueOf(endJulianDay));
        return query(builder.build(), Instances.ALL_DAY + "=1", null, Instances.BEGIN + " ASC");
    }

    /**
     * The instance of event eventId that overlaps [start, end]: the one beginning at start when
     * there is one, else the first. Null when the event has none there.
     */
    public static Instance findInstance(long start, long end, long eventId) {
        Uri.Builder builder = Instances.CONTENT_URI.buildUpon();
        builder.appendPath(String.valueOf(start));
        builder.appendPath(String.valueOf(end));
        ArrayList<Instance> instances = query(builder.build(), Instances.EVENT_ID + "=?",
                new String[]{String.valueOf(eventId)}, Instances.BEGIN + " ASC");
        // For example, with occurrences at 9:00 and 10:00, start 10:00 gives the 10:00 one and
        // start 9:30 gives the 9:00 one.
        for (Instance instance : instances) {
            if (instance.beginTime == start) {
                return instance;
            }
        }
        return instances.isEmpty() ? null : instances.get(0);
    }

    private static ArrayList<Instance> query(Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        Clock clock = Clock.getInstance();
        // Arguments follow the order of the '?' marks: the caller's come first, then the calendar
        // ids. For example, eventId 42 with visible calendars 3 and 7 gives args [42, 3, 7].
        StringBuilder where = new StringBuilder(selection).append(" AND ").append(SHOWN);
        ArrayList<String> args = new ArrayList<>();
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                args.add(arg);
            }
        }
        // With no visible calendar the selection is empty and no calendar filter is added, so
        // every calendar's rows come back.
        if (!TextUtils.isEmpty(clock.calendarSelection)) {
            where.append(" AND ").append(clock.calendarSelection);
            args.addAll(clock.calendarIds);
        }
        ArrayList<Instance> result = new ArrayList<>();
        Cursor cursor = Clock.getContentResolver().query(uri, Instance.PROJECTION, where.toString(),
                args.toArray(new String[0]), sortOrder);
        // A null cursor yields an empty list rather than null.
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                // fromCursor receives the calendar snapshot, and rows it turns into null are left
                // out.
                Instance instance = Instance.fromCursor(cursor, clock.calendars);
                if (instance != null) {
                    result.add(instance);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
