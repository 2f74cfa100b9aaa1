/*
 * Builds and shows AlertDialogs for an activity and starts other applications through the package
 * manager's launch intent. Each show method returns silently when ActivityStates reports the
 * activity gone. Titles are optional, labels come from shared string ids, and listeners receive
 * the standard DialogInterface button codes.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.seldelin.shared.BaseApplication;

import app.shared.SharedStringIds;
import app.state.ActivityStates;

/** The app's dialogs: questions, messages, a choice, and launching another application. */
public final class DialogHelper {
	/**
	 * A yes/no question. {@code listener} gets the answer "yes" (BUTTON_POSITIVE) and
	 * {@code decisionListener} the answer "no" (BUTTON_NEGATIVE); with {@code withCancel} a cancel
	 * button (BUTTON_NEUTRAL, nothing done) lets the user keep things as they are, and the dialog
	 * can be cancelled.
	 */
	public static AlertDialog createConfirmDialog(Activity activity, String title, String message,
			DialogInterface.OnClickListener listener, DialogInterface.OnClickListener decisionListener, boolean withCancel) {
		// Without withCancel the back key cannot dismiss the dialog, so the user must answer yes
		// or no.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(SharedStringIds.shared_yes, listener)
				.setNegativeButton(SharedStringIds.shared_no, decisionListener)
				.setCancelable(withCancel);
		// A null title is skipped, so the dialog shows only the message.
		if (title != null) {
			builder.setTitle(title);
		}
		if (withCancel) {
			// The neutral button has a null listener, so tapping it only dismisses the dialog.
			builder.setNeutralButton(SharedStringIds.shared_cancel, null);
		}
		// The dialog is created but not shown, so the caller decides when to display it.
		return builder.create();
	}

	/** Asks the question; {@code listener} gets "yes" (BUTTON_POSITIVE), "no" just closes it. */
	public static void showConfirmDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
		// Shows nothing for a finishing or destroyed activity, where opening a dialog would fail.
		if (ActivityStates.isGone(activity)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(SharedStringIds.shared_yes, listener)
				.setNegativeButton(SharedStringIds.shared_no, null);
		if (title != null) {
			builder.setTitle(title);
		}
		// show() creates and displays the dialog in one step; nothing is returned, so callers
		// cannot dismiss it later.
		builder.show();
	}

	/** Asks the question, without a title. */
	public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
		showConfirmDialog(activity, null, message, listener);
	}

	/** Shows the message with an OK button; {@code listener} gets the OK (BUTTON_POSITIVE). */
	public static void showMessage(Activity activity, String message, DialogInterface.OnClickListener listener) {
		if (ActivityStates.isGone(activity)) {
			return;
		}
		// The OK label comes from the platform's android.R.string.ok, not from the shared ids.
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.show();
	}

	/**
	 * Offers one choice about the message: {@code listener} gets the choice (BUTTON_POSITIVE);
	 * cancel closes the dialog.
	 */
	public static void showChoiceDialog(Activity activity, String message, String choice, DialogInterface.OnClickListener listener) {
		if (ActivityStates.isGone(activity)) {
			return;
		}
		// The choice text itself labels the positive button.
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(choice, listener)
				.setNegativeButton(SharedStringIds.shared_cancel, null)
				.show();
	}

	/** Starts the application of the package; ActivityNotFoundException when it has no launcher activity. */
	public static void openApplication(String packageName) {
		// getLaunchIntentForPackage returns null for a package that is not installed or that has
		// no launcher activity.
		Intent intent = BaseApplication.instance.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			throw new ActivityNotFoundException("No launcher activity in " + packageName);
		}
		// NEW_TASK is required because the start goes through the application context, not through
		// an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaseApplication.instance.startActivity(intent);
	}
}
