/*
 * Runs on each wheel change and writes the wheel value into the start or the end of dateState,
 * depending on which radio is selected, then refreshes the labels.
 */
package calendar.dialog;

import java.util.Date;

import kankan.wheel.widget.WheelView;

import events.WheelChangeListener;

public final class DateWheelChangeListener implements WheelChangeListener 
{
	public final CalendarEditDatesDialog dialog;

	public DateWheelChangeListener(CalendarEditDatesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (dialog.selectedRadio.equals(dialog.startRadio)) {
			// moving the start keeps the duration
			DateRangeState state = dialog.dateState;
			Date start = dialog.getDateFromWheels(true, dialog.dateWheel, dialog.timeWheel);
			state.start = start;
			// E.g. start 10:00, end 11:00 and duration 3,600,000 ms: moving the start to 14:00
			// sets the end to 15:00.
			state.end.setTime(start.getTime() + dialog.dateState.duration);
		} else {
			dialog.dateState.end = dialog.getDateFromWheels(false, dialog.dateWheel, dialog.timeWheel);
			// An end earlier than the start pulls the start back to it, so the duration becomes 0
			// and never goes negative.
			if (dialog.dateState.end.before(dialog.dateState.start)) {
				dialog.dateState.start.setTime(dialog.dateState.end.getTime());
			}

			dialog.dateState.duration = dialog.dateState.end.getTime() - dialog.dateState.start.getTime();
		}

		dialog.updateDateLabels();
	}
}
