/*
 * Stand-in for the device's calendar provider (CalendarProvider2, authority "com.android.calendar"),
 * which does not exist under Robolectric. It keeps CalendarContract's Calendars, Events, Reminders
 * and Instances in SQLite and expands each event's DTSTART/DTEND/DURATION/RRULE/RDATE/EXRULE/EXDATE
 * into instances (begin, end, startDay, endDay, startMinute, endMinute) with google-rfc-2445, the
 * way the platform provider does. Register it with
 * Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar").
 */
package calendarprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.Time;

import com.google.ical.compat.javautil.DateIterator;
import com.google.ical.compat.javautil.DateIteratorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarProviderStub extends ContentProvider {

    public static final String AUTHORITY = "com.android.calendar";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static final int CALENDARS = 1, EVENTS = 2, EVENT_ID = 3, REMINDERS = 4, INSTANCES_WHEN = 5,
            INSTANCES_WHENBYDAY = 6;

    /**
     * Only these six URI shapes are matched, while the platform provider also serves attendees,
     * extended properties, calendar alerts, colors and item URIs for calendars and reminders; all
     * of those fall to the IllegalArgumentException branches here.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "calendars", CALENDARS);
        MATCHER.addURI(AUTHORITY, "events", EVENTS);
        MATCHER.addURI(AUTHORITY, "events/#", EVENT_ID);
        MATCHER.addURI(AUTHORITY, "reminders", REMINDERS);
        MATCHER.addURI(AUTHORITY, "instances/when/*/*", INSTANCES_WHEN);
        MATCHER.addURI(AUTHORITY, "instances/whenbyday/*/*", INSTANCES_WHENBYDAY);
    }

    private static final String[] CALENDAR_COLUMNS = {
            "account_name TEXT", "account_type TEXT", "name TEXT", "calendar_displayName TEXT",
            "calendar_color INTEGER", "calendar_color_index TEXT", "calendar_access_level INTEGER DEFAULT 700",
            "ownerAccount TEXT", "visible INTEGER NOT NULL DEFAULT 1", "sync_events INTEGER NOT NULL DEFAULT 1",
            "calendar_location TEXT", "calendar_timezone TEXT", "isPrimary INTEGER", "canOrganizerRespond INTEGER DEFAULT 1",
            "canModifyTimeZone INTEGER DEFAULT 1", "canPartiallyUpdate INTEGER DEFAULT 0", "maxReminders INTEGER DEFAULT 5",
            "allowedReminders TEXT DEFAULT '0,1'", "allowedAvailability TEXT DEFAULT '0,1'",
            "allowedAttendeeTypes TEXT DEFAULT '0,1,2'", "_sync_id TEXT", "dirty INTEGER DEFAULT 0",
            "mutators TEXT", "deleted INTEGER NOT NULL DEFAULT 0", "cal_sync1 TEXT", "cal_sync2 TEXT",
            "cal_sync3 TEXT", "cal_sync4 TEXT", "cal_sync5 TEXT", "cal_sync6 TEXT", "cal_sync7 TEXT",
            "cal_sync8 TEXT", "cal_sync9 TEXT", "cal_sync10 TEXT"
    };

    private static final String[] EVENT_COLUMNS = {
            "calendar_id INTEGER NOT NULL", "title TEXT", "eventLocation TEXT", "description TEXT",
            "eventColor INTEGER", "eventColor_index TEXT", "eventStatus INTEGER", "selfAttendeeStatus INTEGER NOT NULL DEFAULT 0",
            "dtstart INTEGER", "dtend INTEGER", "eventTimezone TEXT", "eventEndTimezone TEXT", "duration TEXT",
            "allDay INTEGER NOT NULL DEFAULT 0", "accessLevel INTEGER NOT NULL DEFAULT 0",
            "availability INTEGER NOT NULL DEFAULT 0", "hasAlarm INTEGER NOT NULL DEFAULT 0",
            "hasExtendedProperties INTEGER NOT NULL DEFAULT 0", "rrule TEXT", "rdate TEXT", "exrule TEXT",
            "exdate TEXT", "original_id INTEGER", "original_sync_id TEXT", "originalInstanceTime INTEGER",
            "originalAllDay INTEGER", "lastDate INTEGER", "hasAttendeeData INTEGER NOT NULL DEFAULT 0",
            "guestsCanModify INTEGER NOT NULL DEFAULT 0", "guestsCanInviteOthers INTEGER NOT NULL DEFAULT 1",
            "guestsCanSeeGuests INTEGER NOT NULL DEFAULT 1", "organizer TEXT", "isOrganizer INTEGER",
            "customAppPackage TEXT", "customAppUri TEXT", "uid2445 TEXT", "_sync_id TEXT",
            "dirty INTEGER DEFAULT 0", "mutators TEXT", "lastSynced INTEGER DEFAULT 0",
            "deleted INTEGER NOT NULL DEFAULT 0", "sync_data1 TEXT", "sync_data2 TEXT", "sync_data3 TEXT",
            "sync_data4 TEXT", "sync_data5 TEXT", "sync_data6 TEXT", "sync_data7 TEXT", "sync_data8 TEXT",
            "sync_data9 TEXT", "sync_data10 TEXT"
    };

    /** Columns of the owning calendar that the events and instances views add to each row. */
    private static final String[] CALENDAR_VIEW_COLUMNS = {
            "account_name", "account_type", "calendar_displayName", "calendar_color", "calendar_access_level",
            "ownerAccount", "visible", "sync_events", "calendar_timezone", "canOrganizerRespond",
            "canModifyTimeZone", "maxReminders", "allowedReminders", "allowedAvailability", "allowedAttendeeTypes",
            "isPrimary", "cal_sync1", "cal_sync2", "cal_sync3", "cal_sync4", "cal_sync5", "cal_sync6",
            "cal_sync7", "cal_sync8", "cal_sync9", "cal_sync10"
    };

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "calendar_stub.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TextUtils.join(", ", CALENDAR_COLUMNS) + ")");
            db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TextUtils.join(", ", EVENT_COLUMNS) + ")");
            db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, "
                    + "minutes INTEGER, method INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE Instances (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, "
                    + "begin INTEGER, end INTEGER, startDay INTEGER, endDay INTEGER, startMinute INTEGER, "
                    + "endMinute INTEGER, UNIQUE (event_id, begin))");

            StringBuilder calendarCols = new StringBuilder();
            for (String column : CALENDAR_VIEW_COLUMNS) {
                calendarCols.append(", Calendars.").append(column).append(" AS ").append(column);
            }
            StringBuilder eventCols = new StringBuilder();
            for (String column : EVENT_COLUMNS) {
                String name = column.substring(0, column.indexOf(' '));
                eventCols.append(", Events.").append(name).append(" AS ").append(name);
            }
            String displayColor = ", (CASE WHEN Events.eventColor IS NOT NULL THEN Events.eventColor "
                    + "ELSE Calendars.calendar_color END) AS displayColor";
            db.execSQL("CREATE VIEW view_events AS SELECT Events._id AS _id" + eventCols + calendarCols
                    + displayColor + " FROM Events JOIN Calendars ON Events.calendar_id = Calendars._id");
            db.execSQL("CREATE VIEW view_instances AS SELECT Instances._id AS _id, Instances.event_id AS event_id, "
                    + "Instances.begin AS begin, Instances.end AS end, Instances.startDay AS startDay, "
                    + "Instances.endDay AS endDay, Instances.startMinute AS startMinute, "
                    + "Instances.endMinute AS endMinute" + eventCols + calendarCols + displayColor
                    + " FROM Instances JOIN Events ON Instances.event_id = Events._id"
                    + " JOIN Calendars ON Events.calendar_id = Calendars._id");

            // A device comes with one local calendar, owned by its user.
            ContentValues local = new ContentValues();
            local.put("account_name", "Phone");
            local.put("account_type", CalendarContract.ACCOUNT_TYPE_LOCAL);
            local.put("name", "Phone");
            local.put("calendar_displayName", "Phone");
            local.put("calendar_color", 0xFF3F51B5);
            local.put("calendar_access_level", CalendarContract.Calendars.CAL_ACCESS_OWNER);
            local.put("ownerAccount", "Phone");
            local.put("visible", 1);
            local.put("sync_events", 1);
            local.put("isPrimary", 1);
            local.put("calendar_timezone", TimeZone.getDefault().getID());
            db.insert("Calendars", null, local);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets a null type in this stub, unlike the platform calendar provider, which
        // answers its event and reminder URIs with cursor MIME types such as
        // vnd.android.cursor.dir/event and vnd.android.cursor.item/event.
        return null;
    }

    // ---------------------------------------------------------------- query

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> segments = uri.getPathSegments();
        int match = MATCHER.match(uri);
        String table;
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        switch (match) {
            case CALENDARS:
                table = "Calendars";
                break;
            case EVENTS:
                table = "view_events";
                break;
            case REMINDERS:
                table = "Reminders";
                break;
            case INSTANCES_WHEN: {
                long begin = Long.parseLong(segments.get(2));
                long end = Long.parseLong(segments.get(3));
                expandInstances(db, begin, end);
                table = "view_instances";
                where.add("begin<=? AND end>=?");
                args.add(String.valueOf(end));
                args.add(String.valueOf(begin));
                if (sortOrder == null) sortOrder = "begin ASC";
                break;
            }
            case INSTANCES_WHENBYDAY: {
                int startDay = Integer.parseInt(segments.get(2));
                int endDay = Integer.parseInt(segments.get(3));
                // The day bounds are local days; a day of margin on both sides also covers the
                // all-day events, whose days are UTC days.
                expandInstances(db, julianDayToMillis(startDay) - DAY, julianDayToMillis(endDay + 1) + DAY);
                table = "view_instances";
                where.add("startDay<=? AND endDay>=?");
                args.add(String.valueOf(endDay));
                args.add(String.valueOf(startDay));
                if (sortOrder == null) sortOrder = "startDay ASC, startMinute ASC";
                break;
            }
            // A single event's URI (events/#) also lands here and throws in this stub, while the
            // platform provider returns that event's row.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (!TextUtils.isEmpty(selection)) {
            where.add(0, "(" + selection + ")");
        }
        // The caller's arguments bind the caller's selection, which comes first.
        List<String> allArgs = new ArrayList<>();
        if (selectionArgs != null && !TextUtils.isEmpty(selection)) {
            allArgs.addAll(Arrays.asList(selectionArgs));
        }
        allArgs.addAll(args);

        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(projection == null || projection.length == 0 ? "*" : TextUtils.join(", ", projection));
        sql.append(" FROM ").append(table);
        if (!where.isEmpty()) sql.append(" WHERE ").append(TextUtils.join(" AND ", where));
        if (!TextUtils.isEmpty(sortOrder)) sql.append(" ORDER BY ").append(sortOrder);

        Cursor cursor = db.rawQuery(sql.toString(), allArgs.toArray(new String[0]));
        cursor.setNotificationUri(getContext().getContentResolver(), CalendarContract.CONTENT_URI);
        return cursor;
    }

    // ---------------------------------------------------------------- insert / update / delete

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        long id;
        Uri base;
        switch (MATCHER.match(uri)) {
            case CALENDARS:
                id = db.insertOrThrow("Calendars", null, v);
                base = CalendarContract.Calendars.CONTENT_URI;
                break;
            case EVENTS:
                // Only calendar_id, dtstart and eventTimezone are required here; the platform
                // provider also rejects an event that has neither dtend nor duration, or that has
                // both.
                if (!v.containsKey("calendar_id")) {
                    throw new IllegalArgumentException("New events must specify a calendar id");
                }
                if (!v.containsKey("dtstart")) {
                    throw new IllegalArgumentException("DTSTART cannot be empty.");
                }
                if (!v.containsKey("eventTimezone")) {
                    throw new IllegalArgumentException("EVENT_TIMEZONE cannot be empty.");
                }
                // As the platform provider does, the calendar's owner organizes a new event by default.
                if (!v.containsKey("organizer")) {
                    Cursor owner = db.rawQuery("SELECT ownerAccount FROM Calendars WHERE _id=?",
                            new String[]{v.getAsString("calendar_id")});
                    try {
                        if (owner.moveToFirst() && !owner.isNull(0)) v.put("organizer", owner.getString(0));
                    } finally {
                        owner.close();
                    }
                }
                putLastDate(v, null);
                id = db.insertOrThrow("Events", null, v);
                base = CalendarContract.Events.CONTENT_URI;
                break;
            case REMINDERS:
                id = db.insertOrThrow("Reminders", null, v);
                if (v.containsKey("event_id")) {
                    db.execSQL("UPDATE Events SET hasAlarm=1 WHERE _id=?", new Object[]{v.getAsLong("event_id")});
                }
                base = CalendarContract.Reminders.CONTENT_URI;
                break;
            default:
                throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        notifyChange(base);
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int match = MATCHER.match(uri);
        String table = tableFor(match, uri);
        String where = whereFor(match, uri, selection);
        selectionArgs = argsFor(match, uri, selection, selectionArgs);
        ContentValues v = new ContentValues(values);
        int count = 0;
        // The dirty and mutators columns are never touched by writes in this stub, while the
        // platform provider sets dirty to 1 on events that a caller other than a sync adapter
        // inserts or updates.
        if ("Events".equals(table)) {
            // Each event is updated on its own so that its last date and instances follow it.
            for (long eventId : ids(db, "Events", where, selectionArgs)) {
                ContentValues one = new ContentValues(v);
                putLastDate(one, eventId);
                count += db.update("Events", one, "_id=?", new String[]{String.valueOf(eventId)});
                db.delete("Instances", "event_id=?", new String[]{String.valueOf(eventId)});
            }
        } else {
            count = db.update(table, v, where, selectionArgs);
        }
        if (count > 0) notifyChange(baseUri(table));
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int match = MATCHER.match(uri);
        String table = tableFor(match, uri);
        String where = whereFor(match, uri, selection);
        selectionArgs = argsFor(match, uri, selection, selectionArgs);
        int count = 0;
        if ("Events".equals(table)) {
            // Each event row is removed outright here, together with its reminders and instances,
            // and the caller_is_syncadapter query parameter is ignored; for a caller that is not a
            // sync adapter, the platform provider instead marks an event that has a _sync_id as
            // deleted and dirty.
            for (long eventId : ids(db, "Events", where, selectionArgs)) {
                db.delete("Reminders", "event_id=?", new String[]{String.valueOf(eventId)});
                db.delete("Instances", "event_id=?", new String[]{String.valueOf(eventId)});
                count += db.delete("Events", "_id=?", new String[]{String.valueOf(eventId)});
            }
        } else {
            List<Long> eventIds = new ArrayList<>();
            Cursor c = db.query("Reminders", new String[]{"event_id"}, where, selectionArgs, null, null, null);
            try {
                while (c.moveToNext()) eventIds.add(c.getLong(0));
            } finally {
                c.close();
            }
            count = db.delete("Reminders", where, selectionArgs);
            for (long eventId : eventIds) {
                db.execSQL("UPDATE Events SET hasAlarm=(SELECT COUNT(*)>0 FROM Reminders WHERE event_id=?) WHERE _id=?",
                        new Object[]{eventId, eventId});
            }
        }
        if (count > 0) notifyChange(baseUri(table));
        return count;
    }

    private static String tableFor(int match, Uri uri) {
        switch (match) {
            case EVENTS:
            case EVENT_ID:
                return "Events";
            case REMINDERS:
                return "Reminders";
            // Calendars cannot be updated or deleted in this stub, so changing a calendar's
            // visible flag or display name throws; the platform provider accepts such updates from
            // an ordinary caller.
            default:
                throw new IllegalArgumentException("Cannot change " + uri);
        }
    }

    private static String whereFor(int match, Uri uri, String selection) {
        String where = selection;
        if (match == EVENT_ID) {
            where = TextUtils.isEmpty(selection) ? "_id=?" : "(" + selection + ") AND _id=?";
        }
        return where;
    }

    /** The arguments of whereFor's clause: the caller's, then the id of an item URI. */
    private static String[] argsFor(int match, Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (selectionArgs != null && !TextUtils.isEmpty(selection)) args.addAll(Arrays.asList(selectionArgs));
        if (match == EVENT_ID) {
            args.add(String.valueOf(ContentUris.parseId(uri)));
        }
        return args.toArray(new String[0]);
    }

    private static Uri baseUri(String table) {
        return "Events".equals(table) ? CalendarContract.Events.CONTENT_URI : CalendarContract.Reminders.CONTENT_URI;
    }

    private static List<Long> ids(SQLiteDatabase db, String table, String where, String[] args) {
        List<Long> result = new ArrayList<>();
        Cursor c = db.query(table, new String[]{"_id"}, where, args, null, null, null);
        try {
            while (c.moveToNext()) result.add(c.getLong(0));
        } finally {
            c.close();
        }
        return result;
    }

    /** The platform provider notifies the provider's root, and the table that changed. */
    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null, false);
        getContext().getContentResolver().notifyChange(CalendarContract.CONTENT_URI, null, false);
    }

    /** Keeps Events.lastDate, the end of the last instance (null for a rule without end). */
    private void putLastDate(ContentValues v, Long eventId) {
        ContentValues merged = new ContentValues();
        if (eventId != null) {
            Cursor c = helper.getReadableDatabase().query("Events",
                    new String[]{"dtstart", "dtend", "duration", "rrule", "rdate", "allDay"},
                    "_id=?", new String[]{String.valueOf(eventId)}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    if (!c.isNull(0)) merged.put("dtstart", c.getLong(0));
                    if (!c.isNull(1)) merged.put("dtend", c.getLong(1));
                    merged.put("duration", c.getString(2));
                    merged.put("rrule", c.getString(3));
                    merged.put("rdate", c.getString(4));
                    merged.put("allDay", c.getInt(5));
                }
            } finally {
                c.close();
            }
        }
        merged.putAll(v);
        Long dtstart = merged.getAsLong("dtstart");
        if (dtstart == null) return;
        String rrule = merged.getAsString("rrule");
        String rdate = merged.getAsString("rdate");
        if (TextUtils.isEmpty(rrule) && TextUtils.isEmpty(rdate)) {
            Long dtend = merged.getAsLong("dtend");
            long end = dtend != null ? dtend : dtstart + durationMillis(merged.getAsString("duration"));
            v.put("lastDate", end);
        } else {
            // repeating events are expanded whatever their last date
            v.putNull("lastDate");
        }
    }

    // ---------------------------------------------------------------- instance expansion

    /**
     * Adds to the Instances table every occurrence of every event that overlaps [begin, end].
     * Occurrences already there keep their row (and _id).
     */
    private void expandInstances(SQLiteDatabase db, long begin, long end) {
        Cursor c = db.rawQuery("SELECT _id, dtstart, dtend, duration, allDay, eventTimezone, rrule, rdate, "
                + "exrule, exdate, lastDate FROM Events WHERE deleted=0 AND dtstart IS NOT NULL AND dtstart<=? "
                + "AND (lastDate IS NULL OR lastDate>=?)", new String[]{String.valueOf(end), String.valueOf(begin)});
        db.beginTransaction();
        try {
            while (c.moveToNext()) {
                long eventId = c.getLong(0);
                long dtstart = c.getLong(1);
                boolean allDay = c.getInt(4) != 0;
                String tzId = c.getString(5);
                TimeZone eventZone = allDay ? TimeZone.getTimeZone("UTC")
                        : (tzId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(tzId));
                String rrule = c.getString(6);
                String rdate = c.getString(7);
                long length;
                if (!c.isNull(2)) {
                    length = c.getLong(2) - dtstart;
                } else {
                    length = durationMillis(c.getString(3));
                }
                if (length < 0) length = 0;

                // Exception events (rows with original_id and originalInstanceTime) are expanded
                // here as events of their own and leave the original's matching occurrence in
                // place; the platform provider replaces that occurrence with the exception, or
                // drops it when the exception is cancelled.
                if (TextUtils.isEmpty(rrule) && TextUtils.isEmpty(rdate)) {
                    addInstance(db, eventId, dtstart, dtstart + length, allDay, begin, end);
                    continue;
                }
                StringBuilder rdata = new StringBuilder();
                appendRuleLine(rdata, "RRULE", rrule);
                appendDateLine(rdata, "RDATE", rdate);
                appendRuleLine(rdata, "EXRULE", c.getString(8));
                appendDateLine(rdata, "EXDATE", c.getString(9));
                try {
                    // The library takes the start as the wall time in the event's zone (given as
                    // UTC fields), and gives back UTC instants.
                    DateIterator it = DateIteratorFactory.createDateIterator(rdata.toString().trim(),
                            new Date(dtstart + eventZone.getOffset(dtstart)), eventZone, true);
                    it.advanceTo(new Date(begin - length - DAY));
                    int guard = 0;
                    while (it.hasNext() && guard++ < 100000) {
                        long occurrence = it.next().getTime();
                        if (occurrence > end) break;
                        addInstance(db, eventId, occurrence, occurrence + length, allDay, begin, end);
                    }
                } catch (Exception e) {
                    // A rule the library cannot read gives the event its first occurrence only.
                    addInstance(db, eventId, dtstart, dtstart + length, allDay, begin, end);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            c.close();
        }
    }

    private static void appendRuleLine(StringBuilder rdata, String name, String rule) {
        if (TextUtils.isEmpty(rule)) return;
        for (String line : rule.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            rdata.append(line.startsWith(name) ? line : name + ":" + line).append('\n');
        }
    }

    /** Android keeps RDATE/EXDATE as "[TZID;]value,value"; RFC 5545 wants "NAME[;TZID=x]:value,value". */
    private static void appendDateLine(StringBuilder rdata, String name, String dates) {
        if (TextUtils.isEmpty(dates)) return;
        for (String line : dates.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            int semi = line.indexOf(';');
            if (semi > 0) {
                rdata.append(name).append(";TZID=").append(line, 0, semi).append(':')
                        .append(line.substring(semi + 1)).append('\n');
            } else {
                rdata.append(name).append(line.indexOf('T') < 0 ? ";VALUE=DATE:" : ":").append(line).append('\n');
            }
        }
    }

    private static void addInstance(SQLiteDatabase db, long eventId, long begin, long end, boolean allDay,
                                    long rangeBegin, long rangeEnd) {
        if (begin > rangeEnd || end < rangeBegin) return;
        // All-day events are kept in UTC; the others are shown in the device's zone.
        TimeZone zone = allDay ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
        Calendar local = Calendar.getInstance(zone);
        local.setTimeInMillis(begin);
        int startDay = Time.getJulianDay(begin, zone.getOffset(begin) / 1000);
        int startMinute = local.get(Calendar.HOUR_OF_DAY) * 60 + local.get(Calendar.MINUTE);
        local.setTimeInMillis(end);
        int endDay = Time.getJulianDay(end, zone.getOffset(end) / 1000);
        int endMinute = local.get(Calendar.HOUR_OF_DAY) * 60 + local.get(Calendar.MINUTE);
        // Midnight ends the previous day at minute 24 * 60, as in the platform provider.
        if (endMinute == 0 && endDay > startDay) {
            endMinute = 24 * 60;
            endDay -= 1;
        }
        if (endDay < startDay) endDay = startDay;
        ContentValues row = new ContentValues();
        row.put("event_id", eventId);
        row.put("begin", begin);
        row.put("end", end);
        row.put("startDay", startDay);
        row.put("endDay", endDay);
        row.put("startMinute", startMinute);
        row.put("endMinute", endMinute);
        db.insertWithOnConflict("Instances", null, row, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Local midnight of a Julian day, as Time.setJulianDay gives it. */
    private static long julianDayToMillis(int julianDay) {
        Time time = new Time();
        time.setJulianDay(julianDay);
        return time.toMillis(true);
    }

    private static final Pattern DURATION = Pattern.compile(
            "([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");

    /** An RFC 5545 duration ("P1D", "PT1H30M", "P3600S", "-P2W") in milliseconds; 0 if absent. */
    static long durationMillis(String duration) {
        if (TextUtils.isEmpty(duration)) return 0;
        String text = duration.trim().toUpperCase();
        // Android's own form "P3600S" puts seconds without the T.
        Matcher bare = Pattern.compile("([+-])?P(\\d+)S").matcher(text);
        if (bare.matches()) {
            long s = Long.parseLong(bare.group(2)) * 1000;
            return "-".equals(bare.group(1)) ? -s : s;
        }
        Matcher m = DURATION.matcher(text);
        if (!m.matches()) return 0;
        long seconds = 0;
        if (m.group(2) != null) seconds += Long.parseLong(m.group(2)) * 7 * 86400;
        if (m.group(3) != null) seconds += Long.parseLong(m.group(3)) * 86400;
        if (m.group(4) != null) seconds += Long.parseLong(m.group(4)) * 3600;
        if (m.group(5) != null) seconds += Long.parseLong(m.group(5)) * 60;
        if (m.group(6) != null) seconds += Long.parseLong(m.group(6));
        return "-".equals(m.group(1)) ? -seconds * 1000 : seconds * 1000;
    }
}
