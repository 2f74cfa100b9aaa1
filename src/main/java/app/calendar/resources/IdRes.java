/*
 * Gives resource items named int identifiers, as public static, non-final fields on an abstract
 * class with no other members; the class itself never reads or changes them.
 */
package app.calendar.resources;

/**
 * The fields are not final, so they are not compile-time constants. They cannot appear as case
 * labels in a switch, and any code can reassign them, so each read sees whatever value was stored
 * last.
 */
public abstract class IdRes {
    /**
     * All 79 values rise in the alphabetical order of the field names, but with gaps:
     * allday_event_item_title is 2131296335, while the next field starts at 2131296363.
     */
    public static int allday_event_item_title = 2131296335;
    public static int buttonFullCustomTimePicker = 2131296363;
    public static int buttonNoCustomTimePicker = 2131296364;
    /**
     * 2131296365 is skipped between buttonNoCustomTimePicker and buttonPreselectedTime, so the
     * button* values cannot be computed from one another by counting.
     */
    public static int buttonPreselectedTime = 2131296366;
    public static int buttonTimeInterval = 2131296367;
    public static int buttonTimeRange = 2131296368;
    public static int buttonViewModelCallback = 2131296369;
    /**
     * From here to calendar_select_event_intance_title, the 69 values are contiguous, 2131296373
     * to 2131296441, one per field in name order.
     */
    public static int calendar_display_period_events_fragment_add_event = 2131296373;
    public static int calendar_display_period_events_fragment_calendarView = 2131296374;
    public static int calendar_display_period_events_fragment_current_date_text_view = 2131296375;
    public static int calendar_display_period_events_fragment_display_by_day_button = 2131296376;
    public static int calendar_display_period_events_fragment_display_by_month_button = 2131296377;
    public static int calendar_display_period_events_fragment_display_by_week_button = 2131296378;
    public static int calendar_display_period_events_fragment_events_list = 2131296379;
    public static int calendar_display_period_events_fragment_list_header_item_day = 2131296380;
    public static int calendar_display_period_events_fragment_list_item_alarm_icon = 2131296381;
    public static int calendar_display_period_events_fragment_list_item_description = 2131296382;
    public static int calendar_display_period_events_fragment_list_item_icon_background = 2131296383;
    public static int calendar_display_period_events_fragment_list_item_icons_area = 2131296384;
    public static int calendar_display_period_events_fragment_list_item_repeat_icon = 2131296385;
    public static int calendar_display_period_events_fragment_list_item_time = 2131296386;
    public static int calendar_display_period_events_fragment_list_item_title = 2131296387;
    public static int calendar_display_period_events_fragment_next_period = 2131296388;
    public static int calendar_display_period_events_fragment_previous_period = 2131296389;
    public static int calendar_edit_event_fragment_allday_checkbox = 2131296390;
    public static int calendar_edit_event_fragment_button_delete = 2131296391;
    public static int calendar_edit_event_fragment_button_save = 2131296392;
    public static int calendar_edit_event_fragment_date_begin = 2131296393;
    /**
     * The date_editor_* fields sort between date_begin and date_end, so those two are not adjacent
     * values: they are 2131296393 and 2131296400.
     */
    public static int calendar_edit_event_fragment_date_editor_allday_checkbox = 2131296394;
    public static int calendar_edit_event_fragment_date_editor_datewheel = 2131296395;
    public static int calendar_edit_event_fragment_date_editor_dtstart_radio_button = 2131296396;
    public static int calendar_edit_event_fragment_date_editor_dtstop_radio_button = 2131296397;
    public static int calendar_edit_event_fragment_date_editor_timewheel = 2131296398;
    public static int calendar_edit_event_fragment_date_editor_wheels = 2131296399;
    public static int calendar_edit_event_fragment_date_end = 2131296400;
    public static int calendar_edit_event_fragment_description = 2131296401;
    public static int calendar_edit_event_fragment_reminders = 2131296402;
    public static int calendar_edit_event_fragment_reminders_list = 2131296403;
    public static int calendar_edit_event_fragment_reminders_title = 2131296404;
    public static int calendar_edit_event_fragment_repeat = 2131296405;
    /**
     * The five repetitions_radiobutton_* fields follow name order (day, month, no_recurrency,
     * week, year), so their values do not rank the choices in any other sequence.
     */
    public static int calendar_edit_event_fragment_repetitions_radiobutton_day = 2131296406;
    public static int calendar_edit_event_fragment_repetitions_radiobutton_month = 2131296407;
    public static int calendar_edit_event_fragment_repetitions_radiobutton_no_recurrency = 2131296408;
    public static int calendar_edit_event_fragment_repetitions_radiobutton_week = 2131296409;
    public static int calendar_edit_event_fragment_repetitions_radiobutton_year = 2131296410;
    public static int calendar_edit_event_fragment_title = 2131296411;
    public static int calendar_edit_event_fragment_title_label = 2131296412;
    /**
     * The seven two-letter calendar_edit_recurrency_* fields are ordered FR, MO, SA, SU, TH, TU,
     * WE by name, so none of them can be reached from another by a fixed step in calendar order.
     */
    public static int calendar_edit_recurrency_FR = 2131296413;
    public static int calendar_edit_recurrency_MO = 2131296414;
    public static int calendar_edit_recurrency_SA = 2131296415;
    public static int calendar_edit_recurrency_SU = 2131296416;
    public static int calendar_edit_recurrency_TH = 2131296417;
    public static int calendar_edit_recurrency_TU = 2131296418;
    public static int calendar_edit_recurrency_WE = 2131296419;
    public static int calendar_edit_recurrency_dayweek_layout = 2131296420;
    public static int calendar_edit_recurrency_dayweek_title = 2131296421;
    public static int calendar_edit_recurrency_radio_group = 2131296422;
    public static int calendar_edit_recurrency_title = 2131296423;
    public static int calendar_grid_view_item_background = 2131296424;
    public static int calendar_grid_view_item_circle = 2131296425;
    public static int calendar_grid_view_item_date = 2131296426;
    public static int calendar_initial_fragment_add_event = 2131296427;
    public static int calendar_initial_fragment_consult = 2131296428;
    public static int calendar_initial_fragment_search = 2131296429;
    /**
     * The calendar_select_event_* names must be used exactly as written, including the spelling
     * intance in the last two.
     */
    public static int calendar_select_event_fragment_list_item_alarm_icon = 2131296430;
    public static int calendar_select_event_fragment_list_item_contact_image = 2131296431;
    public static int calendar_select_event_fragment_list_item_date = 2131296432;
    public static int calendar_select_event_fragment_list_item_date_area = 2131296433;
    public static int calendar_select_event_fragment_list_item_description = 2131296434;
    public static int calendar_select_event_fragment_list_item_image_area = 2131296435;
    public static int calendar_select_event_fragment_list_item_layout = 2131296436;
    public static int calendar_select_event_fragment_list_item_repeat_icon = 2131296437;
    public static int calendar_select_event_fragment_list_item_title = 2131296438;
    public static int calendar_select_event_instance_text = 2131296439;
    public static int calendar_select_event_intance_list = 2131296440;
    public static int calendar_select_event_intance_title = 2131296441;
    /**
     * The final three fields break the contiguous run: simpleDatePicker and simpleTimePicker are
     * 2131296861 and 2131296862, and textViewTime is 2131296923.
     */
    public static int simpleDatePicker = 2131296861;
    public static int simpleTimePicker = 2131296862;
    public static int textViewTime = 2131296923;
}
