/*
 * Gives layout resources named int identifiers as public static, non-final fields on an abstract
 * class with no other members.
 */
package app.calendar.resources;

public abstract class LayoutRes {
    /**
     * The 20 values are contiguous, 2131492892 through 2131492911, assigned in the alphabetical
     * order of the field names.
     */
    public static int activity_main = 2131492892;
    public static int calendar_allday_event_item = 2131492893;
    public static int calendar_dialog_edit_date = 2131492894;
    /**
     * calendar_dialog_edit_date and its _natural_landscape and _natural_portrait variants are
     * three independent identifiers, and nothing in this class chooses among them by orientation.
     */
    public static int calendar_dialog_edit_date_natural_landscape = 2131492895;
    public static int calendar_dialog_edit_date_natural_portrait = 2131492896;
    public static int calendar_dialog_edit_time = 2131492897;
    public static int calendar_display_period_events_fragment = 2131492898;
    public static int calendar_display_period_events_fragment_list_header_item = 2131492899;
    public static int calendar_display_period_events_fragment_list_item = 2131492900;
    public static int calendar_edit_event_fragment = 2131492901;
    public static int calendar_edit_event_fragment_alarm_sizable_checkbox = 2131492902;
    public static int calendar_edit_event_fragment_date_editor = 2131492903;
    public static int calendar_edit_event_fragment_reminders = 2131492904;
    public static int calendar_edit_event_fragment_repetitions = 2131492905;
    public static int calendar_grid_view_header_item = 2131492906;
    public static int calendar_grid_view_item = 2131492907;
    public static int calendar_initial_fragment = 2131492908;
    public static int calendar_select_event_fragment_list_item = 2131492909;
    public static int calendar_select_event_instance = 2131492910;
    public static int calendar_select_event_instance_item = 2131492911;
}
