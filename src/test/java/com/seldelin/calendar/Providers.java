/*
 * JUnit rule that prepares the process for calendar tests. before() saves the default TimeZone and
 * TaskRunner.executor, installs the given zone and an executor that runs each task on the calling
 * thread, registers the content providers and refreshes Clock. after() restores only the zone and
 * the executor; the registrations and the Clock state are left as they are.
 */
package com.seldelin.calendar;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.TimeZone;
import java.util.concurrent.Executor;

import app.shared.TaskRunner;
import calendardata.Clock;

/**
 * Registers the stand-ins of stubs/ for the device's calendar and contacts providers. As a test's
 * rule it also sets the default zone and runs the app's background tasks at once, restoring both
 * after the test, and reads the calendars anew into the process-wide Clock.
 */
public final class Providers extends ExternalResource {

	/**
	 * Passed to TimeZone.getTimeZone, which yields GMT for an id it does not recognise rather than
	 * failing.
	 */
	private final String zoneId;
	/**
	 * Saved in before() and restored in after(), so later tests see the zone and executor they had
	 * before.
	 */
	private TimeZone zone;
	private Executor executor;

	public Providers(String zoneId) {
		this.zoneId = zoneId;
	}

	public static void register() {
		// Uses the platform authorities for calendars and contacts, so the app's resolver calls on
		// those authorities reach the registered classes.
		Robolectric.setupContentProvider(calendarprovider.CalendarProviderStub.class, "com.android.calendar");
		Robolectric.setupContentProvider(contactsprovider.ContactsProviderStub.class, "com.android.contacts");
	}

	@Override
	protected void before() {
		zone = TimeZone.getDefault();
		executor = TaskRunner.executor;
		TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
		// Running tasks inline makes background work finish before the call that started it
		// returns. The tests rely on this, since they only drain the main looper.
		TaskRunner.executor = Runnable::run;
		register();
		// Must come after register(), since the refresh reads calendars through the providers just
		// registered.
		Clock.getInstance().refresh();
	}

	@Override
	protected void after() {
		TimeZone.setDefault(zone);
		TaskRunner.executor = executor;
	}
}
