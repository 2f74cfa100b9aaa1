/*
 * Maps one row of the Calendars table to a plain object. PROJECTION fixes the columns, fromCursor
 * reads them by position, and Clock keeps the results for lookups and for choosing where new
 * events go.
 */
package calendardata;

import android.database.Cursor;
import android.provider.CalendarContract.Calendars;

/**
 * One calendar (account) of the calendar provider, as read from CalendarContract.Calendars.
 */
public class CalendarInfo {

    /**
     * fromCursor reads by these positions, so reordering or inserting a column here shifts every
     * read below.
     */
    public static final String[] PROJECTION = new String[]{
            /*0*/ Calendars._ID,
            /*1*/ Calendars.ACCOUNT_NAME,
            /*2*/ Calendars.ACCOUNT_TYPE,
            /*3*/ Calendars.CALENDAR_DISPLAY_NAME,
            /*4*/ Calendars.CALENDAR_COLOR,
            /*5*/ Calendars.CALENDAR_ACCESS_LEVEL,
            /*6*/ Calendars.OWNER_ACCOUNT,
            /*7*/ Calendars.VISIBLE,
            /*8*/ Calendars.SYNC_EVENTS,
            /*9*/ Calendars.CALENDAR_TIME_ZONE
    };

    public long id;
    public String accountName;
    public String displayName;
    public int color;
    public int accessLevel;
    public String ownerAccount;
    public boolean visible;

    /** The cursor must sit on a row of a query made with PROJECTION. */
    public static CalendarInfo fromCursor(Cursor cursor) {
        CalendarInfo info = new CalendarInfo();
        info.id = cursor.getLong(0);
        info.accountName = cursor.getString(1);
        info.displayName = cursor.getString(3);
        // A missing colour stays 0; a stored colour is darkened and saturated for display before
        // it is kept.
        info.color = cursor.isNull(4) ? 0 : DisplayColors.toDisplayColor(cursor.getInt(4));
        info.accessLevel = cursor.getInt(5);
        // Instance.fromCursor compares it, so it is never null.
        info.ownerAccount = cursor.isNull(6) ? "" : cursor.getString(6);
        // Any value other than 1 reads as hidden.
        info.visible = cursor.getInt(7) == 1;
        return info;
    }

    /** Whether events can be written to this calendar by its owner. */
    public boolean isWritable() {
        // Contributor and above pass: for example, 700 (owner) is writable and 200 (read) is not.
        return accessLevel >= Calendars.CAL_ACCESS_CONTRIBUTOR;
    }

    @Override
    public String toString() {
        return "CalendarInfo{id=" + id + ", accountName='" + accountName + "', displayName='" + displayName
                + "', accessLevel=" + accessLevel + ", visible=" + visible + "}";
    }
}
