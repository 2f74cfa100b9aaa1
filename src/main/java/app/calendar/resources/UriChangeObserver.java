/*
 * Reacts to any observed content change by asking the refresher returned by Clock, if there is
 * one, to refresh; the changed URI itself is not examined.
 */
package app.calendar.resources;

import android.net.Uri;

import app.calendar.select.TodayDialogListener;
import calendardata.Clock;
import calendardata.ClockRefresher;
import observer.ContentChangeObserver;

public final class UriChangeObserver extends ContentChangeObserver {
    /**
     * The delay and the listener are passed unchanged to the base observer.
     */
    public UriChangeObserver(long delay, TodayDialogListener todayDialogListener) {
        super(delay, todayDialogListener);
    }

    @Override
    public final void onUriChanged(Uri uri) {
        try {
            ClockRefresher refresher = Clock.getRefresher();
            if (refresher != null) {
                refresher.refresh();
            }
        } catch (Exception e) {
        }
    }
}
