/*
 * When the date dialog is dismissed, copies its start, end, all-day flag and duration into the
 * event instance, then redraws the edit fragment. All-day ranges are moved to noon UTC. Timed
 * ranges keep their instants and take the device's default zone id.
 */
package calendar.dialog;

import android.content.DialogInterface;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;

import java.util.Calendar;
import java.util.TimeZone;

import duration.DurationParser;

public final class InstanceSaveDismissListener implements DialogInterface.OnDismissListener 
{
    public final CalendarEditDatesDialog dialog;
    public final CalendarEditEventFragment fragment;

    public InstanceSaveDismissListener(CalendarEditDatesDialog dialog, CalendarEditEventFragment fragment) 
	 {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    /**
     * Moves an instant to 12:00:00.000 UTC on its local calendar date. For example, 08:00 on
     * 2 April in Tokyo (23:00 UTC on 1 April) becomes 12:00 UTC on 2 April.
     */
    public static long utcNoonMillis(long timeInMillis) 
	 {
        Calendar local = Calendar.getInstance();
        // The fields are read in the device's default zone, so the local day decides the result.
        local.setTimeInMillis(timeInMillis);
        Calendar utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // This set call leaves in place the time of day that getInstance filled in, so the hour,
        // minute, second and millisecond are all set after it.
        utcDay.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        utcDay.set(Calendar.HOUR_OF_DAY, 12);
        utcDay.set(Calendar.MINUTE, 0);
        utcDay.set(Calendar.SECOND, 0);
        utcDay.set(Calendar.MILLISECOND, 0);
        return utcDay.getTimeInMillis();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) 
	 {
        CalendarEditDatesDialog dialog = this.dialog;
        dialog.model.instance.allDay = dialog.dateState.allDay;

        // All-day events are stored at noon UTC of the picked local date, so the picked day
        // stays the day, and zones within ±12 hours still see it.
        if (dialog.model.instance.allDay) 
		  {
            dialog.model.instance.eventTimezone = "UTC";
            dialog.model.instance.beginTime = utcNoonMillis(dialog.dateState.start.getTime());
            dialog.model.instance.endTime = utcNoonMillis(dialog.dateState.end.getTime());
            // Both branches keep beginTime/endTime equal to dtStart/dtEnd.
            dialog.model.instance.dtStart = dialog.model.instance.beginTime;
            dialog.model.instance.dtEnd = dialog.model.instance.endTime;

        }
		  else 
		  {
            dialog.model.instance.eventTimezone = TimeZone.getDefault().getID();

            dialog.model.instance.beginTime = dialog.dateState.start.getTime();
            dialog.model.instance.endTime = dialog.dateState.end.getTime();
            dialog.model.instance.dtStart = dialog.model.instance.beginTime;
            dialog.model.instance.dtEnd = dialog.model.instance.endTime;


        }

        // The duration comes from dateState.duration, not from the noon values above.
        // DateWheelChangeListener keeps that value equal to end minus start as the wheels change.
        dialog.model.instance.duration = DurationParser.format(dialog.dateState.allDay, dialog.dateState.duration);

        this.fragment.setValuesInViews(dialog.model);
    }
}
