/*
 * Backs the repetitions dialog. weekdayBox maps a Weekday to its box in view, checkWeekdays binds
 * the boxes once per view and then checks the rule's days, and checkStartWeekday checks the day
 * the event begins on. checkedCount is reset and recounted whenever view changes, so a rebuilt
 * dialog starts from the state of its own boxes.
 */
package calendar.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;
import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.helper.EventEditModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import app.calendar.resources.IdRes;
import recurrence.RecurrenceRule;

/**
 * The repetitions dialog of the event editor: the rule being edited, the model, the frequency
 * radios and the weekday boxes of a weekly rule (at least one of them stays checked).
 */
public final class RepetitionsDialogState {
	/** Each weekday's java.util.Calendar day number. */
	public static final HashMap<Weekday, Integer> WEEKDAY_NUMBERS = new HashMap<>();

	public int weekStart;
	public CalendarEditEventFragment fragment;
	public EventEditModel model;
	public Dialog dialog;
	public View view;
	public RadioGroup radioGroup;
	public View dayWeekLayout;
	public RecurrenceRule recurrence;
	/** How many weekday boxes are checked. */
	public int checkedCount;

	/** The dialog view whose weekday boxes are counted. */
	private View boundView;

	/** The id of the weekday's box in the dialog. */
	public static int weekdayBoxId(Weekday weekday) {
		switch (weekday) {
			case MO: return IdRes.calendar_edit_recurrency_MO;
			case TU: return IdRes.calendar_edit_recurrency_TU;
			case WE: return IdRes.calendar_edit_recurrency_WE;
			case TH: return IdRes.calendar_edit_recurrency_TH;
			case FR: return IdRes.calendar_edit_recurrency_FR;
			case SA: return IdRes.calendar_edit_recurrency_SA;
			default: return IdRes.calendar_edit_recurrency_SU;
		}
	}

	private CheckBox weekdayBox(Weekday weekday) {
		return view.findViewById(weekdayBoxId(weekday));
	}

	/**
	 * Checks the boxes of the rule's weekdays (boxes already checked stay so). The boxes are first
	 * given the listener that counts them.
	 */
	public void checkWeekdays(RecurrenceRule rule) {
		// Rebinding only when the view is new keeps the listener from being set twice and the
		// count from being reset while the same dialog is showing.
		if (boundView != view) {
			boundView = view;
			checkedCount = 0;
			ReminderCheckListener counter = new ReminderCheckListener(1, this);
			for (Weekday weekday : Weekday.values()) {
				CheckBox box = weekdayBox(weekday);
				if (box.isChecked()) {
					checkedCount++;
				}
				box.setOnCheckedChangeListener(counter);
			}
		}
		// A missing rule or BYDAY list leaves only the binding done above.
		if (rule == null || rule.byDay == null) {
			return;
		}
		for (WeekdayNum day : rule.byDay) {
			// Only each entry's weekday is used. For example, BYDAY=MO,WE checks the MO and WE
			// boxes, and an entry such as 2MO still checks just MO.
			weekdayBox(day.wday).setChecked(true);
		}
	}

	/** Checks the box of the weekday the event starts on. */
	public void checkStartWeekday() {
		Calendar start = Calendar.getInstance();
		if (model.instance.eventTimezone != null) {
			start.setTimeZone(TimeZone.getTimeZone(model.instance.eventTimezone));
		}
		// A dtStart of 0 counts as unset, so the current time is kept.
		if (model.instance.dtStart != 0L) {
			start.setTimeInMillis(model.instance.dtStart);
		}
		// The zone set above decides the weekday: an instant late on Sunday in UTC can already be
		// Monday in a zone ahead of it.
		int day = start.get(Calendar.DAY_OF_WEEK);
		for (Weekday weekday : Weekday.values()) {
			Integer number = WEEKDAY_NUMBERS.get(weekday);
			// A weekday missing from WEEKDAY_NUMBERS is never matched.
			if (number != null && number == day) {
				weekdayBox(weekday).setChecked(true);
			}
		}
	}
}
