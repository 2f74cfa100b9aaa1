/*
 * Holds the reminders dialog's preset tables and the objects the dialog works with.
 * containsMinutes tells whether a preset is already among the event's reminders, and styleCheckBox
 * shows those in bold. LABELS[i] names MINUTE_VALUES[i], and MINUTE_INDEX and REMINDER_ORDER hold
 * indexes into both, so the two tables must keep the same length and order.
 */
package calendar.dialog;

import android.app.Dialog;
import android.graphics.Typeface;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.calendar.provider.model.Reminder;
import com.seldelin.shared.widget.SizableCheckBox;

import java.util.List;

/**
 * The reminders dialog of the event editor: the preset offsets it offers, the model it edits and
 * the dialog showing.
 */
public final class RemindersDialogState {
	/** The preset offsets in minutes: at the time of the event, then 5 minutes to 1 week before. */
	public static final int[] MINUTE_VALUES = {0, 5, 10, 15, 30, 60, 1440, 10080};
	/** The offsets of MINUTE_VALUES as text. */
	public static final String[] LABELS = {"0 minutes", "5 minutes", "10 minutes", "15 minutes",
			"30 minutes", "1 hour", "1 day", "1 week"};
	/** Every preset, in the order they are looked up. */
	public static final int[] MINUTE_INDEX = {0, 1, 2, 3, 4, 5, 6, 7};
	/** The presets listed after "at the time of the event", in list order. */
	public static final int[] REMINDER_ORDER = {1, 2, 3, 4, 5, 6, 7};

	public Dialog dialog;
	public EventEditModel model;
	public CalendarEditEventFragment fragment;
	public ReminderCheckListener checkListener;

	/**
	 * Told whether the editor is in the foreground (on resume, and while the views are filled);
	 * nothing keeps it.
	 */
	public static void setActive(boolean value) {
	}

	/** True when one of the reminders is the given number of minutes before the event. */
	public static boolean containsMinutes(int minutes, List<Reminder> reminders) {
		// A null or empty list matches nothing. For example, 60 with reminders at 10 and 60
		// minutes gives true, while 30 gives false.
		if (reminders == null) {
			return false;
		}
		for (Reminder reminder : reminders) {
			if (reminder.minutes == minutes) {
				return true;
			}
		}
		return false;
	}

	/** The reminders the event has are shown in bold. */
	public void styleCheckBox(SizableCheckBox checkBox, boolean checked) {
		// Typeface.DEFAULT replaces any family the box had, so only the weight shows the checked
		// state.
		checkBox.setTypeface(Typeface.DEFAULT, checked ? Typeface.BOLD : Typeface.NORMAL);
	}
}
