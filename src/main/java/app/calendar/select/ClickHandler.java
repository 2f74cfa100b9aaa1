/*
 * Handles the initial screen's three buttons through the hosting BaseActivity. Consult and search
 * just switch screens. Add first prepares the activity-scoped CalendarEditEventViewModel that the
 * editor screen will read, and only then opens the editor, so the editor finds its model ready
 * when it is created.
 */
package app.calendar.select;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.calendar.resources.DrawableRes;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.fragments.CalendarInitialFragment;
import com.seldelin.calendar.fragments.CalendarSelectEventFragment;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.activity.BaseActivity;

import java.util.Calendar;

/**
 * The buttons of the initial screen. index 0: consult the calendar, 1: search an event, 2: add
 * an event (the editor on a new event of today).
 */
public final class ClickHandler implements View.OnClickListener {
	public final CalendarInitialFragment fragment;
	public final int index;

	public ClickHandler(CalendarInitialFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		BaseActivity activity = (BaseActivity) fragment.getActivity();
		// Once the fragment is detached there is no activity to navigate in, so the click is
		// dropped.
		if (activity == null) {
			return;
		}
		switch (index) {
			case 0:
				// The first argument is the navigation icon id that stands for the target screen.
				activity.showFragment(DrawableRes.navbar_button_icon_calendar_read, CalendarDisplayPeriodEventsFragment.class, false);
				break;
			case 1:
				activity.showFragment(DrawableRes.navbar_button_icon_calendar_select_event, CalendarSelectEventFragment.class, false);
				break;
			// Index 2 and any other value open the editor on a new event.
			default: {
				// The activity-scoped edit model starts afresh on a new event of today.
				CalendarEditEventViewModel editViewModel = new ViewModelProvider(activity).get(CalendarEditEventViewModel.class);
				// reset clears any earlier edit before the new flags are set. Otherwise a
				// half-edited event could survive into the new one.
				editViewModel.reset();
				editViewModel.isNewEvent.setValue(true);
				Calendar calendar = Calendar.getInstance();
				editViewModel.dateCalendar.setValue(calendar);
				// The model receives the same Calendar instance that was just stored as
				// dateCalendar. setModel runs last so that editModel observers see the other
				// fields already set.
				editViewModel.setModel(EventEditModel.newEventEditModelWithDefaultReminder(calendar));
				activity.showFragment(DrawableRes.navbar_button_icon_calendar_add_event, CalendarEditEventFragment.class, false);
				break;
			}
		}
	}
}
