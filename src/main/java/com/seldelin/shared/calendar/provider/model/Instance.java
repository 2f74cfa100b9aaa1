/*
 * Holds one occurrence of a calendar event as read from the Android Instances table, with the
 * parent event's fields alongside it. fromCursor builds an Instance from a row queried with
 * PROJECTION. It maps each column by its fixed index and derives editability, repetition and
 * display color, and it returns null if any step throws. clone, equals, hashCode and toString work
 * over the public fields. writeToParcel flattens those fields in a fixed order for Parcel transfer
 * through CREATOR. A null event timezone is logged at load and at parcel time, and only clone
 * fills it in.
 */
package com.seldelin.shared.calendar.provider.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Instances;
import android.text.TextUtils;

import app.util2.DisplayFormats;

import app.shared.AppLogger;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import parcel.ParcelCreator;

import calendardata.CalendarInfo;
import calendardata.Clock;
import calendardata.DisplayColors;
import calendardata.EventDetails;

public class Instance implements EventDetails, Cloneable, Parcelable {

    /**
     * fromCursor reads columns by literal index, so the order here is its contract; inserting or
     * reordering a column means renumbering every cursor.getX call there.
     */
    public static final String[] PROJECTION = new String[]{
            /*00*/ Instances._ID,
            /*01*/ Instances.CALENDAR_ID,
            /*02*/ Instances.ORGANIZER,
            /*03*/ Instances.GUESTS_CAN_MODIFY,
            /*04*/ Instances.DTSTART,
            /*05*/ Instances.DTEND,
            /*06*/ Instances.TITLE,
            /*07*/ Instances.DESCRIPTION,
            /*08*/ Instances.EVENT_LOCATION,
            /*09*/ Instances.EVENT_TIMEZONE,
            /*10*/ Instances.DURATION,
            /*11*/ Instances.RDATE,
            /*12*/ Instances.EXDATE,
            /*13*/ Instances.RRULE,
            /*14*/ Instances.EXRULE,
            /*15*/ Instances.HAS_ALARM,
            /*16*/ Instances.SELF_ATTENDEE_STATUS,
            /*17*/ Instances.ALL_DAY,
            /*18*/ Instances.EVENT_ID,
            /*19*/ Instances.BEGIN,
            /*20*/ Instances.END,
            /*21*/ Instances.START_DAY,
            /*22*/ Instances.START_MINUTE,
            /*23*/ Instances.END_DAY,
            /*24*/ Instances.END_MINUTE,
            /*25*/ Instances.DISPLAY_COLOR,
            /*26*/ Instances.AVAILABILITY
    };

    /**
     * Only the id column has a named index; the other columns are read through bare numbers that
     * match the comments in PROJECTION.
     */
    private static final int INDEX_ID = 0;

    public long instanceId;
    public long eventId;
    /**
     * Begin and end of this occurrence in UTC milliseconds, from Instances.BEGIN and END; dtStart
     * and dtEnd below hold the parent event's own start and end.
     */
    public long beginTime;
    public long endTime;
    /**
     * Julian day numbers and minutes past midnight for the occurrence's start and end, as the
     * Instances table defines START_DAY, START_MINUTE, END_DAY and END_MINUTE.
     */
    public int startDay;
    public int startMinute;
    public int endDay;
    public int endMinute;
    public long calendarId;
    public String organizer;
    public boolean guestsCanModify;
    /**
     * Not a column: fromCursor sets it from guestsCanModify and the matching calendar's access
     * level and owner account, and leaves it false when no calendar matches.
     */
    public boolean canModifyEvent;
    public long dtStart;
    public long dtEnd;
    public String title;
    public String description;
    public String eventLocation;
    public String eventTimezone;
    public String duration;
    public String rdate;
    public String exdate;
    public String rrule;
    public String exrule;
    /**
     * Derived in fromCursor: true when RRULE or RDATE is non-empty; EXRULE or EXDATE alone leave
     * it false.
     */
    public boolean isRepeating;
    public boolean hasAlarm;
    public boolean allDay;
    /**
     * Already converted for display: either the instance's DISPLAY_COLOR passed through
     * DisplayColors, or the color looked up for the calendar.
     */
    public int color;
    /** Instances.AVAILABILITY: busy 0, free 1, tentative 2. */
    public int availability;
    /** Whether the event keeps a DURATION (repeating events) rather than an end. */
    public boolean hasDuration;
    /** When this instance was saved by the app; 0 until then. */
    public long timestamp;

