/*
 * Writes failures to the Android log under one tag: plain failures as warnings, and reported ones
 * as errors prefixed with "reported: ".
 */
package app.shared;

import android.util.Log;

/** The app's log of failures: what went wrong, and where. */
public final class AppLogger {
	private static final String TAG = "AppLogger";
	private static final AppLogger instance = new AppLogger();

	private AppLogger() {
	}

	public static AppLogger getInstance() {
		return instance;
	}

	/** Logs a failure; {@code report} marks the ones to report beside logging them. */
	public void logException(Throwable e, String where, String message, boolean report) {
		// The instance logException joins where and message as "where: message"; report chooses
		// between the error and warning levels.
		if (report) {
			reportException(where + ": " + message, e);
		} else {
			Log.w(TAG, where + ": " + message, e);
		}
	}

	public void logError(String where, Throwable e) {
		Log.e(TAG, where, e);
	}

	public static void logException(String where, Throwable e) {
		Log.w(TAG, where, e);
	}

	public static void reportException(String where, Throwable e) {
		Log.e(TAG, "reported: " + where, e);
	}
}
