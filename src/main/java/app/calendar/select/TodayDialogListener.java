/*
 * Handles the jump-to-today dialog. A positive answer sets today's date in the consult view model
 * and switches the period to day, which the screen's observers then redraw.
 */
package app.calendar.select;

import android.content.DialogInterface;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM;

import java.util.Date;

/**
 * Answer to "view today's events?": yes shows today in the day view.
 */
public final class TodayDialogListener implements DialogInterface.OnClickListener {

	public final CalendarDisplayPeriodEventsFragment fragment;

	public TodayDialogListener(final CalendarDisplayPeriodEventsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Every answer other than the positive button leaves the date and period unchanged.
		if (which != DialogInterface.BUTTON_POSITIVE || fragment == null) {
			return;
		}
		CalendarDisplayPeriodEventsFragmentVM vm = fragment.viewModel;
		// The date is set before the period, so the day view comes up already on today.
		vm.setDate(new Date());
		vm.periodType.setValue(CalendarDisplayPeriodEventsFragmentVM.PeriodType.DAY);
	}
}
