/*
 * Goes through getInstance, which may itself load the calendars, before refreshing them.
 */
package calendardata;

/**
 * Reads the calendar data of Clock again after the provider reported a change.
 */
public final class ClockRefresher {

    public void refresh() {
        Clock.getInstance().refresh();
    }
}
