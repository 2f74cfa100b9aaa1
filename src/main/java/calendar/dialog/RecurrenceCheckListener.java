/*
 * Shows or hides the weekday row each time the checked frequency radio changes.
 */
package calendar.dialog;

import android.view.View;
import android.widget.RadioGroup;

import app.calendar.resources.IdRes;

/**
 * The frequency radios of the repetitions dialog: the weekday boxes show for a weekly rule, with
 * the rule's weekdays checked, or else the weekday the event starts on.
 */
public final class RecurrenceCheckListener implements RadioGroup.OnCheckedChangeListener {
	public final RepetitionsDialogState state;

	public RecurrenceCheckListener(RepetitionsDialogState state) {
		this.state = state;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Weekly is chosen: the rule's weekdays are checked first, and only when checkedCount is
		// still 0 is the start weekday checked, so at least one box ends up checked.
		if (checkedId == IdRes.calendar_edit_event_fragment_repetitions_radiobutton_week) {
			state.checkWeekdays(state.recurrence);
			if (state.checkedCount == 0) {
				state.checkStartWeekday();
			}
			state.dayWeekLayout.setVisibility(View.VISIBLE);
		} else {
			state.dayWeekLayout.setVisibility(View.GONE);
		}
	}
}
