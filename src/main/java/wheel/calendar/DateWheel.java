/*
 * Lays out day, month and year wheels in one row of equal thirds and keeps them showing a Date.
 * setCurrentDate maps a date onto wheel positions with the listener detached. updateDays refits
 * the day wheel to the chosen month. Year positions count from currentYear − yearRange, so item 0
 * is yearRange years back.
 */
package wheel.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kankan.wheel.widget.WheelView;
import wheel.adapter.NumericWheelAdapter;
import wheel.picker.ArrayWheelAdapter;
import wheel.picker.WheelScrollListener;

/**
 * Day, month and year wheels. The year wheel spans yearRange years before and after the current
 * year. Each change of a wheel updates date and tells the listeners (WheelScrollListener mode 0).
 */
public class DateWheel extends FrameLayout {
    /**
     * Static, so it sets the span for every DateWheel. The year adapter is built from it once, but
     * the index arithmetic reads it on every call, so it must not change after a wheel is built.
     */
    public static int yearRange = 20;

    public final WheelView dayWheel;
    public final WheelView monthWheel;
    public final WheelView yearWheel;
    public final ArrayList listeners = new ArrayList();
    public TimeZone timeZone = TimeZone.getDefault();
    public Date date;
    private final WheelScrollListener scrollListener;

    public DateWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        dayWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        yearWheel = new WheelView(context);
        // Width 0 with weight 1 splits the row into equal thirds, and each wheel gets its own copy
        // of the params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        row.addView(dayWheel, params);
        row.addView(monthWheel, new LinearLayout.LayoutParams(params));
        row.addView(yearWheel, new LinearLayout.LayoutParams(params));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ArrayWheelAdapter months = new ArrayWheelAdapter(context);
        // getShortMonths returns 13 entries, the last one for calendars with a thirteenth month;
        // keeping 12 makes item i match Calendar.MONTH value i.
        months.items = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
        monthWheel.setViewAdapter(months);
        int currentYear = Calendar.getInstance(timeZone).get(Calendar.YEAR);
        // If the current year is 2026, the wheel spans 2006 to 2046.
        yearWheel.setViewAdapter(new NumericWheelAdapter(context, currentYear - yearRange, currentYear + yearRange));
        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31));

        // Created before setCurrentDate, which attaches it to the wheels.
        scrollListener = new WheelScrollListener(this, 0);
        setCurrentDate(new Date(), timeZone.getID());
    }

    /** Fits the day wheel to the number of days of the month and year shown. */
    public void updateDays() {
        Calendar calendar = Calendar.getInstance(timeZone);
        int currentYear = calendar.get(Calendar.YEAR);
        // Day 1 is set first so a shorter month cannot roll over; left on the 31st, February would
        // spill into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, yearWheel.getCurrentItem() + currentYear - yearRange);
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The adapter is replaced only when the day count differs, so moving between months of
        // equal length keeps it.
        if (dayWheel.getViewAdapter() == null || dayWheel.getViewAdapter().getItemCount() != days) {
            dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, days));
        }
    }

    public Date getCurrentDate() {
        return date;
    }

    /** Shows the day of date in the given zone (the default zone when null), without telling the listeners. */
    public void setCurrentDate(Date date, String timeZoneId) {
        timeZone = timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
        this.date = date;
        Calendar calendar = Calendar.getInstance(timeZone);
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        // Listeners are detached while the wheels move, so setting a date is not reported as a
        // user change.
        yearWheel.removeChangingListener(scrollListener);
        monthWheel.removeChangingListener(scrollListener);
        dayWheel.removeChangingListener(scrollListener);
        // With yearRange 20 and 2026 as the current year, a date in 2030 lands on item 24.
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - currentYear + yearRange);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // Runs after year and month are set and before the day item, so day 31 is never placed on
        // a 28-day adapter.
        updateDays();
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        yearWheel.addChangingListener(scrollListener);
        monthWheel.addChangingListener(scrollListener);
        dayWheel.addChangingListener(scrollListener);
    }
}
