/*
 * Reacts to a wheel change inside a date or time picker. It rebuilds the picker's stored date or
 * time from the picker's wheels and then forwards the change to the picker's own listeners. Mode 0
 * treats the layout as a DateWheel and any other mode treats it as a TimeWheel, so the layout must
 * match the mode or the cast fails.
 */
package wheel.picker;

import android.widget.FrameLayout;

import events.WheelChangeListener;

import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import wheel.calendar.DateWheel;
import wheel.calendar.TimeWheel;

public final class WheelScrollListener implements WheelChangeListener {
    /**
     * 0 selects date handling and every other value selects time handling.
     */
    public final int mode;
    public final FrameLayout pickerLayout;

    public WheelScrollListener(final FrameLayout pickerLayout, final int mode) {
        this.mode = mode;
        this.pickerLayout = pickerLayout;
    }

    @Override
    public final void onChanged(final WheelView wheelView, int oldValue, int newValue) {
        int index = 0;
        switch (mode) {
            default: {
                final Calendar calendar = Calendar.getInstance();
                final TimeWheel timeWheel = (TimeWheel) pickerLayout;
                // The date and seconds stay at the current time.
                calendar.set(Calendar.HOUR_OF_DAY, timeWheel.hourWheel.getCurrentItem());
                // Each minute item counts as one step: with minuteStep 15, item 2 gives minute 30.
                calendar.set(Calendar.MINUTE, timeWheel.minuteWheel.getCurrentItem() * timeWheel.minuteStep);
                timeWheel.time = calendar.getTime();
                final ArrayList listeners = timeWheel.listeners;
                final int size = listeners.size();
                while (index < size) {
                    final WheelChangeListener listener = (WheelChangeListener) listeners.get(index);
                    index++;
                    final int interval = timeWheel.minuteStep;
                    // Both values are multiplied by the minute step, whichever wheel changed; with
                    // step 5, items 3 and 4 become 15 and 20.
                    listener.onChanged(wheelView, oldValue * interval, newValue * interval);
                }
                return;
            }
            case 0: {
                final DateWheel dateWheel = (DateWheel) pickerLayout;
                final int yearRange = DateWheel.yearRange;
                // The days are refreshed before the day wheel is read below.
                dateWheel.updateDays();
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(dateWheel.timeZone);
                // The year is read in the picker's time zone; with yearRange 50 and year item 48,
                // the year set below is two years before this one.
                final int currentYear = calendar.get(Calendar.YEAR);
                // Year item yearRange is the current year, and item 0 is yearRange years earlier.
                // The month is zero-based. Day item 0 maps to day 1.
                calendar.set(Calendar.YEAR, dateWheel.yearWheel.getCurrentItem() + currentYear - yearRange);
                calendar.set(Calendar.MONTH, dateWheel.monthWheel.getCurrentItem());
                calendar.set(Calendar.DAY_OF_MONTH, dateWheel.dayWheel.getCurrentItem() + 1);
                dateWheel.date = calendar.getTime();
                final ArrayList listeners = dateWheel.listeners;
                final int size = listeners.size();
                while (index < size) {
                    final WheelChangeListener listener = (WheelChangeListener) listeners.get(index);
                    index++;
                    // Date listeners receive the raw wheel positions, without any scaling.
                    listener.onChanged(wheelView, oldValue, newValue);
                }
                return;
            }
        }
    }
}
