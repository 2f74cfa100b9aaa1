package com.seldelin.calendar;

import org.robolectric.Robolectric;

/** Registers the stand-ins of stubs/ for the device's calendar and contacts providers. */
public final class Providers {

	public static void register() {
		Robolectric.setupContentProvider(calendarprovider.CalendarProviderStub.class, "com.android.calendar");
		Robolectric.setupContentProvider(contactsprovider.ContactsProviderStub.class, "com.android.contacts");
	}
}
