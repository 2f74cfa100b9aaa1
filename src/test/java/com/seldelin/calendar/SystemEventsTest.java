/*
 * Robolectric tests that drive CalendarActivity through its system-facing entry points. These are
 * the display-action intent carrying a parcelled Instance and/or a date, the resume-time check for
 * an account whose calendar authority is not syncable, the delayed Clock refresh after provider
 * changes, and the account-changed broadcast. Each test builds an activity and idles the main
 * looper so posted work runs. It then reads the outcome from view models, dialogs, shared
 * preferences, started intents or the Clock singleton. Helpers add accounts and calendars, find
 * calendars in Clock by display name, and round-trip intents through a Parcel.
 */
package com.seldelin.calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import android.os.Parcelable;

import calendardata.InstanceQueries;
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM;
import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.calendar.receiver.AccountChangeReceiver;
import com.seldelin.shared.calendar.provider.model.Instance;

import org.junit.Test;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import app.calendar.resources.IdRes;
import app.calendar.select.CalendarEditEventViewModel;
import app.storage.EventStore;
import calendardata.CalendarInfo;
import calendardata.Clock;

/** The display-event intent, the sync check, the Clock refresh and the account receiver. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {

	/**
	 * The extras are keyed by appending .instance and .current_date to this action string.
	 */
	private static final String DISPLAY = "com.seldelin.intent.action.calendar.display.event";

	/**
	 * The JUnit rule is built with the Europe/Paris zone id and wraps every test, before setUp
	 * runs.
	 */
	@Rule
	public final Providers providers = new Providers("Europe/Paris");
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** An intent with a parcelled Instance and a date opens the editor on that event. */
	@Test
	public void displayIntentWithInstanceOpensEditor() throws Exception {
		Calendar date = Calendar.getInstance();
		// set() leaves MILLISECOND at its current value, so the later getTimeInMillis equality
		// requires the editor to keep this exact Date, milliseconds included.
		date.set(2026, Calendar.JUNE, 10, 9, 3, 0);
		EventEditModel model = EventEditModel.newEventEditModelWithDefaultReminder(date);
		model.instance.title = "Dentist";
		// The event is stored first so that findInstance can return the provider's instance row by
		// begin, end and event id; that row is the Instance the intent carries.
		long eventId = EventStore.insertEvent(model);
		Instance stored = InstanceQueries.findInstance(model.instance.beginTime, model.instance.endTime, eventId);

		Intent intent = new Intent(app, CalendarActivity.class).setAction(DISPLAY)
				.putExtra(DISPLAY + ".instance", (Parcelable) stored)
				.putExtra(DISPLAY + ".current_date", date.getTime());
		// Because the intent passes through parcelled, the editor receives an unmarshalled copy of
		// the Instance, and the equality with stored rests on Instance.equals, not on identity.
		CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class, parcelled(intent)).setup().get();
		ShadowLooper.idleMainLooper();

		assertTrue(a.getCurrentFragment() instanceof CalendarEditEventFragment);
		CalendarEditEventViewModel vm = new ViewModelProvider(a).get(CalendarEditEventViewModel.class);
		assertFalse(vm.isNewEvent.getValue());
		assertEquals(stored, vm.editModel.getValue().instance);
		assertEquals(eventId, vm.editModel.getValue().instance.eventId);
		// The single reminder is the default one the model was created with.
		assertEquals(1, vm.editModel.getValue().reminders.size());
		assertEquals(date.getTimeInMillis(), vm.dateCalendar.getValue().getTimeInMillis());
		assertEquals("Dentist", ((EditText) a.findViewById(IdRes.calendar_edit_event_fragment_title)).getText().toString());
		assertEquals("Edit event", a.getSupportActionBar().getTitle().toString());

		// without a date the editor still opens, on today
		intent.removeExtra(DISPLAY + ".current_date");
		a = Robolectric.buildActivity(CalendarActivity.class, parcelled(intent)).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(a.getCurrentFragment() instanceof CalendarEditEventFragment);
		vm = new ViewModelProvider(a).get(CalendarEditEventViewModel.class);
		// Only the day of year is compared, since the exact time comes from the moment the editor
		// opened.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), vm.dateCalendar.getValue().get(Calendar.DAY_OF_YEAR));
	}

	/** The display intent without an instance (no extras, or only a date): today's day view, the first screen. */
	@Test
	public void displayIntentWithoutInstanceOpensTodaysDayView() throws Exception {
		Calendar other = Calendar.getInstance();
		// A date 40 days back checks that a date extra alone does not move the day view away from
		// today.
		other.add(Calendar.DAY_OF_YEAR, -40);
		Intent[] intents = {new Intent(app, CalendarActivity.class).setAction(DISPLAY),
				new Intent(app, CalendarActivity.class).setAction(DISPLAY).putExtra(DISPLAY + ".current_date", other.getTime())};
		for (Intent intent : intents) {
			CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class, parcelled(intent)).setup().get();
			ShadowLooper.idleMainLooper();
			assertTrue(a.getCurrentFragment() instanceof CalendarDisplayPeriodEventsFragment);
			CalendarDisplayPeriodEventsFragmentVM vm = new ViewModelProvider(a).get(CalendarDisplayPeriodEventsFragmentVM.class);
			assertEquals(CalendarDisplayPeriodEventsFragmentVM.PeriodType.DAY, vm.periodType.getValue());
			Calendar today = Calendar.getInstance();
			assertEquals(today.get(Calendar.YEAR), vm.calendar.getValue().get(Calendar.YEAR));
			assertEquals(today.get(Calendar.DAY_OF_YEAR), vm.calendar.getValue().get(Calendar.DAY_OF_YEAR));
			// On this first screen, back finishes the activity instead of popping a fragment.
			a.onBackPressed();
			ShadowLooper.idleMainLooper();
			assertTrue(a.isFinishing());
		}
	}

	/** Resuming with an account whose calendar cannot sync shows the message; OK opens the sync settings. */
	@Test
	public void unsyncableAccountShowsMessage() throws Exception {
		// the manifest declares what the check and the calendar provider need
		assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
				.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.READ_CALENDAR,
				Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_SYNC_SETTINGS, Manifest.permission.GET_ACCOUNTS)));
		// Syncable 0 marks the com.android.calendar authority as not syncable for this account,
		// which is what makes the dialog appear on resume.
		Account account = addAccount("alice@example.com", 0);
		CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		ShadowLooper.idleMainLooper();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("The calendar account alice@example.com is not synchronized. Turn on its synchronization in the settings.",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// This is read with default false, so a missing key fails the assertion; the flag must
		// have been written true on this path.
		assertTrue(app.getSharedPreferences("calendar_settings", Context.MODE_PRIVATE).getBoolean("enabled", false));

		// Pressing OK must start the sync settings restricted to the calendar authority, and must
		// store the checked account's name under the com.seldelin.account preferences.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_SYNC_SETTINGS, settings.getAction());
		assertArrayEquals(new String[]{"com.android.calendar"}, settings.getStringArrayExtra(Settings.EXTRA_AUTHORITIES));
		assertEquals(account.name, app.getSharedPreferences("com.seldelin.account", Context.MODE_PRIVATE)
				.getString("com.seldelin.account.name", null));
	}

	/** The sync check's branches: no account, or a syncable one, shows nothing; the selected account is the one checked. */
	@Test
	public void syncCheckBranches() {
		// With no account added, setup shows no dialog.
		Robolectric.buildActivity(CalendarActivity.class).setup();
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());

		// Syncable 1: the account exists and syncs, so there is still no dialog.
		addAccount("bob@example.com", 1);
		Robolectric.buildActivity(CalendarActivity.class).setup();
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());

		// Two accounts exist now. Storing carol's name as the selected account makes the check
		// look at carol (not syncable) instead of bob, so the dialog names carol.
		addAccount("carol@example.com", 0);
		app.getSharedPreferences("com.seldelin.account", Context.MODE_PRIVATE).edit()
				.putString("com.seldelin.account.name", "carol@example.com").commit();
		Robolectric.buildActivity(CalendarActivity.class).setup();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("carol@example.com"));
	}

	/** A new calendar in the provider reaches Clock once the observer's delay has passed. */
	@Test
	public void providerChangeRefreshesClock() {
		Robolectric.buildActivity(CalendarActivity.class).setup();
		ShadowLooper.idleMainLooper();
		long id = addCalendar("Work");
		// Right after the insert Clock still lacks the calendar; the refresh only comes from the
		// observer's delayed run.
		assertNull(find("Work"));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(id, find("Work").id);
		// calendarIds holds ids as strings, hence String.valueOf.
		assertTrue(Clock.getInstance().calendarIds.contains(String.valueOf(id)));
	}

	/** The provider observer: a burst of changes refreshes once after the last; a destroyed activity stops refreshing. */
	@Test
	public void observerCoalescesAndStopsOnDestroy() {
		ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
		ShadowLooper.idleMainLooper();
		addCalendar("First");
		// Worked timing: changes happen at 0 s and 4 s. At 8 s nothing has refreshed, because only
		// 4 s have passed since the second change. By 10 s both calendars are present, so each
		// change restarts the delay, which lies between 4 and 6 seconds.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		addCalendar("Second");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(find("First"));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(find("First") != null && find("Second") != null);

		addCalendar("Third");
		// Destroying the activity while a refresh is pending means Third never reaches Clock, even
		// after 6 s, more than the delay.
		controller.pause().stop().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(find("Third"));
	}

	/**
	 * The app's start registers an exported AccountChangeReceiver (Robolectric also registers
	 * the manifest's, so there are two); the broadcast makes it read the calendars again.
	 */
	@Test
	public void accountChangedBroadcastRefreshesCalendars() throws Exception {
		// The registration may come after the test starts. The loop polls up to 300 rounds of 10
		// ms, about 3 s, idling the main looper each round, until both receivers are counted.
		for (int i = 0; i < 300 && registrations() < 2; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertEquals(2, registrations());
		addCalendar("Home");
		// Clock lacks Home before the broadcast, so its later presence is the receiver's doing.
		assertNull(find("Home"));
		app.sendBroadcast(new Intent("com.seldelin.intent.action.account.changed"));
		ShadowLooper.idleMainLooper();
		assertTrue(find("Home") != null);
	}

	private int registrations() {
		int count = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			// A receiver counts only if it is an AccountChangeReceiver, registered with
			// RECEIVER_EXPORTED, whose filter has the account-changed action.
			if (wrapper.getBroadcastReceiver() instanceof AccountChangeReceiver && (wrapper.flags & Context.RECEIVER_EXPORTED) != 0
					&& wrapper.getIntentFilter().hasAction("com.seldelin.intent.action.account.changed")) {
				count++;
			}
		}
		return count;
	}

	private Account addAccount(String name, int syncable) {
		Account account = new Account(name, "com.google");
		shadowOf(AccountManager.get(app)).addAccount(account);
		// The syncable state is per account and authority: 0 means not syncable, and a positive
		// value means syncable.
		ContentResolver.setIsSyncable(account, "com.android.calendar", syncable);
		return account;
	}

	private long addCalendar(String name) {
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Calendars.ACCOUNT_NAME, name);
		// A local account type is used, with the name serving as account name, display name and
		// owner, and the calendar is visible. This display name is what find later matches.
		values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
		values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
		values.put(CalendarContract.Calendars.OWNER_ACCOUNT, name);
		values.put(CalendarContract.Calendars.VISIBLE, 1);
		// The new row id is the last path segment of the returned uri. A null uri from a refused
		// insert throws NullPointerException here.
		return Long.parseLong(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values).getLastPathSegment());
	}

	private static CalendarInfo find(String name) {
		// This is a linear scan of Clock's current calendars. The first display-name match wins,
		// and null means the calendar is absent.
		for (CalendarInfo info : Clock.getInstance().calendars) {
			if (name.equals(info.displayName)) {
				return info;
			}
		}
		return null;
	}

	/** The intent as another app's would arrive: written to a Parcel and read back. */
	private static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			// The read position must be rewound to 0, or createFromParcel would start reading past
			// the written data.
			parcel.setDataPosition(0);
			Intent copy = Intent.CREATOR.createFromParcel(parcel);
			// The extras are unmarshalled lazily, so this class loader is what later lets the
			// Instance extra be read back.
			copy.setExtrasClassLoader(Instance.class.getClassLoader());
			return copy;
		} finally {
			// The finally block returns the Parcel to the pool even when reading throws.
			parcel.recycle();
		}
	}
}