    /**
     * Expects a cursor positioned on a row of a query that used PROJECTION, plus the calendars to
     * match calendarId against. Any exception, such as a bad column index, is logged and turns
     * into a null result, so callers must check for null.
     */
    public static Instance fromCursor(Cursor cursor, CalendarInfo[] accounts) {
        try {
            Instance instance = new Instance();
            instance.instanceId = cursor.getLong(INDEX_ID);
            instance.eventId = cursor.getLong(18);
            instance.beginTime = cursor.getLong(19);
            instance.endTime = cursor.getLong(20);
            instance.startDay = cursor.getInt(21);
            instance.startMinute = cursor.getInt(22);
            instance.endDay = cursor.getInt(23);
            instance.endMinute = cursor.getInt(24);
            instance.calendarId = cursor.getLong(1);
            instance.organizer = cursor.getString(2);

            instance.guestsCanModify = (cursor.getInt(3) == 1);
            // Linear scan in which the first calendar with a matching id decides canModifyEvent.
            // For example, with guestsCanModify false, a contributor-level calendar whose
            // ownerAccount equals the organizer (ignoring case) gives true, while a calendar below
            // contributor access gives false.
            for(CalendarInfo calendar : accounts) {
                if(calendar.id == instance.calendarId) {
                    // A null organizer or owner account compares as not equal, so such an event
                    // is never owner-editable.
                    boolean isOwner = calendar.ownerAccount != null && calendar.ownerAccount.equalsIgnoreCase(instance.organizer);
                    instance.canModifyEvent = instance.guestsCanModify || (calendar.accessLevel >= Calendars.CAL_ACCESS_CONTRIBUTOR && isOwner);
                    break;
                }
            }

            instance.dtStart = cursor.getLong(4);
            instance.dtEnd = cursor.getLong(5);
            instance.title = cursor.getString(6);
            instance.description = cursor.getString(7);
            instance.eventLocation = cursor.getString(8);
            instance.eventTimezone = cursor.getString(9);
            // A missing timezone is logged but not treated as fatal; the field stays null and
            // loading continues.
            if(instance.eventTimezone == null) {
                Exception e = new Exception("eventTimezone is null!!");
                AppLogger.getInstance().logException(e, "Instance.fromCursor", e.getMessage(), false);
            }

            instance.duration = cursor.getString(10);
            // TextUtils.isEmpty treats both null and a zero-length string as absent, so either one
            // leaves hasDuration false.
            instance.hasDuration = !TextUtils.isEmpty(instance.duration);
            instance.rdate = cursor.getString(11);
            instance.exdate = cursor.getString(12);
            instance.rrule = cursor.getString(13);
            instance.exrule = cursor.getString(14);

            if(!TextUtils.isEmpty(instance.rrule) || !TextUtils.isEmpty(instance.rdate)) {
                instance.isRepeating = true;
            } else {
                instance.isRepeating = false;
            }

            instance.hasAlarm = (cursor.getInt(15) == 1);

            instance.allDay = (cursor.getInt(17) == 1);
            instance.availability = cursor.getInt(26);

            // Prefer the per-instance DISPLAY_COLOR; when that column is NULL, fall back to the
            // color looked up by calendar id through Clock.
            if(!cursor.isNull(25)) {
                instance.color = DisplayColors.toDisplayColor(cursor.getInt(25));
            } else {
                instance.color = Clock.getInstance().getCalendarColor(instance.calendarId);
            }

            return instance;
        }catch (Exception e){
            AppLogger.getInstance().logException(e, "Instance.fromCursor", e.getMessage(), false);
            return null;
        }
    }

