/*
 * Opens the editor on a tapped repeating instance in two steps, using one class tagged by kind.
 * Kind 0 builds the edit model from the Instance and posts kind 1 with that model through
 * TaskRunner.post. Kind 1 prepares the activity-scoped editor view model and hands the model on to
 * EditModelTask kind 3.
 */
package app.calendar.select;

import androidx.lifecycle.ViewModelProvider;

import app.shared.TaskRunner;
import app.support.EditModelTask;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsItemClickListener;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.calendar.provider.model.Instance;

/**
 * Opens the editor on a tapped repeating instance of the consult screen. kind 0 (off the main
 * thread) builds the edit model of the instance and posts kind 1, which resets the edit view model
 * and opens the editor with that model.
 */
public final class RepeatingInstanceTask implements Runnable {

	public final CalendarDisplayPeriodEventsItemClickListener listener;
	public final Object data;
	public final int kind;

	public RepeatingInstanceTask(final CalendarDisplayPeriodEventsItemClickListener listener, final Object data, final int kind) {
		this.listener = listener;
		this.data = data;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				// In kind 0 data is the tapped Instance; the kind-1 task posted next carries the
				// built model in data instead.
				EventEditModel model = EventEditModel.newEventEditModel((Instance) data);
				TaskRunner.post(new RepeatingInstanceTask(listener, model, 1));
				break;
			default:
				// The fragment may have been detached by the time the posted step runs. If so,
				// nothing opens.
				if (listener.getFragment().getActivity() == null) {
					return;
				}
				CalendarEditEventViewModel evm = new ViewModelProvider(listener.getFragment().requireActivity())
						.get(CalendarEditEventViewModel.class);
				// The previous edit state is cleared before EditModelTask receives the new model.
				evm.reset();
				evm.modified.setValue(false);
				// EditModelTask runs at once on this thread, not queued.
				new EditModelTask(listener, data, evm, 3).run();
				break;
		}
	}
}
