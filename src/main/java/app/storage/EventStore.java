/*
 * Turns an EventEditModel into calendar provider rows through the content resolver. insertEvent
 * and updateEvent both build the event columns with toValues, write the event, and then write the
 * reminders, which need the event id. The model is changed in place: the chosen calendar id, the
 * new event id and each reminder's event id. Failures surface as IllegalStateException, or as
 * DateException from parsing a duration.
 */
package app.storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.calendar.provider.model.DateException;
import com.seldelin.shared.calendar.provider.model.Instance;
import com.seldelin.shared.calendar.provider.model.Reminder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import calendardata.CalendarInfo;
import calendardata.Clock;
import duration.DurationParser;

/**
 * Writes the event of an edit model, and its reminders, to the calendar provider. Each call
 * throws when the provider refuses, so that the caller can report the failure.
 */
public final class EventStore {

    /**
     * Inserts the model's event into its calendar (the default calendar when it has none), then
     * its reminders. The new event id is set on the instance and on the reminders.
     */
    public static long insertEvent(EventEditModel model) throws DateException {
        Instance instance = model.instance;
        // A calendar id of zero or less means none was chosen; the default calendar's id is
        // written back into the model as well as into the row.
        if (instance.calendarId <= 0) {
            CalendarInfo calendar = Clock.getInstance().getDefaultCalendar();
            if (calendar == null) {
                throw new IllegalStateException("No calendar to store the event in");
            }
            instance.calendarId = calendar.id;
        }
        ContentValues values = toValues(model);
        // Only the insert sets CALENDAR_ID; updateEvent never moves an event to another calendar.
        values.put(Events.CALENDAR_ID, instance.calendarId);
        Uri uri = resolver().insert(Events.CONTENT_URI, values);
        if (uri == null) {
            throw new IllegalStateException("The event was not inserted");
        }
        // The reminders are written after the event insert because their rows need this id.
        long eventId = ContentUris.parseId(uri);
        instance.eventId = eventId;
        writeReminders(eventId, model.reminders);
        return eventId;
    }

    /** Writes the model's event over the stored one and replaces its reminders. */
    public static void updateEvent(EventEditModel model) throws DateException {
        Instance instance = model.instance;
        Uri uri = ContentUris.withAppendedId(Events.CONTENT_URI, instance.eventId);
        int count = resolver().update(uri, toValues(model), null, null);
        // Zero rows means the id matched no event; the throw comes before any reminder is touched.
        if (count == 0) {
            throw new IllegalStateException("No event " + instance.eventId + " to update");
        }
        // All of the event's reminders are deleted and rewritten from the model, so reminders
        // removed in the editor disappear; the count of this delete is not checked.
        resolver().delete(Reminders.CONTENT_URI, Reminders.EVENT_ID + "=?",
                new String[]{String.valueOf(instance.eventId)});
        writeReminders(instance.eventId, model.reminders);
    }

    /** Deletes the model's event, every instance of it, and its reminders. */
    public static void deleteEvent(EventEditModel model) {
        long eventId = model.instance.eventId;
        int count = resolver().delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
        if (count == 0) {
            throw new IllegalStateException("No event " + eventId + " to delete");
        }
    }

    private static ContentResolver resolver() {
        return Clock.getContentResolver();
    }

    private static void writeReminders(long eventId, ArrayList<Reminder> reminders) {
        // A null or empty list writes nothing; for updateEvent, this leaves the event with no
        // reminders.
        if (reminders == null) {
            return;
        }
        for (Reminder reminder : reminders) {
            reminder.eventId = eventId;
            ContentValues values = new ContentValues();
            values.put(Reminders.EVENT_ID, eventId);
            values.put(Reminders.MINUTES, reminder.minutes);
            values.put(Reminders.METHOD, reminder.method == null ? Reminders.METHOD_DEFAULT
                    : Reminder.ReminderMethod.toCode(reminder.method));
            resolver().insert(Reminders.CONTENT_URI, values);
        }
    }

    /**
     * The event columns of the model. All-day events are kept from UTC midnight to a later UTC
     * midnight, as the provider wants them; a repeating event has a DURATION instead of a DTEND.
     */
    private static ContentValues toValues(EventEditModel model) throws DateException {
        Instance instance = model.instance;
        ContentValues values = new ContentValues();
        values.put(Events.TITLE, instance.title);
        values.put(Events.DESCRIPTION, instance.description);
        values.put(Events.EVENT_LOCATION, instance.eventLocation);
        values.put(Events.ALL_DAY, instance.allDay ? 1 : 0);
        values.put(Events.AVAILABILITY, instance.availability);
        // HAS_ALARM is 1 only when the model has at least one reminder.
        values.put(Events.HAS_ALARM, model.reminders != null && !model.reminders.isEmpty() ? 1 : 0);
        // A null organizer is left out rather than written as null, so an update keeps the stored
        // one.
        if (instance.organizer != null) {
            values.put(Events.ORGANIZER, instance.organizer);
        }

        long start = instance.dtStart;
        long end = instance.dtEnd;
        String timezone = instance.eventTimezone;
        // Example: a start and an end both at 09:00 UTC on the same day both round down to that
        // day's 00:00 UTC, and the equal bounds are widened to one day.
        if (instance.allDay) {
            timezone = "UTC";
            start = utcMidnight(start);
            end = utcMidnight(end);
            if (end <= start) {
                end = start + DateUtils.DAY_IN_MILLIS;
            }
        } else if (timezone == null) {
            timezone = TimeZone.getDefault().getID();
        }
        values.put(Events.DTSTART, start);
        values.put(Events.EVENT_TIMEZONE, timezone);

        if (instance.isRepeating) {
            String duration = instance.duration;
            long length;
            // Without a stored duration, the length comes from the start and end and is never
            // negative; otherwise the stored duration is parsed only to measure it.
            if (TextUtils.isEmpty(duration)) {
                length = Math.max(0L, end - start);
                duration = DurationParser.format(instance.allDay, length);
            } else {
                DurationParser parser = new DurationParser();
                DurationParser.parse(duration, parser);
                length = parser.toMillis();
            }
            // an all-day event lasts at least one day
            if (instance.allDay && length < DateUtils.DAY_IN_MILLIS) {
                // Only a stored duration can be shorter than a day here, because the all-day end
                // was already widened to at least one day after the start.
                duration = "P1D";
            }
            values.put(Events.RRULE, instance.rrule);
            values.put(Events.RDATE, instance.rdate);
            values.put(Events.EXRULE, instance.exrule);
            values.put(Events.EXDATE, instance.exdate);
            values.put(Events.DURATION, duration);
            // A repeating event keeps a DURATION and no DTEND, and the branch below does the
            // reverse, so an update that switches kinds leaves no stale column.
            values.putNull(Events.DTEND);
        } else {
            values.putNull(Events.RRULE);
            values.putNull(Events.RDATE);
            values.putNull(Events.EXRULE);
            values.putNull(Events.EXDATE);
            values.putNull(Events.DURATION);
            // An end before the start is clamped to the start, which gives a zero-length event.
            values.put(Events.DTEND, end < start ? start : end);
        }
        return values;
    }

    private static long utcMidnight(long millis) {
        // Rounds down to the start of the UTC day that holds millis, whatever the device zone is;
        // e.g. 23:30 UTC becomes 00:00 UTC of that same day.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
