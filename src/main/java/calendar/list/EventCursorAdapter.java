/*
 * Shows cursor rows in the shared event row layout, turning each row into an Event with
 * Event.fromCursor. newView inflates the binding, stores an EventViewHolder in the root's tag and
 * binds it at once. bindView reuses that holder for recycled rows and records the current Event in
 * it. getView adds even-row highlighting on top of CursorAdapter's own view reuse.
 */
package calendar.list;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import app.calendar.binding.PeriodEventItemBinding;
import app.stack.ViewUtils;
import app.util2.DisplayFormats;
import app.util2.StringUtils;

import com.seldelin.shared.calendar.provider.model.Event;

import text.TextFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class EventCursorAdapter extends CursorAdapter {

	public EventCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Event event = Event.fromCursor(cursor);
		EventViewHolder holder = (EventViewHolder) view.getTag();
		holder.event = event;
		PeriodEventItemBinding views = holder.views;

		View repeatIcon = views.repeatIcon;
		View alarmIcon = views.alarmIcon;

		TextView timeText = views.time;

		views.iconsArea.setVisibility(View.VISIBLE);
		views.iconBackground.setBackgroundColor( event.getColor());

		// Both branches begin with the capitalized full weekday name of the start and a date line.
		// Timed events add a third line with the start's formatted time.
		if (!event.isAllDay()) {
			// DateFormat.format accepts the long start because a Number is read as epoch
			// milliseconds; "EEEE" gives the full weekday name in the default locale.
			SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE", Locale.getDefault());
			long startTime = event.getDtstart();


			timeText.setText(StringUtils.capitalize(dayFormatter.format(startTime))
							 + "\n" + DisplayFormats.formatDateRange(event.getDtstart(), false, false, false)
							 + "\n" + DisplayFormats.formatDateTime(event.getDtstart()));
		} else {
			SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE", Locale.getDefault());
			long startTime = event.getDtstart();
			timeText.setText(StringUtils.capitalize(dayFormatter.format(startTime))
							 + "\n" + DisplayFormats.formatDateRange(event.getDtstart(), false, false, false));
		}

		TextView descriptionText = views.description;
		descriptionText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		descriptionText.setText(TextFormatter.format(event.getDescriptionAsPlainText(-1)));
		if (event.isHasAlarm())
			alarmIcon.setVisibility(View.VISIBLE);
		else
			alarmIcon.setVisibility(View.GONE);
		if (event.isRepeating())
			repeatIcon.setVisibility(View.VISIBLE);
		else
			repeatIcon.setVisibility(View.GONE);

		TextView titleText = views.title;
		titleText.setText(event.getTitle());
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		// Marks even positions for highlighting; with kind 1, ParitySupplier still tests only even
		// parity.
		ViewUtils.applyHighlight(v, new ParitySupplier(position, 1));

		return v;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		PeriodEventItemBinding views = PeriodEventItemBinding.inflate(LayoutInflater.from(context), parent);

		EventViewHolder holder = new EventViewHolder(views);
		View view = views.root;

		view.setTag(holder);

		// The returned view is fully bound, with its holder's event already set.
		bindView(view, context, cursor);
		return view;
	}
}
