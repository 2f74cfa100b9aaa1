/*
 * Sorts calendar instances for display with a chain of tie-breakers, each consulted only when
 * every earlier key is equal. The byTimeOfDay flag is fixed at construction and adds a
 * start-minute key for timed rows ahead of the absolute start time.
 */
package sorting;

import com.seldelin.shared.calendar.provider.model.Instance;

import java.util.Comparator;

/**
 * Orders the instances of a list: all-day ones first, then by start, then by end, then by title.
 * With byTimeOfDay (the rows of one day of a week) timed instances are first ordered by the minute
 * of the day they start at.
 */
public class InstanceComparator implements Comparator<Instance> {

    public final boolean byTimeOfDay;

    public InstanceComparator(boolean byTimeOfDay) {
        this.byTimeOfDay = byTimeOfDay;
    }

    @Override
    public int compare(Instance a, Instance b) {
        // The same reference compares equal at once, and a null sorts after every instance.
        if (a == b) return 0;
        if (a == null) return 1;
        if (b == null) return -1;
        if (a.allDay != b.allDay) {
            return a.allDay ? -1 : 1;
        }
        int result;
        // allDay is equal by this point, so both rows are timed; all-day rows never compare
        // startMinute.
        if (byTimeOfDay && !a.allDay) {
            result = Integer.compare(a.startMinute, b.startMinute);
            if (result != 0) return result;
        }
        result = Long.compare(a.beginTime, b.beginTime);
        if (result != 0) return result;
        result = Long.compare(a.endTime, b.endTime);
        if (result != 0) return result;
        // A null title counts as empty and case is ignored, so "dentist" and "Dentist" tie here.
        String ta = a.title == null ? "" : a.title;
        String tb = b.title == null ? "" : b.title;
        result = ta.compareToIgnoreCase(tb);
        if (result != 0) return result;
        // The instance id breaks the last tie, so only instances with the same id compare equal.
        return Long.compare(a.instanceId, b.instanceId);
    }
}
