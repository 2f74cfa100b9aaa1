/*
 * Drives the consult screen end to end under Robolectric. Each test stores events through
 * EventStore into the providers set up by the Providers rule, which is built with
 * America/New_York; one test switches the default zone to Europe/Paris. A test then opens
 * CalendarActivity, taps into the consult fragment and pins its date. It clicks the period buttons
 * and reads back the date text, the list adapter and the month grid's day marks. The helpers share
 * the activity and fragment fields, so open must run before any helper that reads the fragment.
 * Every UI step idles the main looper so posted loads settle before an assertion.
 */
package com.seldelin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM.PeriodType;
import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.calendar.provider.model.Instance;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.calendar.CalendarGridAdapter;
import app.calendar.resources.IdRes;
import app.calendar.select.CalendarEditEventViewModel;
import app.shared.TaskRunner;
import app.storage.EventStore;
import calendar.list.ListItem;
import calendardata.Clock;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

	@Rule
	public final Providers providers = new Providers("America/New_York");
	/**
	 * Saved by setUp so tearDown can restore it; Locale.setDefault is JVM-wide, so the US locale
	 * would otherwise leak into later tests in the same run.
	 */
	private Locale locale;
	/**
	 * Set by open and read by every helper; tappedEventOpensTheEditor re-reads fragment after
	 * navigating back so the helpers act on the fragment now shown.
	 */
	private CalendarActivity activity;
	private CalendarDisplayPeriodEventsFragment fragment;

	@Before
	public void setUp() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/** The day view lists the day's events with times and marks; next/previous move a day; the date text jumps to today. */
	@Test
	public void dayViewListsTheDayAndMovesByDays() throws Exception {
		// Meeting runs 10:00 to 11:00 on 11 March. Yoga repeats weekly from 4 March with COUNT=3,
		// giving 4, 11 and 18 March, so one occurrence falls on the day opened. Standup is on the
		// 12th only.
		insert("Meeting", at(2026, Calendar.MARCH, 11, 10, 0), 60, null);
		insert("Yoga", at(2026, Calendar.MARCH, 4, 8, 30), 60, "FREQ=WEEKLY;COUNT=3");
		insert("Standup", at(2026, Calendar.MARCH, 12, 9, 0), 30, null);
		open(at(2026, Calendar.MARCH, 11, 12, 0));

		assertEquals("Wednesday, March 11, 2026", dateText());
		// Rows are ordered by start time, so Yoga at 8:30 comes before Meeting at 10:00.
		assertEquals(List.of("Yoga", "Meeting"), titles());
		View yoga = row(0);
		// The time cell holds the begin and end on two lines; text() folds the narrow no-break
		// space some formats put before AM/PM into a plain space, so this literal matches.
		assertEquals("8:30 AM\n9:30 AM", text(yoga, IdRes.calendar_display_period_events_fragment_list_item_time));
		assertEquals(View.VISIBLE, yoga.findViewById(IdRes.calendar_display_period_events_fragment_list_item_repeat_icon).getVisibility());
		// Visible because insert builds its model with the default reminder.
		assertEquals(View.VISIBLE, yoga.findViewById(IdRes.calendar_display_period_events_fragment_list_item_alarm_icon).getVisibility());
		// Meeting has no rule; checking "not VISIBLE" accepts either GONE or INVISIBLE.
		assertFalse(row(1).findViewById(IdRes.calendar_display_period_events_fragment_list_item_repeat_icon).getVisibility() == View.VISIBLE);

		click(IdRes.calendar_display_period_events_fragment_next_period);
		assertEquals("Thursday, March 12, 2026", dateText());
		assertEquals(List.of("Standup"), titles());
		click(IdRes.calendar_display_period_events_fragment_previous_period);
		// Two steps back from Thursday the 12th: the 11th, then the 10th.
		click(IdRes.calendar_display_period_events_fragment_previous_period);
		assertEquals("Tuesday, March 10, 2026", dateText());
		// an empty day shows one disabled "No events" row
		assertEquals(1, adapter().getCount());
		assertEquals("No events", text(row(0), IdRes.calendar_display_period_events_fragment_list_item_title));
		assertFalse(adapter().isEnabled(0));

		// The view is switched to the week first so that confirming the "today" question has
		// something to change: afterwards the period must be DAY again.
		click(IdRes.calendar_display_period_events_fragment_display_by_week_button);
		click(IdRes.calendar_display_period_events_fragment_current_date_text_view);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(PeriodType.DAY, fragment.viewModel.periodType.getValue());
		// Compared with today's full date in the same default locale and zone, so the check holds
		// on whatever day the test runs.
		assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), dateText());
		// today already shown in the day view: no question, and the date text is disabled
		click(IdRes.calendar_display_period_events_fragment_current_date_text_view);
		// The same dialog object means no new dialog was created by the second click.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertFalse(activity.findViewById(IdRes.calendar_display_period_events_fragment_current_date_text_view).isEnabled());
	}

	/** The week view shows a header per day with events (all-day ones too), an event over two days under both; a header opens its day. */
	@Test
	public void weekViewShowsAHeaderPerDay() throws Exception {
		insert("Meeting", at(2026, Calendar.MARCH, 9, 10, 0), 60, null);
		// Starts Thursday the 12th at 18:00 and lasts 20 hours, ending Friday 14:00, so it must be
		// listed under both days.
		insert("Trip", at(2026, Calendar.MARCH, 12, 18, 0), 20 * 60, null);
		// The 16th is a Monday in the following week, so it only appears after next_period.
		insert("Next week", at(2026, Calendar.MARCH, 16, 10, 0), 60, null);
		insertAllDay("Holiday", 2026, Calendar.MARCH, 10);
		// an evening, already the next day in UTC
		open(at(2026, Calendar.MARCH, 11, 21, 0));
		click(IdRes.calendar_display_period_events_fragment_display_by_week_button);

		// In the US locale weeks start on Sunday; the 11th falls in the week of Sunday the 8th.
		assertEquals("Week of Sunday, March 8, 2026", dateText());
		// Only days with events get a header, formatted as weekday and day number; Wednesday 11
		// and the other empty days are absent.
		assertEquals(List.of("Monday 9", "Meeting", "Tuesday 10", "Holiday", "Thursday 12", "Trip", "Friday 13", "Trip"), weekRows());
		click(IdRes.calendar_display_period_events_fragment_next_period);
		assertEquals("Week of Sunday, March 15, 2026", dateText());
		assertEquals(List.of("Monday 16", "Next week"), weekRows());

		ListView list = fragment.getEventsList();
		// Position 0 is the "Monday 16" header; clicking a header switches to the DAY period on
		// that date.
		list.performItemClick(adapter().getView(0, null, list), 0, 0);
		idle();
		assertEquals(PeriodType.DAY, fragment.viewModel.periodType.getValue());
		assertEquals("Monday, March 16, 2026", dateText());
		assertEquals(List.of("Next week"), titles());
	}

	/** The month grid marks the days with events, moves by months across their ends, and a tapped day opens in the day view. */
	@Test
	public void monthGridMarksDaysAndOpensATappedDay() throws Exception {
		insert("Meeting", at(2026, Calendar.JANUARY, 31, 10, 0), 60, null);
		insert("Dentist", at(2026, Calendar.FEBRUARY, 3, 10, 0), 60, null);
		// Weekly with COUNT=3 from 10 February gives the 10th, 17th and 24th.
		insert("Yoga", at(2026, Calendar.FEBRUARY, 10, 8, 0), 60, "FREQ=WEEKLY;COUNT=3");
		open(at(2026, Calendar.JANUARY, 31, 12, 0));
		click(IdRes.calendar_display_period_events_fragment_display_by_month_button);

		assertEquals(View.VISIBLE, fragment.getCalendarGridView().getVisibility());
		assertEquals(View.GONE, fragment.getEventsList().getVisibility());
		assertEquals("January 2026", dateText());
		// markedDays reads hasInstanceByDay by day of month, so [31] means only the 31st of
		// January is marked.
		assertEquals(List.of(31), markedDays());
		click(IdRes.calendar_display_period_events_fragment_next_period);
		assertEquals("February 2026", dateText());
		// February shows Dentist on the 3rd plus the three Yoga occurrences; January's Meeting on
		// the 31st no longer counts.
		assertEquals(List.of(3, 10, 17, 24), markedDays());

		CalendarGridAdapter grid = fragment.getCalendarGridView().adapter;
		int position = 7;
		while (grid.cells[position].month != Calendar.FEBRUARY || grid.cells[position].dayOfMonth != 17) position++;
		fragment.getCalendarGridView().gridView.performItemClick(grid.getView(position, null, fragment.getCalendarGridView().gridView), position, position);
		idle();
		assertEquals(PeriodType.DAY, fragment.viewModel.periodType.getValue());
		assertEquals(View.VISIBLE, fragment.getEventsList().getVisibility());
		assertEquals("Tuesday, February 17, 2026", dateText());
		assertEquals(List.of("Yoga"), titles());

		click(IdRes.calendar_display_period_events_fragment_display_by_month_button);
		click(IdRes.calendar_display_period_events_fragment_previous_period);
		click(IdRes.calendar_display_period_events_fragment_previous_period);
		// From February: back to January, then across the year end to December 2025, which has no
		// events.
		assertEquals("December 2025", dateText());
		assertEquals(List.of(), markedDays());

		// quick taps: the shared threads may run the updates in any order, here the newest first
		List<Runnable> updates = new ArrayList<>();
		// TaskRunner.executor is static; replacing it with a list-collector queues each month load
		// instead of running it, and it stays replaced for the rest of this test.
		TaskRunner.executor = updates::add;
		for (int month : new int[]{Calendar.MARCH, Calendar.JANUARY, Calendar.FEBRUARY})
			fragment.getCalendarGridView().showMonth(new Date(at(2026, month, 15, 12, 0)));
		// Requests went out for March, January, February; running the queue backwards finishes
		// February first and March last. The grid must still show February, the newest request, so
		// results of older requests that finish later are dropped.
		for (int i = updates.size() - 1; i >= 0; i--) updates.get(i).run();
		idle();
		assertEquals(Calendar.FEBRUARY, grid.displayedMonth.get(Calendar.MONTH));
		assertEquals(List.of(3, 10, 17, 24), markedDays());
	}

	/** On the days the clocks change (Europe/Paris), each day runs from its local midnight to the next: day, week and month views. */
	@Test
	public void clockChangeDaysRunFromLocalMidnight() throws Exception {
		// at() now builds Paris local times. 28 March and 31 October 2027 are the Sundays on which
		// Paris clocks change, making those days 23 and 25 hours long.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
		// Ends at 23:45 on the 27th, so the short 28th, opened below, must show the "No events"
		// row.
		insert("Late movie", at(2027, Calendar.MARCH, 27, 23, 15), 30, null);
		insert("Early bird", at(2027, Calendar.OCTOBER, 1, 0, 15), 30, null);
		// 00:10 on the long 31 October lies inside that day, in the day, week and month views
		// alike.
		insert("Night owl", at(2027, Calendar.OCTOBER, 31, 0, 10), 40, null);
		open(at(2027, Calendar.MARCH, 28, 12, 0));
		assertEquals("No events", text(row(0), IdRes.calendar_display_period_events_fragment_list_item_title));

		fragment.viewModel.setDate(new Date(at(2027, Calendar.OCTOBER, 31, 12, 0)));
		idle();
		assertEquals(List.of("Night owl"), titles());
		click(IdRes.calendar_display_period_events_fragment_display_by_week_button);
		assertEquals(List.of("Sunday 31", "Night owl"), weekRows());
		click(IdRes.calendar_display_period_events_fragment_display_by_month_button);
		// Early bird on 1 October and Night owl on the 31st are the two marks.
		assertEquals(List.of(1, 31), markedDays());
	}

	/** Tapping an event opens the editor on it, a plain one and a repeating one. */
	@Test
	public void tappedEventOpensTheEditor() throws Exception {
		insert("Meeting", at(2026, Calendar.MARCH, 11, 10, 0), 60, null);
		insert("Yoga", at(2026, Calendar.MARCH, 4, 8, 30), 60, "FREQ=WEEKLY;COUNT=3");
		open(at(2026, Calendar.MARCH, 11, 12, 0));

		// Index 1 is Meeting, since Yoga sorts first.
		Instance tapped = tap(1);
		assertEquals("Meeting", tapped.title);
		assertEquals(at(2026, Calendar.MARCH, 11, 10, 0), tapped.beginTime);

		// navigateBack returns from the editor to the consult screen.
		activity.navigateBack();
		idle();
		fragment = (CalendarDisplayPeriodEventsFragment) activity.getCurrentFragment();
		tapped = tap(0);
		assertEquals("Yoga", tapped.title);
		assertTrue(tapped.isRepeating);
		// The tapped occurrence carries its own begin time on 11 March, not the series start of 4
		// March.
		assertEquals(at(2026, Calendar.MARCH, 11, 8, 30), tapped.beginTime);
	}

	/** A provider change while the day view shows reloads the list; an all-day event reads "All day" and sorts first. */
	@Test
	public void providerChangeReloadsTheDayList() throws Exception {
		insert("Meeting", at(2026, Calendar.MARCH, 11, 10, 0), 60, null);
		open(at(2026, Calendar.MARCH, 11, 12, 0));
		assertEquals(List.of("Meeting"), titles());

		// Inserted while the day view is showing; idle lets the provider-change reload run.
		insertAllDay("Holiday", 2026, Calendar.MARCH, 11);
		idle();
		// The all-day event sorts before the timed one.
		assertEquals(List.of("Holiday", "Meeting"), titles());
		assertEquals("All day", text(row(0), IdRes.calendar_display_period_events_fragment_list_item_time));
	}

	// --- helpers

	private void open(long time) {
		// Refreshes the shared Clock before the activity is built.
		Clock.getInstance().refresh();
		activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		click(IdRes.calendar_initial_fragment_consult);
		fragment = (CalendarDisplayPeriodEventsFragment) activity.getCurrentFragment();
		// The date is set only after the fragment is shown, then idled so the list for that date
		// is loaded.
		fragment.viewModel.setDate(new Date(time));
		idle();
	}

	/**
	 * Reads the item before clicking and then checks the editor opened on the same event, reading
	 * the model from the activity-scoped CalendarEditEventViewModel. Returns that edited instance.
	 */
	private Instance tap(int position) {
		ListView list = fragment.getEventsList();
		Instance instance = (Instance) adapter().getItem(position);
		list.performItemClick(adapter().getView(position, null, list), position, position);
		idle();
		assertTrue(activity.getCurrentFragment() instanceof CalendarEditEventFragment);
		Instance edited = new ViewModelProvider(activity).get(CalendarEditEventViewModel.class).editModel.getValue().instance;
		assertEquals(instance.eventId, edited.eventId);
		return edited;
	}

	/**
	 * clear() zeroes the seconds, milliseconds and every field not set here, so the result is an
	 * exact minute in the default zone. The month is the 0-based Calendar constant: at(2026,
	 * MARCH, 11, 10, 0) is 11 March 10:00 local.
	 */
	private static long at(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day, hour, minute);
		return c.getTimeInMillis();
	}

	private static void insert(String title, long begin, int minutes, String rrule) throws Exception {
		EventEditModel model = EventEditModel.newEventEditModelWithDefaultReminder(Calendar.getInstance());
		model.instance.title = title;
		model.instance.dtStart = model.instance.beginTime = begin;
		// The long literal keeps the product in long arithmetic; 20 * 60 minutes gives 72,000,000
		// ms.
		model.instance.dtEnd = model.instance.endTime = begin + minutes * 60000L;
		if (rrule != null) {
			model.instance.isRepeating = true;
			model.instance.rrule = rrule;
			// A repeating event also gets its length as a duration: 60 minutes becomes "PT60M".
			model.instance.duration = "PT" + minutes + "M";
		}
		EventStore.insertEvent(model);
	}

	private static void insertAllDay(String title, int year, int month, int day) throws Exception {
		EventEditModel model = EventEditModel.newEventEditModelWithDefaultReminder(Calendar.getInstance());
		model.instance.title = title;
		model.instance.allDay = true;
		// as the editor's date dialog hands all-day days: at noon
		model.instance.dtStart = at(year, month, day, 12, 0);
		// day + 1 past the month's end is rolled into the next month by the lenient Calendar, e.g.
		// 31 March becomes 1 April.
		model.instance.dtEnd = at(year, month, day + 1, 12, 0);
		EventStore.insertEvent(model);
	}

	private static void idle() {
		// Five passes, so work posted while an earlier pass runs also gets run.
		for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private String dateText() {
		return fragment.getCurrentDateTextView().getText().toString();
	}

	private ListAdapter adapter() {
		return fragment.getEventsList().getAdapter();
	}

	private View row(int position) {
		return adapter().getView(position, null, fragment.getEventsList());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString().replace('\u202f', ' ');
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < adapter().getCount(); i++) titles.add(((Instance) adapter().getItem(i)).title);
		return titles;
	}

	private List<String> weekRows() {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter().getCount(); i++) {
			ListItem item = (ListItem) adapter().getItem(i);
			// viewType 0 rows are day headers, read from their rendered text; the other rows give
			// their instance's title.
			rows.add(item.viewType == 0 ? text(row(i), IdRes.calendar_display_period_events_fragment_list_header_item_day) : item.instance.title);
		}
		return rows;
	}

	private List<Integer> markedDays() {
		boolean[] marks = fragment.getCalendarGridView().adapter.hasInstanceByDay;
		List<Integer> days = new ArrayList<>();
		// Index 0 is skipped, so day d is read from index d.
		for (int d = 1; d < marks.length; d++) if (marks[d]) days.add(d);
		return days;
	}
}
