/*
 * Gives string resources named int identifiers as public static, non-final fields on an abstract
 * class with no other members.
 */
package app.calendar.resources;

/**
 * Being non-final, the fields are not compile-time constants, so they cannot serve as switch case
 * labels and any code may reassign them; reads always see the current value.
 */
public abstract class StringRes {
    /**
     * The first 67 values are contiguous, 2131820584 through 2131820650, and run in the
     * alphabetical order of the names up to calendar_today.
     */
    public static int calendar_activity_delete_event = 2131820584;
    /**
     * This entry and calendar_activity_save_event_error are the two that EventChangedReceiver
     * resolves with getString for its long error toasts; the non-error calendar_activity_* entries
     * beside them are not used there.
     */
    public static int calendar_activity_delete_event_error = 2131820585;
    public static int calendar_activity_save_event = 2131820586;
    public static int calendar_activity_save_event_error = 2131820587;
    public static int calendar_allday = 2131820588;
    public static int calendar_app_name = 2131820589;
    public static int calendar_day_adapter_no_event = 2131820590;
    public static int calendar_display_next = 2131820591;
    /**
     * Several labels come as a full name plus a _short name with adjacent values. For example,
     * display_by_day is 2131820594 and its _short form is 2131820595; the class itself does not
     * choose between the two.
     */
    public static int calendar_display_period_fragment_button_add_event = 2131820592;
    public static int calendar_display_period_fragment_button_add_event_short = 2131820593;
    public static int calendar_display_period_fragment_button_display_by_day = 2131820594;
    public static int calendar_display_period_fragment_button_display_by_day_short = 2131820595;
    public static int calendar_display_period_fragment_button_display_by_week = 2131820596;
    public static int calendar_display_period_fragment_button_display_by_week_short = 2131820597;
    public static int calendar_display_period_fragment_button_display_month_calendar = 2131820598;
    public static int calendar_display_period_fragment_button_display_month_calendar_short = 2131820599;
    public static int calendar_display_period_fragment_modify_all_event = 2131820600;
    public static int calendar_display_period_fragment_navbar_title_by_day = 2131820601;
    public static int calendar_display_period_fragment_navbar_title_by_month = 2131820602;
    public static int calendar_display_period_fragment_navbar_title_by_week = 2131820603;
    public static int calendar_display_period_fragment_view_today_s_events = 2131820604;
    public static int calendar_display_period_fragment_week_of = 2131820605;
    public static int calendar_display_previous = 2131820606;
    public static int calendar_edit_date_title = 2131820607;
    public static int calendar_edit_event_alert_remove = 2131820608;
    public static int calendar_edit_event_description = 2131820609;
    public static int calendar_edit_event_description_hint = 2131820610;
    /**
     * The edit_event_fragment begin and end strings each also have a _short partner, and the
     * entries that sort between begin and end separate the two pairs.
     */
    public static int calendar_edit_event_fragment_begin = 2131820611;
    public static int calendar_edit_event_fragment_begin_short = 2131820612;
    public static int calendar_edit_event_fragment_button_delete = 2131820613;
    public static int calendar_edit_event_fragment_button_recurent = 2131820614;
    public static int calendar_edit_event_fragment_button_save = 2131820615;
    public static int calendar_edit_event_fragment_date_not_defined_message = 2131820616;
    public static int calendar_edit_event_fragment_edit_reminders_at_time_of_event = 2131820617;
    public static int calendar_edit_event_fragment_edit_reminders_some_min_hour_day_or_week_before = 2131820618;
    public static int calendar_edit_event_fragment_edit_reminders_title = 2131820619;
    public static int calendar_edit_event_fragment_end = 2131820620;
    public static int calendar_edit_event_fragment_end_short = 2131820621;
    public static int calendar_edit_event_fragment_introduce_a_date = 2131820622;
    public static int calendar_edit_event_fragment_introduce_a_title = 2131820623;
    public static int calendar_edit_event_fragment_navbar_title_add = 2131820624;
    public static int calendar_edit_event_fragment_navbar_title_edit = 2131820625;
    public static int calendar_edit_event_fragment_reminders = 2131820626;
    /**
     * The five repetitions_* strings sort as day, month, no_recurrency, week and year, the same
     * order as the repetitions_radiobutton_* fields in IdRes.
     */
    public static int calendar_edit_event_fragment_repetitions_day = 2131820627;
    public static int calendar_edit_event_fragment_repetitions_month = 2131820628;
    public static int calendar_edit_event_fragment_repetitions_no_recurrency = 2131820629;
    public static int calendar_edit_event_fragment_repetitions_week = 2131820630;
    public static int calendar_edit_event_fragment_repetitions_year = 2131820631;
    public static int calendar_edit_event_fragment_title_add = 2131820632;
    public static int calendar_edit_event_fragment_title_edit = 2131820633;
    public static int calendar_edit_event_repeat = 2131820634;
    public static int calendar_edit_event_title_hint = 2131820635;
    public static int calendar_edit_recurrency_dayweek_title = 2131820636;
    public static int calendar_edit_recurrency_title = 2131820637;
    public static int calendar_initial_fragment_add_event = 2131820638;
    public static int calendar_initial_fragment_consult = 2131820639;
    public static int calendar_initial_fragment_navbar_title = 2131820640;
    public static int calendar_initial_fragment_search = 2131820641;
    public static int calendar_initial_fragment_title = 2131820642;
    public static int calendar_recurring_event = 2131820643;
    public static int calendar_select_event_fragment_dialog_instance_title = 2131820644;
    public static int calendar_select_event_fragment_filter_text = 2131820645;
    public static int calendar_select_event_fragment_list_item_reccurent_event = 2131820646;
    public static int calendar_select_event_fragment_list_title = 2131820647;
    public static int calendar_select_event_fragment_navbar_title = 2131820648;
    public static int calendar_select_event_fragment_title = 2131820649;
    public static int calendar_today = 2131820650;
    /**
     * After calendar_today the run breaks: the four fas_* values are 2131820689 to 2131820692.
     */
    public static int fas_arrow_left = 2131820689;
    public static int fas_arrow_right = 2131820690;
    public static int fas_minus = 2131820691;
    public static int fas_plus = 2131820692;
    /**
     * selected_time_format and selected_time_prefix sit next to each other at 2131820833 and
     * 2131820834.
     */
    public static int selected_time_format = 2131820833;
    public static int selected_time_prefix = 2131820834;
    /**
     * time_prefix through use_case_view_model_callback form a second contiguous run, 2131820975 to
     * 2131820983.
     */
    public static int time_prefix = 2131820975;
    public static int time_suffix = 2131820976;
    public static int title = 2131820977;
    /**
     * The six use_case_* names parallel the six button* field names in IdRes and appear in the
     * same order, though nothing here links the two groups.
     */
    public static int use_case_full_custom = 2131820978;
    public static int use_case_no_custom = 2131820979;
    public static int use_case_preselected_time = 2131820980;
    public static int use_case_time_interval = 2131820981;
    public static int use_case_time_range = 2131820982;
    public static int use_case_view_model_callback = 2131820983;
}
