/*
 * Gives array resources named int identifiers, as public static fields on an abstract class that
 * holds no other state or behavior.
 */
package app.calendar.resources;

/**
 * Static but not final, so these are not compile-time constants: they cannot be used as switch
 * case labels, and any code can reassign them.
 */
public abstract class ArrayRes {
    /**
     * The 28 values rise by exactly one per field, from 2130903040 here to 2130903067, in the
     * alphabetical order of the names.
     */
    public static int availability = 2130903040;
    public static int availability_values = 2130903041;
    public static int buttons_list = 2130903042;
    public static int change_response_labels = 2130903043;
    public static int delete_repeating_labels = 2130903044;
    public static int delete_repeating_labels_no_selected = 2130903045;
    public static int delete_repeating_values = 2130903046;
    public static int ordinal_labels = 2130903047;
    public static int preferences_default_reminder_labels = 2130903048;
    public static int preferences_default_reminder_values = 2130903049;
    public static int preferences_skip_reminders_labels = 2130903050;
    public static int preferences_skip_reminders_values = 2130903051;
    public static int preferences_week_start_day_labels = 2130903052;
    public static int preferences_week_start_day_values = 2130903053;
    public static int recurrence_freq = 2130903054;
    public static int reminder_methods_labels = 2130903055;
    public static int reminder_methods_values = 2130903056;
    public static int reminder_minutes_labels = 2130903057;
    public static int reminder_minutes_values = 2130903058;
    /**
     * These are ordered by name (fri, mon, sat, sun, thurs, tues, wed), so no value can be
     * computed from another by adding a calendar-order offset.
     */
    public static int repeat_by_nth_fri = 2130903059;
    public static int repeat_by_nth_mon = 2130903060;
    public static int repeat_by_nth_sat = 2130903061;
    public static int repeat_by_nth_sun = 2130903062;
    public static int repeat_by_nth_thurs = 2130903063;
    public static int repeat_by_nth_tues = 2130903064;
    public static int repeat_by_nth_wed = 2130903065;
    public static int response_labels1 = 2130903066;
    public static int visibility = 2130903067;
}
