/*
 * Keeps the consult screen in step with its view model. Kind 0 refreshes the date text and the
 * loaded period. Any other kind also reapplies title, navigation buttons, list-or-grid visibility
 * and adapter, then refreshes the date.
 */
package app.calendar.select;

import android.view.View;

import androidx.lifecycle.Observer;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM;

/**
 * Observes the consult view model: kind 0 its date, 1 its period (day, week or month).
 */
public final class LiveDataObserver implements Observer<Object> {

	public final CalendarDisplayPeriodEventsFragment fragment;
	public final int kind;

	public LiveDataObserver(final CalendarDisplayPeriodEventsFragment fragment, final int kind) {
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void onChanged(final Object value) {
		// Nothing to show while the fragment has no view.
		if (fragment.getCurrentDateTextView() == null) {
			return;
		}
		switch (kind) {
			case 0:
				// The date label is refreshed before dateChanged loads the events for the new
				// date.
				CalendarDisplayPeriodEventsFragment.updateCurrentDateText(fragment);
				fragment.dateChanged();
				break;
			default: {
				// Any period other than MONTH counts as list mode. A null value therefore shows
				// the list.
				boolean month = value == CalendarDisplayPeriodEventsFragmentVM.PeriodType.MONTH;
				fragment.updateTitle();
				fragment.updateNavButtons();
				// The grid shows a month, the list a day or a week.
				if (fragment.getEventsList() != null) {
					fragment.getEventsList().setVisibility(month ? View.GONE : View.VISIBLE);
				}
				if (fragment.getCalendarGridView() != null) {
					fragment.getCalendarGridView().setVisibility(month ? View.VISIBLE : View.GONE);
				}
				// The adapter is swapped only after the visibility change, so it matches the view
				// that is now shown.
				fragment.updateAdapter();
				CalendarDisplayPeriodEventsFragment.updateCurrentDateText(fragment);
				fragment.dateChanged();
				break;
			}
		}
	}
}
