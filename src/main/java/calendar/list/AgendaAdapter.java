/*
 * Feeds a sectioned list with two row kinds: view type 0 is a day header drawn from a DayRange's
 * date, and any other type is an event row drawn from an Instance. The owner fills the public
 * items list and sets the inflater before the list asks for views. getCount treats a null list as
 * empty, but getItem, getItemViewType and getView index it directly. Recycled rows keep their
 * binding in the view tag, and clearItems unlinks every ListItem and DayRange before dropping the
 * list.
 */
package calendar.list;

import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.calendar.binding.PeriodEventItemBinding;
import app.calendar.binding.TextBinding;
import app.calendar.resources.IdRes;
import app.calendar.resources.LayoutRes;
import app.calendar.resources.StringRes;
import app.stack.ViewUtils;
import app.util2.DisplayFormats;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.calendar.provider.model.EmptyInstance;
import com.seldelin.shared.calendar.provider.model.Instance;

import sections.SectionAdapter;
import text.TextFormatter;
import viewutil.ViewFinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class AgendaAdapter extends BaseAdapter implements SectionAdapter {
	public ArrayList<ListItem> items;

	public LayoutInflater inflater;

	/**
	 * Clears each DayRange's date and instance list and each item's instance before clearing the
	 * list itself. Afterwards items is null, so getCount returns 0 until a new list is assigned.
	 */
	public void clearItems() {
		if (items != null) {
			for (ListItem item : items) {
				DayRange range = item.day;
				if (range != null) {
					range.date = null;
					if (range.items != null) {
						range.items.clear();
						range.items = null;
					}
				}
				item.instance = null;
			}
			items.clear();
			items = null;
		}
	}

	@Override
	public boolean isSectionType(int viewType) {
		// Type 0 marks day headers, which is how the sectioning code tells header rows from event
		// rows.
		return viewType == 0;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// There are two kinds: header (0) and event (any other value). ListView only hands back a
		// convertView of the matching type, which is what makes the tag casts in getView valid.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return (items.get(position)).viewType;
	}

	@Override
	public View getView(int listPosition, View convertView, ViewGroup parent) {
		LayoutInflater inflater = this.inflater;
		ListItem item = items.get(listPosition);

		if (item.viewType == 0) {
			// HEADER
			TextBinding v;
			View root;

			DayRange day = item.day;
			// A fresh header is inflated, its day text is looked up once, and the TextBinding is
			// stored in the root's tag so recycled headers skip the lookup.
			if (convertView == null) {
				View inflated = inflater.inflate(LayoutRes.calendar_display_period_events_fragment_list_header_item, parent, false);
				int dayTextId = IdRes.calendar_display_period_events_fragment_list_header_item_day;
				AppCompatTextView dayText = (AppCompatTextView) ViewFinder.find(dayTextId, inflated);
				// Fails at once with the resource name of the missing id instead of a bare null
				// later.
				if (dayText == null) {
					throw new NullPointerException("Missing required view with ID: "
							.concat(inflated.getResources().getResourceName(dayTextId)));
				}
				// This cast relies on the header layout's root being a FrameLayout.
				FrameLayout layout = (FrameLayout) inflated;
				root = layout;
				v = new TextBinding(layout, dayText);
				root.setTag(v);
			} else {
				v = (TextBinding) convertView.getTag();
				root = convertView;
			}

			// Day of week name followed by day of month
			Calendar cal = Calendar.getInstance();
			// Needs day.date, so setDate must have been called on this DayRange. The text is the
			// weekday name in the default locale plus the day of month, for example "Tuesday 14".
			cal.setTime(day.date);
			v.text.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK,
											  Calendar.LONG,
											  Locale.getDefault())
							   + " " + cal.get(Calendar.DAY_OF_MONTH));

			return root;
		} else {
			// INSTANCE

			PeriodEventItemBinding v;
			View root;

			int position = item.position;
			Instance instance = item.instance;

			if (convertView == null) {
				v = PeriodEventItemBinding.inflate(inflater, parent);
				root = v.root;
				root.setTag(v);
			} else {
				v = (PeriodEventItemBinding) convertView.getTag();
				root = convertView;
			}
			// Null or EmptyInstance rows are placeholders: the texts are cleared and the icons
			// hidden. The title is set after the branch and is empty for null.
			if (instance == null
				|| instance instanceof EmptyInstance) {
				v.time.setText("");
				v.description.setText("");
				v.iconsArea.setVisibility(View.GONE);
			} else {
				View repeatIcon = v.repeatIcon;
				View alarmIcon = v.alarmIcon;

				TextView timeText = v.time;
				v.iconsArea.setVisibility(View.VISIBLE);
				v.iconBackground.setBackgroundColor(instance.color);
				// Time text is chosen in this order: the all-day string; with no end time and no
				// end day, the begin alone; with no end time but an end day, begin and end on two
				// lines; with equal begin and end, one line; otherwise begin and end on two lines.
				if (instance.allDay)
					timeText.setText(BaseApplication.instance.getString(StringRes.calendar_allday));
				else
				if (instance.endTime == 0) {
					if (instance.endDay == 0)
						timeText.setText(DisplayFormats.formatDateRange(instance.beginTime, CalendarDisplayPeriodEventsFragment.isTablet, true, true));
					else {
						Time endTime = new Time();
						endTime.setJulianDay(instance.endDay);
						// The end is the local midnight of Julian day endDay plus endMinute
						// minutes; endMinute 90 gives 01:30 on that day.
						long endTimeMillis = endTime.toMillis(false) + DateUtils.MINUTE_IN_MILLIS * instance.endMinute;
						timeText.setText(DisplayFormats.formatDateRange(instance.beginTime, CalendarDisplayPeriodEventsFragment.isTablet, false, true)
										 + "\n" + DisplayFormats.formatDateRange(endTimeMillis,
																				 CalendarDisplayPeriodEventsFragment.isTablet,
																				 false,
																				 true));
					}
				} else
				if (instance.beginTime == instance.endTime)
					timeText.setText(DisplayFormats.formatDateRange(instance.beginTime, CalendarDisplayPeriodEventsFragment.isTablet, false, true));
				else
					timeText.setText(DisplayFormats.formatDateRange(instance.beginTime, CalendarDisplayPeriodEventsFragment.isTablet, false, true)
									 + "\n" + DisplayFormats.formatDateRange(instance.endTime,
																			 CalendarDisplayPeriodEventsFragment.isTablet,
																			 false,
																			 true));
				TextView descriptionText = v.description;
				descriptionText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				descriptionText.setText(TextFormatter.format(instance.getDescriptionAsPlainText(-1)));
				if (instance.hasAlarm)
					alarmIcon.setVisibility(View.VISIBLE);
				else
					alarmIcon.setVisibility(View.GONE);
				if (instance.isRepeating)
					repeatIcon.setVisibility(View.VISIBLE);
				else
					repeatIcon.setVisibility(View.GONE);
			}
			v.title.setText(instance != null ? instance.title : "");

			// Highlighting uses the item's own position rather than listPosition, so the header
			// rows in between don't shift the alternation of event rows.
			ViewUtils.applyHighlight(root, new ParitySupplier(position, 2));

			return root;
		}
	}
}
