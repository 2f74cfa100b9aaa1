/*
 * Keeps a static reference to the running application and static display values that activities
 * set and other code reads. It also offers helpers that write exceptions to the Android log under
 * one tag, at warning or error level.
 */
package com.seldelin.shared;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * The application of every seldelin app: it holds the one application instance (the context the
 * rest of the code reads) and the display values the activities set for the lists and panels.
 */
public class BaseApplication extends Application {
	private static final String TAG = "BaseApplication";

	/** The running application, set as soon as it is created. */
	public static BaseApplication instance;

	/** Drawable of the panels' background, and its selector (pressed states). */
	public static int panelBackground;
	public static int panelBackgroundSelector;
	/** The theme's secondary colour, and that colour faded toward white. */
	public static int secondaryColor;
	public static int secondaryColorFaded;
	/** Background colour of the odd list rows (the even ones use ResourceIds.list_item_even). */
	public static int listItemColor = 0xFFFFFFFF;

	/** True for the calendar app (set by its constructor). */
	public boolean isCalendarApp;
	/** True when the app needs a selected account to work. */
	public boolean requiresAccount;

	public BaseApplication() {
		// Assigned in the constructor as well as in onCreate, so instance is set before onCreate
		// runs and before any other code can ask for it.
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static void applyServiceData(Bundle data) {
	}

	public static void logException(Throwable e, String where) {
		Log.w(TAG, where, e);
	}

	/**
	 * Same as logException but at error level, with the arguments in the other order.
	 */
	public static void logError(String where, Throwable e) {
		Log.e(TAG, where, e);
	}

	/**
	 * Logs at error level like logError, with the place prefixed by "reported: ".
	 */
	public static void reportException(Throwable e, String where) {
		Log.e(TAG, "reported: " + where, e);
	}
}
