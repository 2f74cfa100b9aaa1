/*
 * Copies into static fields the ids of the title and message of the bug-report question and of its
 * yes and no answers.
 */
package app.shared;

import com.seldelin.calendar.R;

/** The ids of the shared strings the crash-report question uses. */
public final class StringRes {
	public static int shared_allow_send_bug_report_message = R.string.shared_allow_send_bug_report_message;
	public static int shared_allow_send_bug_report_title = R.string.shared_allow_send_bug_report_title;
	public static int shared_no = R.string.shared_no;
	public static int shared_yes = R.string.shared_yes;
}
