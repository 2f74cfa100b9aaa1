/*
 * Delivers one PeriodEventsLoader result to the consult screen on the main thread. A result is
 * applied only if its date still equals the loader's current date and the list view exists. Kind 0
 * swaps the day adapter's items and reference time. Any other kind flattens the week's DayRange
 * list into agenda rows and replaces the agenda items.
 */
package app.calendar.select;

import calendar.list.AgendaAdapter;
import calendar.list.DayRange;
import calendar.list.EventListAdapter;
import calendar.list.ListItem;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.PeriodEventsLoader;
import com.seldelin.shared.calendar.provider.model.Instance;

import java.util.ArrayList;
import java.util.Date;

/**
 * Hands a PeriodEventsLoader's result to the consult list, on the main thread. kind 0: the day's
 * instances to the day adapter. kind 1: the week's days (DayRange) to the agenda, as a header row
 * per day followed by that day's instance rows. A result whose date is no longer shown is dropped.
 */
public final class LoadResultTask implements Runnable {

	public final PeriodEventsLoader loader;
	public final Date date;
	public final ArrayList<?> result;
	public final int kind;

	public LoadResultTask(final PeriodEventsLoader loader, final Date date, final ArrayList<?> result, final int kind) {
		this.loader = loader;
		this.date = date;
		this.result = result;
		this.kind = kind;
	}

	@Override
	public void run() {
		CalendarDisplayPeriodEventsFragment fragment = loader.fragment;
		// The loader's calendar may have moved on while this result was being loaded. A stale
		// date, or a screen without its list, drops the result.
		if (fragment.getEventsList() == null || !date.equals(loader.calendar.getTime())) {
			return;
		}
		switch (kind) {
			case 0: {
				EventListAdapter adapter = fragment.getDayEventsAdapter();
				if (adapter == null) {
					return;
				}
				// Items and reference time are replaced together while holding the adapter's lock,
				// so other code that locks the adapter never sees one without the other.
				synchronized (adapter) {
					adapter.items = (ArrayList<Instance>) result;
					// The reference time is the loaded date in epoch milliseconds.
					adapter.referenceTime = date.getTime();
				}
				adapter.notifyDataSetChanged();
				break;
			}
			default: {
				AgendaAdapter adapter = fragment.getWeekEventsAdapter();
				if (adapter == null) {
					return;
				}
				ArrayList<ListItem> items = new ArrayList<>();
				// Example: two days, the first with two instances and the second with none, give
				// four rows: header, row 0, row 1, header.
				for (Object entry : result) {
					DayRange day = (DayRange) entry;
					ListItem header = new ListItem();
					header.viewType = 0;
					header.day = day;
					items.add(header);
					int position = 0;
					for (Instance instance : day.items) {
						ListItem row = new ListItem();
						row.viewType = 1;
						row.day = day;
						row.instance = instance;
						// position counts from 0 within each day and restarts at the next header.
						row.position = position++;
						items.add(row);
					}
				}
				adapter.items = items;
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
