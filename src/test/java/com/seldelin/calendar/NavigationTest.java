/*
 * Drives CalendarActivity under Robolectric and checks how screens change. start() builds and
 * settles the activity, and click() taps a view by id and drains the main looper. Each test then
 * reads getCurrentFragment(), the action bar flags or the latest dialog. The Providers rule sets
 * the default zone to Europe/Paris and runs background tasks inline. Every action is followed by
 * ShadowLooper.idleMainLooper(), because fragment transactions and LiveData updates are posted to
 * the main looper and are not visible until it is drained.
 */
package com.seldelin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM;
import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.fragments.CalendarInitialFragment;
import com.seldelin.calendar.fragments.CalendarSelectEventFragment;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;

import app.calendar.resources.IdRes;

/** The start screen of CalendarActivity, its buttons, back and the second tap. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * As a rule it runs before each test, so the provider registrations and the Clock refresh are
	 * already in place when start() builds the activity.
	 */
	@Rule
	public final Providers providers = new Providers("Europe/Paris");

	/**
	 * Start screen: the initial fragment and its title; each of its three buttons opens its screen
	 * on top, with the up arrow, and back returns; back at the start screen finishes.
	 */
	@Test
	public void startScreenButtonsOpenTheirScreensAndBackReturns() {
		CalendarActivity a = start();
		// buttons[i] and screens[i] are paired by index: consult must open the period view, search
		// the selection screen, and add-event the editor. Reordering one array without the other
		// breaks the check.
		int[] buttons = {IdRes.calendar_initial_fragment_consult, IdRes.calendar_initial_fragment_search,
				IdRes.calendar_initial_fragment_add_event};
		Class<?>[] screens = {CalendarDisplayPeriodEventsFragment.class, CalendarSelectEventFragment.class,
				CalendarEditEventFragment.class};
		for (int i = 0; i < buttons.length; i++) {
			// This is checked on every pass, so from the second pass on it also proves that the
			// previous back press returned to the start screen with its title and without the up
			// arrow.
			assertTrue(a.getCurrentFragment() instanceof CalendarInitialFragment);
			assertEquals("Calendar", a.getSupportActionBar().getTitle().toString());
			// Masking with DISPLAY_HOME_AS_UP keeps only the up-arrow bit; zero means it is off on
			// the start screen, while every pushed screen must turn it on.
			assertEquals(0, a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
			click(a, buttons[i]);
			assertTrue(screens[i].isInstance(a.getCurrentFragment()));
			assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
			// Back from a pushed screen only pops that screen, so the activity must not be
			// finishing.
			a.onBackPressed();
			ShadowLooper.idleMainLooper();
			assertFalse(a.isFinishing());
		}
		// With only the start screen left there is nothing to pop, so back finishes the activity.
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
		// The navigation item is a menu item, so it is tapped through the shadow. On the start
		// screen it must neither change the fragment nor open a dialog.
		shadowOf(a).clickMenuItem(R.id.shared_activity_navigation_item);
		ShadowLooper.idleMainLooper();
		assertTrue(a.getCurrentFragment() instanceof CalendarInitialFragment);
		assertNull(ShadowDialog.getLatestDialog());

		click(a, IdRes.calendar_initial_fragment_consult);
		// Obtained with the activity as owner, so every request for this class scoped to the
		// activity shares this one instance.
		CalendarDisplayPeriodEventsFragmentVM vm = new ViewModelProvider(a).get(CalendarDisplayPeriodEventsFragmentVM.class);
		// Moves the date three days back: 3 * 24 * 3600 is 259,200 and the multiplication by 1000L
		// turns the product into a long of 259,200,000 ms.
		vm.setDate(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
		ShadowLooper.idleMainLooper();
		shadowOf(a).clickMenuItem(R.id.shared_activity_navigation_item);
		ShadowLooper.idleMainLooper();
		// On a day other than today the second tap opens an AlertDialog instead of navigating, and
		// the period view stays current while the dialog is open.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(a.getCurrentFragment() instanceof CalendarDisplayPeriodEventsFragment);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Calendar today = Calendar.getInstance();
		// Only DAY_OF_YEAR is compared, so the time of day left by the reset does not matter; the
		// period type must also come back as DAY.
		assertEquals(today.get(Calendar.DAY_OF_YEAR), vm.calendar.getValue().get(Calendar.DAY_OF_YEAR));
		assertEquals(CalendarDisplayPeriodEventsFragmentVM.PeriodType.DAY, vm.periodType.getValue());
	}

	/** A recreated activity keeps its screens: the opened one shows and back still returns. */
	@Test
	public void recreateKeepsNavigation() {
		// The controller is kept because recreate() replaces the activity instance; the activity
		// must be read again through controller.get() afterwards.
		ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
		click(controller.get(), IdRes.calendar_initial_fragment_search);
		controller.recreate();
		ShadowLooper.idleMainLooper();
		CalendarActivity a = controller.get();
		// The restored back stack must still hold the search screen above the start screen, so
		// that back pops to CalendarInitialFragment.
		assertTrue(a.getCurrentFragment() instanceof CalendarSelectEventFragment);
		a.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(a.getCurrentFragment() instanceof CalendarInitialFragment);
	}

	private static CalendarActivity start() {
		// setup() takes the activity through create, start, resume and visible; the extra idle
		// lets posted fragment work finish, so the start screen is current when this returns.
		CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static void click(CalendarActivity a, int id) {
		// findViewById searches the views currently shown, so the id must belong to the visible
		// screen or performClick hits a null.
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}
}
