/*
 * Handles the consult screen's buttons, telling them apart by kind. Most kinds delegate straight
 * to the fragment. Previous and next instead move the date held in the fragment's view model, and
 * republishing that value is what makes the screen's observers redraw.
 */
package app.calendar.select;

import android.view.View;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM;

import java.util.Calendar;

/**
 * The buttons of the consult screen. kind 0 is the date text (offers a jump to today), 1 previous
 * period, 2 next period, 3 day view, 4 week view, 5 month view and 6 add an event.
 */
public final class ButtonClickListener implements View.OnClickListener {

	public final CalendarDisplayPeriodEventsFragment fragment;
	public final int kind;

	public ButtonClickListener(final CalendarDisplayPeriodEventsFragment fragment, final int kind) {
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void onClick(final View view) {
		// Kind 6 and any unexpected value both add an event.
		switch (kind) {
			case 0:
				fragment.displayTodayDialogIfNeeded();
				break;
			case 1:
				movePeriod(-1);
				break;
			case 2:
				movePeriod(1);
				break;
			case 3:
				fragment.displayByDay();
				break;
			case 4:
				fragment.displayByWeek();
				break;
			case 5:
				fragment.displayByMonth();
				break;
			default:
				fragment.addEvent();
				break;
		}
	}

	/**
	 * Moves the shown date by amount days, weeks or months, after the current period.
	 */
	private void movePeriod(final int amount) {
		// Before the view model has both a date and a period, nothing moves.
		CalendarDisplayPeriodEventsFragmentVM vm = fragment.viewModel;
		Calendar calendar = vm.calendar.getValue();
		CalendarDisplayPeriodEventsFragmentVM.PeriodType periodType = vm.periodType.getValue();
		if (calendar == null || periodType == null) {
			return;
		}
		// periodType.type is the Calendar field to step. Calendar.add carries over into larger
		// fields, so one day forward from the 31st of a month lands on the 1st of the next.
		calendar.add(periodType.type, amount);
		// The same Calendar instance is changed in place and set again, so LiveData still notifies
		// its observers even though the reference is unchanged.
		vm.calendar.setValue(calendar);
	}
}
