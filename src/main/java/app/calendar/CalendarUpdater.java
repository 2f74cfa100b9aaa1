package app.calendar;

import app.shared.AppLogger;
import app.shared.TaskRunner;
import app.tasks.DispatchRunnable;

import com.seldelin.calendar.widget.CalendarGridView;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * This runnable is meant to update the calendar grid view items.
 */
public final class CalendarUpdater implements Runnable {

    public Calendar calendar;
    /**
     * Held weakly so that a pending update does not keep the grid alive. If the view has been
     * collected, run does nothing.
     */
    public WeakReference viewRef;
    public volatile boolean cancelled;

    @Override
    public void run() {
        CalendarGridView view = (CalendarGridView) this.viewRef.get();

        try {
            if (view != null) {
                // Updates take the adapter in turn, and a cancelled one writes nothing: the month
                // last asked for is the one shown. It is volatile because it is set from another
                // thread.
                synchronized (view.adapter) {
                    if (this.cancelled) {
                        return;
                    }
                    view.adapter.buildCells(this.calendar);

                    view.adapter.loadInstanceDays(this.calendar.getTime());
                }

                TaskRunner.post(new DispatchRunnable(18, this));
            }
        } catch (Exception th) {
            AppLogger.getInstance();
            AppLogger.logException("CalendarGridView::CalendarUpdater:run", th);
        }
    }
}
