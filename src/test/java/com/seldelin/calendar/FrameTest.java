package com.seldelin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM;
import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.fragments.CalendarInitialFragment;
import com.seldelin.calendar.fragments.CalendarSelectEventFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import app.calendar.resources.IdRes;
import app.calendar.select.CalendarEditEventViewModel;
import app.shared.TaskRunner;

/** Issue 3: the start screen of CalendarActivity, its buttons, back and the second tap. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	private TimeZone zone;
	private Executor executor;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
		executor = TaskRunner.executor;
		TaskRunner.executor = Runnable::run;
		Providers.register();
	}

	@After
	public void tearDown() {
		TaskRunner.executor = executor;
		TimeZone.setDefault(zone);
	}

	/** Start screen: the initial fragment, its title and its three buttons. */
	@Test
	public void startScreenShowsTitleAndThreeButtons() {
		CalendarActivity a = start();
		assertTrue(a.getCurrentFragment() instanceof CalendarInitialFragment);
		assertEquals("Calendar", a.getSupportActionBar().getTitle().toString());
		for (int id : new int[]{IdRes.calendar_initial_fragment_consult, IdRes.calendar_initial_fragment_search,
				IdRes.calendar_initial_fragment_add_event}) {
			View button = a.findViewById(id);
			assertTrue(button.isShown());
			assertTrue(button.hasOnClickListeners());
		}
	}

	/** Consult button: the period view opens on top, with the up arrow. */
	@Test
	public void consultButtonOpensPeriodView() {
		CalendarActivity a = start();
		click(a, IdRes.calendar_initial_fragment_consult);
		assertTrue(a.getCurrentFragment() instanceof CalendarDisplayPeriodEventsFragment);
		assertTrue((a.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	/** Search button: the event search opens. */
	@Test
	public void searchButtonOpensSearch() {
		CalendarActivity a = start();
		click(a, IdRes.calendar_initial_fragment_search);
		assertTrue(a.getCurrentFragment() instanceof CalendarSelectEventFragment);
	}

	/** Add-event button: the editor opens on a new event of today with a 10-minute reminder. */
	@Test
	public void addEventButtonOpensEditorOnNewEvent() {
		CalendarActivity a = start();
		click(a, IdRes.calendar_initial_fragment_add_event);
		assertTrue(a.getCurrentFragment() instanceof CalendarEditEventFragment);
		CalendarEditEventViewModel vm = new ViewModelProvider(a).get(CalendarEditEventViewModel.class);
		assertTrue(vm.isNewEvent.getValue());
		assertEquals(0, vm.editModel.getValue().instance.eventId);
		assertTrue(vm.editModel.getValue().instance.beginTime > System.currentTimeMillis());
		assertEquals(1, vm.editModel.getValue().reminders.size());
		assertEquals(10, vm.editModel.getValue().reminders.get(0).minutes);
	}

	/** Back: from an opened screen to the start screen and its title; at the start screen it finishes. */
	@Test
	public void backReturnsThenFinishes() {
		CalendarActivity a = start();
		click(a, IdRes.calendar_initial_fragment_search);
		a.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(a.getCurrentFragment() instanceof CalendarInitialFragment);
		assertEquals("Calendar", a.getSupportActionBar().getTitle().toString());
		assertEquals(0, a.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());
	}

	/**
	 * Second tap on the navigation item: the start screen ignores it; the day view on another day
	 * asks "view today's events?", and yes brings it back to today.
	 */
	@Test
	public void secondTapReachesCurrentScreen() {
		CalendarActivity a = start();
		shadowOf(a).clickMenuItem(R.id.shared_activity_navigation_item);
		ShadowLooper.idleMainLooper();
		assertTrue(a.getCurrentFragment() instanceof CalendarInitialFragment);
		assertNull(ShadowDialog.getLatestDialog());

		click(a, IdRes.calendar_initial_fragment_consult);
		CalendarDisplayPeriodEventsFragmentVM vm = new ViewModelProvider(a).get(CalendarDisplayPeriodEventsFragmentVM.class);
		vm.setDate(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
		ShadowLooper.idleMainLooper();
		shadowOf(a).clickMenuItem(R.id.shared_activity_navigation_item);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(a.getCurrentFragment() instanceof CalendarDisplayPeriodEventsFragment);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.DAY_OF_YEAR), vm.calendar.getValue().get(Calendar.DAY_OF_YEAR));
		assertEquals(CalendarDisplayPeriodEventsFragmentVM.PeriodType.DAY, vm.periodType.getValue());
	}

	/** A recreated activity keeps its screens: the opened one shows and back still returns. */
	@Test
	public void recreateKeepsNavigation() {
		ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
		click(controller.get(), IdRes.calendar_initial_fragment_search);
		controller.recreate();
		ShadowLooper.idleMainLooper();
		CalendarActivity a = controller.get();
		assertTrue(a.getCurrentFragment() instanceof CalendarSelectEventFragment);
		a.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(a.getCurrentFragment() instanceof CalendarInitialFragment);
		assertEquals("Calendar", a.getSupportActionBar().getTitle().toString());
		assertFalse(a.isFinishing());
	}

	private static CalendarActivity start() {
		CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static void click(CalendarActivity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}
}
