/*
 * Works in two steps with the same fields. Kind 2 builds the edit model and posts a kind 3 task
 * through TaskRunner.post, carrying the model as data. Any other kind takes data as a ready model
 * and opens the editor.
 */
package app.support;

import app.calendar.resources.DrawableRes;
import app.calendar.select.CalendarEditEventViewModel;
import app.shared.TaskRunner;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsItemClickListener;
import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.shared.calendar.provider.model.Instance;

/**
 * Opens the editor on a tapped instance of the consult screen. kind 2 (off the main thread) builds
 * the edit model of the instance (its reminders are read from the provider) and posts kind 3, which
 * hands the model to the edit view model and opens the editor.
 */
public final class EditModelTask implements Runnable {

	public final CalendarDisplayPeriodEventsItemClickListener listener;
	public final Object data;
	public final CalendarEditEventViewModel viewModel;
	public final int kind;

	public EditModelTask(final CalendarDisplayPeriodEventsItemClickListener listener, final Object data,
						 final CalendarEditEventViewModel viewModel, final int kind) {
		this.listener = listener;
		this.data = data;
		this.viewModel = viewModel;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 2:
				// Kind 2 expects data to be an Instance; the new task reuses this task's listener
				// and view model.
				EventEditModel model = EventEditModel.newEventEditModel((Instance) data);
				TaskRunner.post(new EditModelTask(listener, model, viewModel, 3));
				break;
			default:
				BaseActivity activity = (BaseActivity) listener.getFragment().getActivity();
				// No activity means the fragment is detached by now, so the model is dropped and
				// nothing opens.
				if (activity == null) {
					return;
				}
				// The model goes into the view model before the editor fragment is shown.
				viewModel.setModel((EventEditModel) data);
				activity.showFragment(DrawableRes.navbar_button_icon_calendar_add_event,
						CalendarEditEventFragment.class, false);
				break;
		}
	}
}
