/*
 * Reads one Events row into an Event through fromCursor, which takes each column by its fixed
 * position in PROJECTION_FULL. fetchReminders queries the Reminders table for one event id, sorted
 * by minutes and then by method. An event's colour comes from the row's display colour when
 * present, otherwise from Clock's colour for its calendar. The fields are only set in fromCursor
 * and exposed through getters.
 */
package com.seldelin.shared.calendar.provider.model;

import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import java.util.ArrayList;

import calendardata.Clock;
import calendardata.DisplayColors;
import calendardata.EventDetails;

/**
 * One event of the calendar provider, read from a CalendarContract.Events row (the event itself,
 * not one of its instances).
 */
public class Event implements EventDetails {

    private static final long serialVersionUID = 1L;

    /** Queries feeding fromCursor must use this projection. */
    public static final String[] PROJECTION_FULL = new String[]{
            /*00*/ Events._ID,
            /*01*/ Events.CALENDAR_ID,
            /*02*/ Events.TITLE,
            /*03*/ Events.DESCRIPTION,
            /*04*/ Events.EVENT_LOCATION,
            /*05*/ Events.EVENT_TIMEZONE,
            /*06*/ Events.DTSTART,
            /*07*/ Events.DTEND,
            /*08*/ Events.DURATION,
            /*09*/ Events.ALL_DAY,
            /*10*/ Events.HAS_ALARM,
            /*11*/ Events.RRULE,
            /*12*/ Events.RDATE,
            /*13*/ Events.EXRULE,
            /*14*/ Events.EXDATE,
            /*15*/ Events.ORGANIZER,
            /*16*/ Events.DISPLAY_COLOR
    };

    private long id;
    private long calendarId;
    private String title;
    private String description;
    private String eventTimezone;
    private long dtstart;
    private long dtend;
    private String duration;
    private boolean allDay;
    private boolean hasAlarm;
    private String rrule;
    private String rdate;
    private int color;

    /** The cursor must sit on a row of a query made with PROJECTION_FULL. */
    public static Event fromCursor(Cursor cursor) {
        Event event = new Event();
        // Each index matches the position in PROJECTION_FULL.
        event.id = cursor.getLong(0);
        event.calendarId = cursor.getLong(1);
        event.title = cursor.getString(2);
        event.description = cursor.getString(3);
        event.eventTimezone = cursor.getString(5);
        event.dtstart = cursor.getLong(6);
        // A NULL DTEND, as on events given a DURATION instead, is stored as 0.
        event.dtend = cursor.isNull(7) ? 0L : cursor.getLong(7);
        event.duration = cursor.getString(8);
        // Only the value 1 counts as true; any other integer gives false.
        event.allDay = cursor.getInt(9) == 1;
        event.hasAlarm = cursor.getInt(10) == 1;
        event.rrule = cursor.getString(11);
        event.rdate = cursor.getString(12);
        // A stored display colour is converted by DisplayColors; without one the calendar's colour
        // from Clock is used.
        if (!cursor.isNull(16)) {
            event.color = DisplayColors.toDisplayColor(cursor.getInt(16));
        } else {
            event.color = Clock.getInstance().getCalendarColor(event.calendarId);
        }
        return event;
    }

    /**
     * The reminders of an event, by minutes ahead. An event without reminders (or not stored yet,
     * eventId 0) gives an empty list, which the caller may add to.
     */
    public static ArrayList<Reminder> fetchReminders(long eventId) {
        ArrayList<Reminder> reminders = new ArrayList<>();
        // Ids of zero or below skip the query and return a new empty list.
        if (eventId <= 0) {
            return reminders;
        }
        Cursor cursor = null;
        try {
            // The selection argument carries the id, and the result's columns follow this
            // projection, so 0, 1 and 2 below are event id, minutes and method.
            cursor = Clock.getContentResolver().query(Reminders.CONTENT_URI,
                    new String[]{Reminders.EVENT_ID, Reminders.MINUTES, Reminders.METHOD},
                    Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventId)},
                    Reminders.MINUTES + " ASC, " + Reminders.METHOD + " ASC");
            // A null cursor is treated as no rows.
            while (cursor != null && cursor.moveToNext()) {
                Reminder reminder = new Reminder();
                reminder.eventId = cursor.getLong(0);
                reminder.minutes = cursor.getInt(1);
                reminder.method = Reminder.ReminderMethod.fromInteger(cursor.getInt(2));
                // Method codes that fromInteger does not know become DEFAULT, so no reminder has a
                // null method.
                if (reminder.method == null) {
                    reminder.method = Reminder.ReminderMethod.DEFAULT;
                }
                reminders.add(reminder);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return reminders;
    }

    public long getId() { return id; }

    public String getTitle() { return title; }

    @Override
    public String getDescription() { return description; }

    public long getDtstart() { return dtstart; }

    public long getDtend() { return dtend; }

    public String getDuration() { return duration; }

    public boolean isAllDay() { return allDay; }

    public boolean isHasAlarm() { return hasAlarm; }

    /** Only RRULE or RDATE make an event repeat, as for Instance. */
    public boolean isRepeating() {
        // An empty string counts the same as null, so only a non-empty RRULE or RDATE makes the
        // event repeat.
        return !TextUtils.isEmpty(rrule) || !TextUtils.isEmpty(rdate);
    }

    public int getColor() { return color; }

    @Override
    public String toString() {
        // Description, colour and alarm flag are left out of the text.
        return "Event{id=" + id + ", calendarId=" + calendarId + ", title='" + title + "', dtstart="
                + dtstart + ", dtend=" + dtend + ", duration='" + duration + "', allDay=" + allDay
                + ", rrule='" + rrule + "', timezone='" + eventTimezone + "'}";
    }
}
