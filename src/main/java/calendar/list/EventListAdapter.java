/*
 * Shows a flat list of Instances as event rows and describes each time relative to referenceTime.
 * Any end that falls on the same local day as referenceTime is shown as a time of day; any other
 * end is shown as a date range. isSameDay reuses the two Calendar fields as scratch objects. The
 * count, item and view methods are synchronized, but formatTimeText and isSameDay are not. Rows
 * are inflated through the weakly held activity.
 */
package calendar.list;

import android.app.Activity;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.calendar.binding.PeriodEventItemBinding;
import app.calendar.resources.StringRes;
import app.stack.ViewUtils;
import app.util2.DisplayFormats;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.calendar.provider.model.EmptyInstance;
import com.seldelin.shared.calendar.provider.model.Instance;
import viewutil.TextViews;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

public final class EventListAdapter extends BaseAdapter {
	/**
	 * Held weakly so the adapter does not keep the activity alive. Once it is collected, new rows
	 * can't be inflated.
	 */
	public WeakReference<Activity> activityReference;
	public ArrayList<Instance> items;

	/**
	 * Created lazily and overwritten on every isSameDay call, so isSameDay must not run on two
	 * threads at once.
	 */
	public Calendar calendar;
	public Calendar otherCalendar;

	@Override
	public synchronized int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public synchronized Object getItem(int position) {
		// Returns null for a null list, and getView then draws a blank row.
		return items != null ? items.get(position) : null;
	}

	@Override
	public synchronized long getItemId(int position) {
		return 0;
	}

	/**
	 * Two-line results put begin over end. Example: a begin on referenceTime's day with an end two
	 * days later gives the begin's time of day over the end's date range.
	 */
	public String formatTimeText(Instance instance) {
		String time;
		if (instance.allDay)
			time = BaseApplication.instance.getString(StringRes.calendar_allday);
		else
		if (instance.endTime == 0) {
			// With no end time and no end day, only the begin is shown: as a time of day if it
			// falls on referenceTime's day, otherwise as a date range.
			if (instance.endDay == 0) {
				if (isSameDay(referenceTime, instance.beginTime))
					time = DisplayFormats.formatDateTime(instance.beginTime);
				else
					time = DisplayFormats.formatDateRange(instance.beginTime, CalendarDisplayPeriodEventsFragment.isTablet, true, true);
			} else {
				// The end is rebuilt from Julian day endDay plus endMinute minutes, the same way
				// DayRange.overlaps rebuilds it.
				Time endTime = new Time();
				endTime.setJulianDay(instance.endDay);
				long endTimeMillis = endTime.toMillis(false) + DateUtils.MINUTE_IN_MILLIS * instance.endMinute;
				if (isSameDay(referenceTime, instance.beginTime))
					if (isSameDay(referenceTime, endTimeMillis))
						time = DisplayFormats.formatDateTime(instance.beginTime) + "\n" + DisplayFormats.formatDateTime(endTimeMillis);
					else
						time = DisplayFormats.formatDateTime(instance.beginTime) + "\n" + DisplayFormats.formatDateRange(endTimeMillis, CalendarDisplayPeriodEventsFragment.isTablet, false, true);
				else
				if (isSameDay(referenceTime, endTimeMillis))
					time = DisplayFormats.formatDateRange(instance.beginTime, CalendarDisplayPeriodEventsFragment.isTablet, false, true) + "\n" + DisplayFormats.formatDateTime(endTimeMillis);
				else
					time = DisplayFormats.formatDateRange(instance.beginTime, CalendarDisplayPeriodEventsFragment.isTablet, false, true) + "\n" + DisplayFormats.formatDateRange(endTimeMillis, CalendarDisplayPeriodEventsFragment.isTablet, false, true);
			}
		} else
		if (isSameDay(referenceTime, instance.beginTime))
			if (isSameDay(referenceTime, instance.endTime)) {
				// When begin and end are equal on the reference day, they collapse to a single
				// time.
				if (instance.beginTime == instance.endTime)
					time = DisplayFormats.formatDateTime(instance.beginTime);
				else
					time = DisplayFormats.formatDateTime(instance.beginTime) + "\n" + DisplayFormats.formatDateTime(instance.endTime);
			} else
				time = DisplayFormats.formatDateTime(instance.beginTime) + "\n" + DisplayFormats.formatDateRange(instance.endTime, CalendarDisplayPeriodEventsFragment.isTablet, false, true);
		else
		if (isSameDay(referenceTime, instance.endTime))
			time = DisplayFormats.formatDateRange(instance.beginTime, CalendarDisplayPeriodEventsFragment.isTablet, false, true) + "\n" + DisplayFormats.formatDateTime(instance.endTime);
		else
			time = DisplayFormats.formatDateRange(instance.beginTime, CalendarDisplayPeriodEventsFragment.isTablet, false, true) + "\n" + DisplayFormats.formatDateRange(instance.endTime, CalendarDisplayPeriodEventsFragment.isTablet, false, true);

		return time;
	}


//--- DATE HANDLING FUNCTIONS ---


	public boolean isSameDay(long time1, long time2) {
		// Compares year, month and day of month in the default time zone: 23:30 and 00:10 of the
		// next day give false even though they are 40 minutes apart.
		if (calendar == null)
			calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time1);

		if (otherCalendar == null)
			otherCalendar = Calendar.getInstance();
		otherCalendar.setTimeInMillis(time2);

		return (calendar.get(Calendar.DAY_OF_MONTH) == otherCalendar.get(Calendar.DAY_OF_MONTH))
				&& (calendar.get(Calendar.MONTH) == otherCalendar.get(Calendar.MONTH))
				&& (calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR));
	}

	@Override
	public synchronized View getView(int position, View convertView, ViewGroup parent) {

		PeriodEventItemBinding v;

		Instance instance;

		View root;

		if (convertView == null) {
			// Returns null with no recycled view once the activity is gone or was never set.
			Activity activity = activityReference != null ? activityReference.get() : null;
			if (activity == null)
				return null;
			v = PeriodEventItemBinding.inflate(LayoutInflater.from(activity),parent);
			root = v.root;
			root.setTag(v);
		} else {
			v = (PeriodEventItemBinding) convertView.getTag();
			root = convertView;
		}
		// Goes through getItem, so a null list yields a null instance and the blank-row branch.
		instance = (Instance) getItem(position);
		if (instance == null
			|| instance instanceof EmptyInstance) {
			v.time.setText("");
			v.description.setText("");
			v.iconsArea.setVisibility(View.GONE);
		} else {
			v.iconsArea.setVisibility(View.VISIBLE);
			v.iconBackground.setBackgroundColor(instance.color);
			v.time.setText(formatTimeText(instance));
			// The plain description is passed to TextViews.showOrHide instead of being set
			// directly.
			TextViews.showOrHide(v.description,instance.getDescriptionAsPlainText(-1));
			if (instance.hasAlarm)
				v.alarmIcon.setVisibility(View.VISIBLE);
			else
				v.alarmIcon.setVisibility(View.GONE);
			if (instance.isRepeating)
				v.repeatIcon.setVisibility(View.VISIBLE);
			else
				v.repeatIcon.setVisibility(View.GONE);
		}
		v.title.setText(instance == null ? "" : instance.title);

		// Highlights even positions; kind 0 gives the same parity rule as the other kinds.
		ViewUtils.applyHighlight(root, new ParitySupplier(position, 0));

		return root;
	}

	/**
	 * The instant whose local day counts as the reference day in formatTimeText. It is 0 until the
	 * owner sets it.
	 */
	public long referenceTime;
}
