/*
 * Pairs a row's binding, fixed at construction, with the Event last bound to that row.
 */
package calendar.list;

import com.seldelin.shared.calendar.provider.model.Event;

import app.calendar.binding.PeriodEventItemBinding;

public final class EventViewHolder {
	public EventViewHolder(PeriodEventItemBinding v) {
		views = v;
	}

	public final PeriodEventItemBinding views;
	public Event event;
}
