/*
 * Exposes a shared UTC TimeZone; loading the class also creates two discarded Calendars.
 */
package app.util2;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class TimeZones {
	public static final TimeZone utc = TimeZone.getTimeZone("UTC");

	static {
		Calendar.getInstance();
		Calendar.getInstance();
	}
}
