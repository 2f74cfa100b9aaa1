/*
 * An unknown kind falls to default and does nothing. first and second must have the types their
 * kind casts them to, or run throws a ClassCastException.
 */
package app.loader;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.PeriodEventsLoader;
import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;
import com.seldelin.shared.contacts.provider.model.Contact;

import android.database.Cursor;

import app.selector.SelectorViewModel;
import app.shared.TaskRunner;

import java.util.ArrayList;

import java.util.Date;

/**
 * A Runnable whose work depends on kind; first and second are cast as that kind expects.
 * kind 4 (posted to the main thread by PeriodEventsLoader for the month view): the month grid
 * shows the month of the date.
 * kind 11 ("load contacts", run by SharedContactsSelectorFragment.onLoadFinished): the cursor's
 * rows become the contacts selector's list.
 */
public final class LoaderResultRunnable implements Runnable {

	public final int kind;
	public final Object first;
	public final Object second;

	public LoaderResultRunnable(final int kind, final Object first, final Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		switch (kind) {
			case 4: {
				PeriodEventsLoader loader = (PeriodEventsLoader) first;
				CalendarDisplayPeriodEventsFragment fragment = loader.fragment;
				// The grid view can be null when the fragment has no view, so the month is shown
				// only when the grid exists.
				if (fragment.getCalendarGridView() != null) {
					fragment.getCalendarGridView().showMonth((Date) second);
				}
				break;
			}
			case 11: {
				// "load contacts": the rows of the contacts loader's cursor become the selector's
				// list, handed to the adapter on the main thread.
				SharedContactsSelectorFragment fragment = (SharedContactsSelectorFragment) first;
				Cursor cursor = (Cursor) second;
				// The list is built locally, so the adapter only ever receives a complete list.
				ArrayList<Contact> contacts = new ArrayList<>();
				try {
					// A null, closed or empty cursor gives an empty list, which still clears the
					// adapter and ends the loading state.
					if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
						do {
							// One Contact is made per row, read at the cursor's current position.
							contacts.add(Contact.fromCursor(cursor));
						} while (cursor.moveToNext());
					}
				} catch (RuntimeException e) {
					// the loader was restarted and closed this cursor: its newer load shows instead
					break;
				}
				// The adapter may be released before the posted task runs, hence the null check;
				// the loading state is reset in either case.
				TaskRunner.post(() -> {
					if (fragment.adapter != null) {
						fragment.adapter.setItems(contacts);
					}
					((SelectorViewModel) fragment.viewModel).loadingState.setValue(Boolean.FALSE);
				});
				break;
			}
			default:
				break;
		}
	}
}
