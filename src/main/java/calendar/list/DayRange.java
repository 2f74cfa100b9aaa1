package calendar.list;

import android.text.format.DateUtils;
import android.text.format.Time;

import com.seldelin.shared.calendar.provider.model.Instance;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * One agenda day: its Julian day, millisecond bounds, timezone offset and instances.
 */
public final class DayRange {
	public int julianDay;
	public long startMillis;
	public long endMillis;
	public Date date;
	public ArrayList<Instance> items;

	/**
	 * All-day events match when the Julian day lies in [startDay, endDay] inclusive. Timed events
	 * are compared against the local day's millisecond bounds.
	 */
	public boolean overlaps(Instance instance) {
		long start = startMillis;
		long end = endMillis;


		if (instance.allDay) {
			if (instance.startDay > julianDay
				|| instance.endDay < julianDay)
				return false;
			return true;
		}

		if (end < instance.beginTime)
			// The current day is before the event start, so it can't overlap
			return false;
		if (start <= instance.beginTime)
			// The event starts within the current day => overlap
			return true;

		// The current day starts after the event start => we check the end time
		if (instance.endTime > 0)
			return start < instance.endTime;

		if (instance.endDay == 0)
			// No required end info => don't overlap
			return false;

		// When there is no end timestamp, the end is derived from endDay and endMinute, the same
		// way the adapters do it.
		Time endTime = new Time();
		endTime.setJulianDay(instance.endDay);

		return start < endTime.toMillis(false) + DateUtils.MINUTE_IN_MILLIS * instance.endMinute;
	}

	/** The Julian day of the local calendar date of that instant. */
	public static int localJulianDay(long millis) {
		return Time.getJulianDay(millis, TimeZone.getDefault().getOffset(millis) / DateUtils.SECOND_IN_MILLIS);
	}

	/**
	 * The Date is cloned, so later changes to the caller's object do not alter this range. The
	 * bounds are the local calendar date of that instant, from its local midnight to 23:59:59.999,
	 * whatever the offset of the clocks at either end.
	 */
	public void setDate(Date source) {
		date = (Date) source.clone();
		julianDay = localJulianDay(date.getTime());
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		startMillis = c.getTimeInMillis();
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		endMillis = c.getTimeInMillis();
	}
}