    /**
     * Parcelable readers use this to rebuild an Instance from what writeToParcel produces.
     */
    public static final Creator<Instance> CREATOR;

    static {
        Calendar.getInstance();
        CREATOR = new ParcelCreator(21);
    }

    /**
     * Yields the raw millisecond value followed by a formatted date string in parentheses, for
     * debug output such as toString.
     */
    public static String formatTime(long time) {
        return time + " ( " + DisplayFormats.formatDateRange(time, false, false, true) + " ) ";
    }

    @Override
    public Object clone() {
        try {
            super.clone();
        }catch (CloneNotSupportedException cloneNotSupportedException){
        }

        // Builds a fresh Instance field by field and does not use the result of super.clone;
        // string fields are shared, which is harmless because String is immutable.
        Instance event = new Instance();
        event.instanceId = this.instanceId;
        event.eventId = this.eventId;
        event.beginTime = this.beginTime;
        event.endTime = this.endTime;
        event.startDay = this.startDay;
        event.startMinute = this.startMinute;
        event.endDay = this.endDay;
        event.endMinute = this.endMinute;
        event.calendarId = this.calendarId;
        event.organizer = this.organizer;
        event.guestsCanModify = this.guestsCanModify;
        event.canModifyEvent = this.canModifyEvent;
        event.dtStart = this.dtStart;
        event.dtEnd = this.dtEnd;
        event.title = this.title;
        event.description = this.description;
        event.eventLocation = this.eventLocation;
        event.eventTimezone = this.eventTimezone;
        // Unlike fromCursor, clone repairs a null timezone: all-day events get the UTC zone ID and
        // others get the device's default zone ID, so a clone can differ from its source in this
        // field.
        if(event.eventTimezone == null) {
            Exception e = new Exception("eventTimezone is null!!");
            AppLogger.getInstance().logException(e, "Instance.clone", e.getMessage(), false);
            if(this.allDay) {
                event.eventTimezone = TimeZone.getTimeZone("UTC").getID();
            } else {
                event.eventTimezone = TimeZone.getDefault().getID();
            }
        }

        event.duration = this.duration;
        event.rdate = this.rdate;
        event.exdate = this.exdate;
        event.rrule = this.rrule;
        event.exrule = this.exrule;
        event.isRepeating = this.isRepeating;
        event.hasAlarm = this.hasAlarm;
        event.allDay = this.allDay;
        event.color = this.color;
        event.availability = this.availability;
        event.hasDuration = this.hasDuration;
        event.timestamp = this.timestamp;

        return event;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Instance instance = (Instance) o;
        // Compares every field except availability, hasDuration and timestamp, so two instances
        // that differ only in those are equal; hashCode uses the same set of fields to stay
        // consistent.
        return instanceId == instance.instanceId
                && eventId == instance.eventId
                && beginTime == instance.beginTime
                && endTime == instance.endTime
                && startDay == instance.startDay
                && startMinute == instance.startMinute
                && endDay == instance.endDay
                && endMinute == instance.endMinute
                && calendarId == instance.calendarId
                && guestsCanModify == instance.guestsCanModify
                && canModifyEvent == instance.canModifyEvent
                && dtStart == instance.dtStart
                && dtEnd == instance.dtEnd
                && isRepeating == instance.isRepeating
                && hasAlarm == instance.hasAlarm
                && allDay == instance.allDay
                && color == instance.color
                && Objects.equals(organizer, instance.organizer)
                && Objects.equals(title, instance.title)
                && Objects.equals(description, instance.description)
                && Objects.equals(eventLocation, instance.eventLocation)
                && Objects.equals(eventTimezone, instance.eventTimezone)
                && Objects.equals(duration, instance.duration)
                && Objects.equals(rdate, instance.rdate)
                && Objects.equals(exdate, instance.exdate)
                && Objects.equals(rrule, instance.rrule)
                && Objects.equals(exrule, instance.exrule);
    }

