/*
 * Copies into static fields the ids of shared string resources: the account and sync errors, the
 * app launch error, yes, no, cancel, save, error and the question mark. The fields are set when
 * the class loads and are not final.
 */
package app.shared;

import com.seldelin.calendar.R;

/** The ids of the strings shared by the seldelin apps. */
public final class SharedStringIds {
	public static int shared_activity_account_not_selected = R.string.shared_activity_account_not_selected;
	public static int shared_applications_selector_fragment_app_launch_error = R.string.shared_applications_selector_fragment_app_launch_error;
	public static int shared_calendar_account_not_syncable = R.string.shared_calendar_account_not_syncable;
	public static int shared_cancel = R.string.shared_cancel;
	public static int shared_error = R.string.shared_error;
	public static int shared_no = R.string.shared_no;
	public static int shared_question_mark = R.string.shared_question_mark;
	public static int shared_save = R.string.shared_save;
	public static int shared_yes = R.string.shared_yes;
}
