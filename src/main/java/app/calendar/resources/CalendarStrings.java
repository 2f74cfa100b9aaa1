package app.calendar.resources;

/**
 * The calendar's string ids under the name the task code uses; the ids are StringRes's.
 */
public abstract class CalendarStrings extends StringRes {
}