    @Override
    public int hashCode() {
        return Objects.hash(instanceId, eventId, beginTime, endTime, startDay, startMinute, endDay, endMinute, calendarId,
                organizer, guestsCanModify, canModifyEvent, dtStart, dtEnd, title, description, eventLocation, eventTimezone, duration, rdate, exdate, rrule, exrule,
                isRepeating, hasAlarm, allDay, color
        );
    }

    @Override
    public String toString() {
        return "Instance{" +
                "\n\tid=" + instanceId +
                ",\n\teventId=" + eventId +
                ",\n\tbegin=" + formatTime(beginTime) +
                ",\n\tend=" + formatTime(endTime) +
                ",\n\tstartDay=" + startDay +
                ",\n\tstartMinute=" + startMinute +
                ",\n\tendDay=" + endDay +
                ",\n\tendMinute=" + endMinute +
                ",\n\tcalendarId=" + calendarId +
                ",\n\torganizer='" + organizer + '\'' +
                ",\n\tguestsCanModify=" + guestsCanModify +
                ",\n\tcanModifyEvent=" + canModifyEvent +
                ",\n\tdtstart=" + formatTime(dtStart) +
                ",\n\tdtend=" + formatTime(dtEnd) +
                ",\n\ttitle='" + title + '\'' +
                ",\n\tdescription='" + description + '\'' +
                ",\n\teventLocation='" + eventLocation + '\'' +
                ",\n\teventTimezone='" + eventTimezone + '\'' +
                ",\n\tduration='" + duration + '\'' +
                ",\n\trdate='" + rdate + '\'' +
                ",\n\texdate='" + exdate + '\'' +
                ",\n\trrule='" + rrule + '\'' +
                ",\n\texrule='" + exrule + '\'' +
                ",\n\tisRepeating=" + isRepeating +
                ",\n\thasAlarm=" + hasAlarm +
                ",\n\tallDay=" + allDay +
                ",\n\tcolor=" + color +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: longs, ints and strings, with each boolean as one
        // byte (1 true, 0 false), ending with availability, hasDuration and timestamp. Whatever
        // reads through CREATOR must consume the same sequence, so a field added here must be read
        // back at the same position.
        dest.writeLong(instanceId);
        dest.writeLong(eventId);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeInt(startDay);
        dest.writeInt(startMinute);
        dest.writeInt(endDay);
        dest.writeInt(endMinute);
        dest.writeLong(calendarId);
        dest.writeString(organizer);
        dest.writeByte((byte) (guestsCanModify ? 1 : 0));
        dest.writeByte((byte) (canModifyEvent ? 1 : 0));
        dest.writeLong(dtStart);
        dest.writeLong(dtEnd);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(eventLocation);
        dest.writeString(eventTimezone);
        // EmptyInstance objects are exempt from the null-timezone log; the null is still written
        // in either case.
        if(!(this instanceof EmptyInstance) && eventTimezone == null) {
            Exception e = new Exception("eventTimezone is null!!");
            AppLogger.getInstance().logError("Instance.writeToParcel", e);
        }
        dest.writeString(duration);
        dest.writeString(rdate);
        dest.writeString(exdate);
        dest.writeString(rrule);
        dest.writeString(exrule);
        dest.writeByte((byte) (isRepeating ? 1 : 0));
        dest.writeByte((byte) (hasAlarm ? 1 : 0));
        dest.writeByte((byte) (allDay ? 1 : 0));
        dest.writeInt(color);
        dest.writeInt(availability);
        dest.writeByte((byte) (hasDuration ? 1 : 0));
        dest.writeLong(timestamp);
    }

    /**
     * Plain getters over the public fields of the same name.
     */
    public String getDescription() { return description; }

    public String getEventLocation() { return eventLocation; }

}
