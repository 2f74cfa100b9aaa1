/*
 * Lays out hour and minute wheels side by side and keeps them showing a Date's time.
 * setCurrentDate moves the wheels with the shared listener detached, so only user turns reach
 * WheelScrollListener. time holds the last Date given.
 */
package wheel.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;
import wheel.adapter.NumericWheelAdapter;
import wheel.picker.WheelScrollListener;

/**
 * Hour and minute wheels; the minute wheel steps by minuteStep. Each change of a wheel updates
 * time and tells the listeners, in minutes (WheelScrollListener's other mode).
 */
public class TimeWheel extends FrameLayout {
    public final WheelView hourWheel;
    public final WheelView minuteWheel;
    /**
     * The minute adapter takes this step once at construction, while setCurrentDate divides by the
     * field on every call, so the two must agree.
     */
    public int minuteStep = 5;
    public Date time;
    public final ArrayList listeners = new ArrayList();
    private final WheelScrollListener scrollListener;

    public TimeWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        hourWheel = new WheelView(context);
        minuteWheel = new WheelView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        row.addView(hourWheel, params);
        row.addView(minuteWheel, new LinearLayout.LayoutParams(params));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23, 1, "%02d"));
        minuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59, minuteStep, "%02d"));
        scrollListener = new WheelScrollListener(this, 1);
        setCurrentDate(new Date());
    }

    public Date getCurrentDate() {
        return time;
    }

    /** Shows the hour and minute of date, without telling the listeners. */
    public void setCurrentDate(Date date) {
        time = date;
        // Uses the default time zone; DateWheel keeps its own zone instead.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        hourWheel.removeChangingListener(scrollListener);
        minuteWheel.removeChangingListener(scrollListener);
        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        // Rounds down to a step: 10:37 puts the hour on item 10 and the minute on item 7, which
        // shows 35, while time keeps the exact 10:37.
        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE) / minuteStep);
        hourWheel.addChangingListener(scrollListener);
        minuteWheel.addChangingListener(scrollListener);
    }
}
