/*
 * Plain mutable holder whose fields carry no checks, so the dialog code is what keeps start, end
 * and duration in step.
 */
package calendar.dialog;

import android.text.format.DateUtils;

import java.util.Date;

/**
 * The range edited in the dates dialog: start, end, their duration (kept when the start moves)
 * and whether the event lasts all day.
 */
public final class DateRangeState {
	public Date start;
	public Date end;
	/** In milliseconds; one hour until the event's own is known. */
	public long duration = DateUtils.HOUR_IN_MILLIS;
	public boolean allDay;
}
