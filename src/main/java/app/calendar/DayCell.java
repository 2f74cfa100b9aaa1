package app.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Internal representation of a single day cell in the calendar grid.
 */
public final class DayCell {
    public String label;  // For headers: "Mon", "Tue", etc.
    public Date date;  // For day cells: the actual date
    public int dayOfMonth;  // For day cells: day of the month
    public int month;  // For day cells: month index
    /**
     * Every cell from one buildCells call shares these two clones. Today's cell is detected
     * against them, not against the live adapter calendars.
     */
    public final Calendar displayedMonth;
    public final Calendar todayCalendar;

    public DayCell(Calendar displayedMonth, Calendar todayCalendar) {
        this.displayedMonth = displayedMonth;
        this.todayCalendar = todayCalendar;
    }
}
