/*
 * Holds the views of one period-event list row. inflate creates the row layout without attaching
 * it, then looks up seven child views by id in a fixed order. It returns a binding only when every
 * view is found. The lookups stop at the first missing view, and that view's resource name goes
 * into the thrown exception. The constructor only stores the references.
 */
package app.calendar.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.calendar.resources.IdRes;
import app.calendar.resources.LayoutRes;
import viewutil.ViewFinder;

public final class PeriodEventItemBinding {

	public final LinearLayout root;
	public final AppCompatImageView alarmIcon;
	public final AppCompatTextView description;
	public final AppCompatImageView iconBackground;
	public final RelativeLayout iconsArea;
	public final AppCompatImageView repeatIcon;
	public final AppCompatTextView time;
	public final AppCompatTextView title;

	public PeriodEventItemBinding(
			final LinearLayout root,
			final AppCompatImageView alarmIcon,
			final AppCompatTextView description,
			final AppCompatImageView iconBackground,
			final RelativeLayout iconsArea,
			final AppCompatImageView repeatIcon,
			final AppCompatTextView time,
			final AppCompatTextView title
	) {
		this.root = root;
		this.alarmIcon = alarmIcon;
		this.description = description;
		this.iconBackground = iconBackground;
		this.iconsArea = iconsArea;
		this.repeatIcon = repeatIcon;
		this.time = time;
		this.title = title;
	}

	public static PeriodEventItemBinding inflate(
			final LayoutInflater inflater,
			final ViewGroup parent
	) {
		// attachToRoot is false, so the caller adds the row itself; parent is still passed so the
		// root's layout params are resolved against it.
		View rootView = inflater.inflate(LayoutRes.calendar_display_period_events_fragment_list_item, parent, false);

		// 'id' keeps the last looked-up id so a missing view can be reported
		int id = IdRes.calendar_display_period_events_fragment_list_item_alarm_icon;
		// Each found view leads to the next lookup; if alarmIcon is null, id still holds the alarm
		// icon id for the error message.
		AppCompatImageView alarmIcon = (AppCompatImageView) ViewFinder.find(id, rootView);
		if (alarmIcon != null) {
			id = IdRes.calendar_display_period_events_fragment_list_item_description;
			AppCompatTextView description = (AppCompatTextView) ViewFinder.find(id, rootView);
			if (description != null) {
				id = IdRes.calendar_display_period_events_fragment_list_item_icon_background;
				AppCompatImageView iconBackground = (AppCompatImageView) ViewFinder.find(id, rootView);
				if (iconBackground != null) {
					id = IdRes.calendar_display_period_events_fragment_list_item_icons_area;
					RelativeLayout iconsArea = (RelativeLayout) ViewFinder.find(id, rootView);
					if (iconsArea != null) {
						id = IdRes.calendar_display_period_events_fragment_list_item_repeat_icon;
						AppCompatImageView repeatIcon = (AppCompatImageView) ViewFinder.find(id, rootView);
						if (repeatIcon != null) {
							id = IdRes.calendar_display_period_events_fragment_list_item_time;
							AppCompatTextView time = (AppCompatTextView) ViewFinder.find(id, rootView);
							if (time != null) {
								id = IdRes.calendar_display_period_events_fragment_list_item_title;
								AppCompatTextView title = (AppCompatTextView) ViewFinder.find(id, rootView);
								if (title != null) {
									// Reached only when all seven lookups returned non-null; the
									// cast assumes the layout's top-level view is a LinearLayout.
									return new PeriodEventItemBinding(
											(LinearLayout) rootView,
											alarmIcon,
											description,
											iconBackground,
											iconsArea,
											repeatIcon,
											time,
											title
									);
								}
							}
						}
					}
				}
			}
		}

		// Example: if description is missing, id was last set to the description id, so that full
		// resource name ends the message.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}

}
