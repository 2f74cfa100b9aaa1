/*
 * Runs under Robolectric with a fresh Providers rule per test, built with Berlin as its zone.
 * Events are written through EventStore.insertEvent and read back through InstanceQueries: timed
 * rows by a millisecond range, all-day rows by Julian day. The raw provider is read for the stored
 * DURATION and DTEND columns. The remaining tests exercise Reminder serialization, DurationParser
 * and RecurrenceRule directly, without the provider.
 */
package com.seldelin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.text.format.DateUtils;
import android.text.format.Time;

import calendardata.InstanceQueries;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.calendar.provider.model.DateException;
import com.seldelin.shared.calendar.provider.model.Event;
import com.seldelin.shared.calendar.provider.model.Instance;
import com.seldelin.shared.calendar.provider.model.Reminder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.storage.EventStore;
import calendardata.Clock;
import com.google.ical.values.Frequency;
import duration.DurationParser;
import recurrence.RecurrenceRule;

/** Events stored by EventStore come back from the app's instance queries. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDataTest {

	private static final long DAY = DateUtils.DAY_IN_MILLIS;
	private static final long HOUR = DateUtils.HOUR_IN_MILLIS;
	/**
	 * A rule field gives each test method its own Providers instance. jan() and the 3600-second
	 * offset used for Julian days both assume Berlin's winter offset of UTC+1.
	 */
	@Rule
	public final Providers providers = new Providers("Europe/Berlin");

	/** Local time in January 2026 (no summer time in Berlin). */
	private static long jan(int day, int hour) {
		// clear() zeroes seconds and milliseconds, so the results are whole hours, and leniency
		// lets jan(32, 0) mean 1 February.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, Calendar.JANUARY, day, hour, 0);
		return c.getTimeInMillis();
	}

	private static EventEditModel event(String title, long start, long end) {
		// The model arrives with a default reminder, which is the 10 in the later expected "[10,
		// 60]".
		EventEditModel model = EventEditModel.newEventEditModelWithDefaultReminder(Calendar.getInstance());
		model.instance.title = title;
		model.instance.dtStart = model.instance.beginTime = start;
		model.instance.dtEnd = model.instance.endTime = end;
		return model;
	}

	private static ArrayList<Integer> minutes(long eventId) {
		ArrayList<Integer> result = new ArrayList<>();
		for (Reminder r : Event.fetchReminders(eventId))
			result.add(r.minutes);
		return result;
	}

	/** A reminder goes through serialization with its method, and once cleared without one. */
	@Test
	public void reminderSerializesWithOrWithoutItsMethod() throws Exception {
		Reminder reminder = new Reminder();
		reminder.minutes = 15;
		reminder.method = Reminder.ReminderMethod.ALARM;
		assertEquals(reminder, roundTrip(reminder));
		reminder.clear();
		Reminder read = roundTrip(reminder);
		assertNull(read.method);
		assertEquals(15, read.minutes);
	}

	private static Reminder roundTrip(Reminder reminder) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// try-with-resources closes and flushes the stream before its bytes are read back.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(reminder);
		}
		return (Reminder) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void storedEventIsFoundByDayWeekAndMonthWithItsReminders() throws Exception {
		EventEditModel model = event("Dentist", jan(14, 10), jan(14, 11));
		Reminder hour = new Reminder();
		hour.method = Reminder.ReminderMethod.ALERT;
		hour.minutes = 60;
		model.reminders.add(hour);
		// insertEvent returns the new id and also writes it into the model.
		long id = EventStore.insertEvent(model);
		assertEquals(id, model.instance.eventId);

		// Range ends are inclusive, hence one millisecond before the next midnight.
		ArrayList<Instance> day = InstanceQueries.timedInstances(jan(14, 0), jan(15, 0) - 1);
		assertEquals(1, day.size());
		assertEquals("Dentist", day.get(0).title);
		assertEquals(jan(14, 10), day.get(0).beginTime);
		assertEquals(jan(14, 11), day.get(0).endTime);
		// Monday 12 to Sunday 18 January 2026 covers the 14th, and so does the whole month ending
		// at jan(32, 0), which is 1 February.
		assertEquals(1, InstanceQueries.timedInstances(jan(12, 0), jan(19, 0) - 1).size());
		assertEquals(1, InstanceQueries.timedInstances(jan(1, 0), jan(32, 0) - 1).size());
		assertTrue(InstanceQueries.timedInstances(jan(15, 0), jan(16, 0) - 1).isEmpty());
		// Time.getJulianDay takes the offset in seconds; 3600 is Berlin's winter UTC+1.
		int jd = Time.getJulianDay(jan(14, 12), 3600);
		assertTrue("a timed event is no all-day one", InstanceQueries.allDayInstances(jd, jd).isEmpty());
		assertEquals("Dentist", InstanceQueries.findInstance(jan(14, 10), jan(14, 11), id).title);
		assertEquals("[10, 60]", minutes(id).toString());
	}

	@Test
	public void allDayEventIsFoundByItsDayOnly() throws Exception {
		Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		noon.clear();
		noon.set(2026, Calendar.JANUARY, 14, 12, 0);
		// Built at UTC noon, so the date is the same in UTC and in Berlin.
		EventEditModel model = event("Holiday", noon.getTimeInMillis(), noon.getTimeInMillis());
		model.instance.allDay = true;
		long id = EventStore.insertEvent(model);

		// Offset 0, because the stored all-day day is counted in UTC.
		int jd = Time.getJulianDay(noon.getTimeInMillis(), 0);
		ArrayList<Instance> found = InstanceQueries.allDayInstances(jd, jd);
		assertEquals(1, found.size());
		assertEquals(id, found.get(0).eventId);
		assertEquals(jd, found.get(0).startDay);
		assertEquals(jd, found.get(0).endDay);
		// The stored begin is UTC midnight, twelve hours before the noon given.
		assertEquals("stored from UTC midnight", noon.getTimeInMillis() - 12 * HOUR, found.get(0).beginTime);
		assertTrue(InstanceQueries.allDayInstances(jd - 1, jd - 1).isEmpty());
		assertTrue(InstanceQueries.allDayInstances(jd + 1, jd + 1).isEmpty());
		// Berlin's 14 January runs from 23:00 UTC on the 13th, so the all-day row at UTC midnight
		// lies inside this range by time and must be left out because it is all-day.
		assertTrue("not among the timed events", InstanceQueries.timedInstances(jan(14, 0), jan(15, 0) - 1).isEmpty());
	}

	@Test
	public void repeatingEventsAreStoredWithAnRfc5545Duration() throws Exception {
		// No duration is set, so one is derived from start and end: 90 × 60 = 5400 seconds, stored
		// as P5400S.
		EventEditModel derived = event("Derived", jan(21, 8), jan(21, 8) + 90 * 60 * 1000);
		derived.instance.isRepeating = true;
		derived.instance.rrule = "FREQ=DAILY";
		EventStore.insertEvent(derived);
		EventEditModel allDay = event("Short all-day", jan(22, 12), jan(22, 12));
		allDay.instance.allDay = true;
		allDay.instance.isRepeating = true;
		allDay.instance.rrule = "FREQ=YEARLY";
		// An all-day duration is rounded up to whole days, so PT1H is stored as P1D.
		allDay.instance.duration = "PT1H";
		EventStore.insertEvent(allDay);
		EventEditModel broken = event("Broken", jan(23, 8), jan(23, 9));
		broken.instance.isRepeating = true;
		broken.instance.rrule = "FREQ=DAILY";
		// Without the leading P the duration throws DateException and nothing is written, so the
		// query finds only two rows.
		broken.instance.duration = "1H";
		try {
			EventStore.insertEvent(broken);
			fail("malformed duration stored");
		} catch (DateException expected) {
		}

		// Ordered by _ID, so rows come in insertion order; DTEND reads null because these
		// repeating events carry a DURATION instead.
		Cursor c = Clock.getContentResolver().query(Events.CONTENT_URI,
				new String[]{Events.TITLE, Events.DURATION, Events.DTEND}, null, null, Events._ID + " ASC");
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext())
			rows.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append(';');
		c.close();
		assertEquals("Derived P5400S null;Short all-day P1D null;", rows.toString());
	}

	@Test
	public void durationsParseAndFormat() throws Exception {
		DurationParser p = new DurationParser();
		// One parser object is reused, and each parse replaces the previous value, as the
		// differing results show.
		DurationParser.parse("P2W", p);
		assertEquals(14 * DAY, p.toMillis());
		DurationParser.parse("-PT1H30M", p);
		assertEquals(-90 * 60 * 1000L, p.toMillis());
		// Lower-case designators are accepted.
		DurationParser.parse("p1dt2h3m4s", p);
		assertEquals(DAY + 2 * HOUR + 3 * 60_000 + 4000, p.toMillis());
		DurationParser.parse("P3600S", p);
		assertEquals(HOUR, p.toMillis());
		// With true, the value is rounded up to whole days: 1 ms gives P1D and a day plus an hour
		// gives P2D. With false it is written in seconds, so 5400000 ms gives P5400S.
		assertEquals("P1D", DurationParser.format(true, 1));
		assertEquals("P2D", DurationParser.format(true, DAY + HOUR));
		assertEquals("P5400S", DurationParser.format(false, 90 * 60 * 1000));
		// The inputs are null, blank, no P, a lone P, a lone sign, a number without a unit, an
		// unknown unit, a number before T without a unit, and a unit without a number.
		for (String bad : new String[]{null, " ", "1H", "P", "+", "P1", "P1X", "P1T2H", "PTH"}) {
			try {
				DurationParser.parse(bad, p);
				fail("parsed " + bad);
			} catch (DateException expected) {
			}
		}
	}

	@Test
	public void recurrenceRulesParseIntoTheirParts() throws Exception {
		// Parts missing from the text stay unset: byDay is an empty list rather than null, and
		// until is null.
		RecurrenceRule rule = new RecurrenceRule("RRULE:FREQ=MONTHLY;INTERVAL=2;COUNT=5;BYMONTHDAY=1,15;WKST=SU");
		assertEquals(Frequency.MONTHLY, rule.freq);
		assertEquals(2, rule.interval);
		assertEquals(5, rule.count);
		StringBuilder days = new StringBuilder();
		RecurrenceRule.appendIntList(rule.byMonthDay, days);
		assertEquals("1,15", days.toString());
		assertTrue(rule.byDay.isEmpty());
		assertNull(rule.until);
		rule = new RecurrenceRule("RRULE:FREQ=WEEKLY;UNTIL=20260301T000000Z;BYDAY=MO,WE");
		assertEquals(Frequency.WEEKLY, rule.freq);
		// Weekday entries without an ordinal print as bare day codes.
		assertEquals("[MO, WE]", rule.byDay.toString());
		assertEquals(2026, rule.until.year());
		try {
			// An unknown FREQ value makes the constructor throw ParseException.
			new RecurrenceRule("RRULE:FREQ=SOMETIMES");
			fail("parsed a bad rule");
		} catch (ParseException expected) {
		}
	}
}
