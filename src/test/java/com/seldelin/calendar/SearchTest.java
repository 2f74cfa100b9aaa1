/*
 * Exercises the event search screen of CalendarActivity against events inserted before each test:
 * twelve on the next twelve days, one five days ago, and a weekly series from day 20 with four
 * occurrences. open() reaches the search fragment from the start screen. await() polls until the
 * progress bar is gone and the list has the expected number of rows. titles() and tap() work on
 * the adapter's rows, and assertEditorOn() reads the editor's view model. The rule fixes the zone
 * to UTC and runs background work inline.
 */
package com.seldelin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.fragments.CalendarSelectEventFragment;
import com.seldelin.calendar.helper.EventEditModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.calendar.resources.IdRes;
import app.calendar.select.CalendarEditEventViewModel;
import calendar.list.EventViewHolder;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Rule
	public final Providers providers = new Providers("UTC");
	/**
	 * Kept alongside activity because recreate() swaps the activity; the activity field must be
	 * reread from the controller afterwards.
	 */
	private ActivityController<CalendarActivity> controller;
	private CalendarActivity activity;

	@Before
	public void setUp() throws Exception {
		// The events fall 1 to 12 days from now and are titled Event 01 to Event 12, so the first
		// page of ten ends at Event 10 and two are left for the next page.
		for (int day = 1; day <= 12; day++)
			insert(String.format("Event %02d", day), day, null);
		// It lies in the past, so it is missing from the upcoming list and is reached only through
		// a filter.
		insert("Old report", -5, null);
		// It starts after all the dated events. Together with days 11 and 12 it makes the three
		// rows of the second page, and it is listed once despite COUNT=4.
		insert("Weekly review", 20, "FREQ=WEEKLY;COUNT=4");
	}

	/** The search lists the next ten upcoming events by start; a tap opens the editor on that event. */
	@Test
	public void upcomingEventsListedAndOpened() throws Exception {
		CalendarSelectEventFragment fragment = open();
		await(fragment, 10);
		assertEquals(Arrays.asList("Event 01", "Event 02", "Event 03", "Event 04", "Event 05", "Event 06",
				"Event 07", "Event 08", "Event 09", "Event 10"), titles(fragment));

		// Index 2 is the third row, Event 03.
		tap(fragment, 2);
		assertEditorOn("Event 03");
		// the search under the editor is restored without its view, and saved again
		controller.recreate();
		controller.recreate();
		// After the recreations the field still points at the destroyed instance, so it is
		// refreshed before the editor is checked.
		activity = controller.get();
		assertEditorOn("Event 03");
	}

	/** A typed part of a title matches at any date, accents ignored; a filter matching nothing empties the list. */
	@Test
	public void filterNarrowsIgnoringAccents() throws Exception {
		CalendarSelectEventFragment fragment = open();
		await(fragment, 10);
		// Ré matches report and review although both have a plain lowercase re, so case and
		// accents are both ignored; the past event is included because the filter applies at any
		// date.
		fragment.getBinding().filterField.setText("Ré");
		await(fragment, 2);
		assertEquals(Arrays.asList("Old report", "Weekly review"), titles(fragment));

		fragment.getBinding().filterField.setText("nothing like it");
		// The check passes with zero rows only once the progress bar is gone, so an empty result
		// counts as a finished load.
		await(fragment, 0);
	}

	/** The end of the list loads the next ten (here the three left); scrolls before the end load nothing more. */
	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		CalendarSelectEventFragment fragment = open();
		await(fragment, 10);
		ListView list = fragment.getBinding().listView;
		// The arguments are first visible row, visible count and total: 0 + 5 does not reach 10,
		// so no page is requested and the count stays at ten.
		fragment.onScroll(list, 0, 5, 10);
		ShadowLooper.idleMainLooper();
		assertEquals(10, list.getAdapter().getCount());
		// 0 + 10 reaches the total of 10, which requests the next page and adds the three
		// remaining events.
		fragment.onScroll(list, 0, 10, 10);
		await(fragment, 13);
		assertEquals("Weekly review", titles(fragment).get(12));
	}

	/** A repeating event asks first: cancel stays on the search, the positive answer opens the editor. */
	@Test
	public void repeatingEventAsksFirst() throws Exception {
		CalendarSelectEventFragment fragment = open();
		await(fragment, 10);
		// The lowercase text still matches Weekly review, which leaves only the repeating event,
		// at row 0.
		fragment.getBinding().filterField.setText("weekly");
		await(fragment, 1);

		tap(fragment, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// android.R.id.message is the id of the view in which AlertDialog shows its message text.
		assertEquals("This is a repeating event.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals("Modify all events", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Cancelling closes the dialog without navigating; assertSame checks that the very same
		// fragment instance is still current.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertSame(fragment, activity.getCurrentFragment());

		// Each tap opens a new dialog, so the latest dialog is fetched again before its positive
		// button is clicked.
		tap(fragment, 0);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEditorOn("Weekly review");
	}

	private CalendarSelectEventFragment open() {
		// A fresh activity is built for each test and stored in the fields that the other helpers
		// read.
		controller = Robolectric.buildActivity(CalendarActivity.class).setup();
		activity = controller.get();
		ShadowLooper.idleMainLooper();
		activity.findViewById(IdRes.calendar_initial_fragment_search).performClick();
		ShadowLooper.idleMainLooper();
		// The cast holds only if the search button opened CalendarSelectEventFragment.
		return (CalendarSelectEventFragment) activity.getCurrentFragment();
	}

	private static void insert(String title, int days, String rrule) throws Exception {
		Calendar start = Calendar.getInstance();
		// The offset is in whole days from the current time, so every event keeps the time of day
		// at which setUp runs; a negative value places it in the past.
		start.add(Calendar.DAY_OF_MONTH, days);
		EventEditModel model = EventEditModel.newEventEditModelWithDefaultReminder(start);
		model.instance.title = title;
		// A null rrule leaves a single event; otherwise the event is marked repeating with that
		// rule.
		if (rrule != null) {
			model.instance.isRepeating = true;
			model.instance.rrule = rrule;
		}
		app.storage.EventStore.insertEvent(model);
	}

	private static ArrayList<String> titles(CalendarSelectEventFragment fragment) {
		ListView list = fragment.getBinding().listView;
		ArrayList<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((EventViewHolder) list.getAdapter().getView(i, null, list).getTag()).views.title.getText().toString());
		return titles;
	}

	private static void tap(CalendarSelectEventFragment fragment, int position) {
		ListView list = fragment.getBinding().listView;
		ListAdapter adapter = list.getAdapter();
		// A row view is built from the adapter rather than taken from the ListView, whose children
		// may not have been laid out yet.
		View row = adapter.getView(position, null, list);
		list.performItemClick(row, position, adapter.getItemId(position));
		ShadowLooper.idleMainLooper();
	}

	private void assertEditorOn(String title) {
		assertTrue(activity.getCurrentFragment() instanceof CalendarEditEventFragment);
		// The model is read from the view model scoped to the activity, so it holds the event that
		// the tap loaded into the editor.
		EventEditModel model = new ViewModelProvider(activity).get(CalendarEditEventViewModel.class).editModel.getValue();
		assertEquals(title, model.instance.title);
	}

	/** Waits for the list to be loaded with that many rows. */
	private static void await(CalendarSelectEventFragment fragment, int rows) throws InterruptedException {
		// Both conditions are needed: a matching row count alone could come from a stale list
		// while a load is still running.
		BooleanSupplier done = () -> fragment.getBinding().progressBar.getVisibility() == View.GONE
				&& fragment.getBinding().listView.getAdapter().getCount() == rows;
		// Up to 500 rounds of 10 ms, about five seconds, each draining the main looper so that
		// posted results arrive.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// The count is asserted first, so a timeout reports the expected and actual number of
		// rows.
		assertEquals(rows, fragment.getBinding().listView.getAdapter().getCount());
		assertTrue(done.getAsBoolean());
	}
}
