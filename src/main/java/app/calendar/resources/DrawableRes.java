/*
 * Gives drawable resources named int identifiers as public static, non-final fields on an abstract
 * class that has no other members.
 */
package app.calendar.resources;

public abstract class DrawableRes {
    /**
     * Values rise with the alphabetical order of the names but are not contiguous. For example,
     * box_unchecked is 2131230851 and the next field, calendar_alarm_icon, is 2131230863, so a
     * value cannot be computed from its neighbor.
     */
    public static int box_checked = 2131230850;
    public static int box_unchecked = 2131230851;
    public static int calendar_alarm_icon = 2131230863;
    public static int calendar_alarm_icon_act = 2131230864;
    public static int calendar_alarm_icon_inac = 2131230865;
    public static int calendar_app_icon = 2131230866;
    public static int calendar_big_button_add = 2131230867;
    public static int calendar_big_button_consult = 2131230868;
    public static int calendar_big_button_search = 2131230869;
    /**
     * From here through calendar_launcher_menu_item_background, the nine values are consecutive,
     * 2131230873 to 2131230881.
     */
    public static int calendar_event_alarm_active_icon = 2131230873;
    public static int calendar_event_alarm_icon = 2131230874;
    public static int calendar_event_alarm_icon_selector = 2131230875;
    public static int calendar_event_alarm_inactive_icon = 2131230876;
    public static int calendar_event_icon = 2131230877;
    public static int calendar_event_repeat_icon = 2131230878;
    public static int calendar_grid_view_item_today = 2131230879;
    public static int calendar_grid_view_item_with_instances = 2131230880;
    public static int calendar_launcher_menu_item_background = 2131230881;
    public static int calendar_repeat_icon = 2131230885;
    public static int calendar_stub_image = 2131230886;
    public static int checkbox_selector = 2131230887;
    public static int cur_date_shape = 2131230909;
    public static int ic_calendar = 2131230937;
    /**
     * The four navbar_button_icon_calendar* fields hold the consecutive values 2131231049 to
     * 2131231052.
     */
    public static int navbar_button_icon_calendar = 2131231049;
    public static int navbar_button_icon_calendar_add_event = 2131231050;
    public static int navbar_button_icon_calendar_read = 2131231051;
    public static int navbar_button_icon_calendar_select_event = 2131231052;
    public static int selected_green = 2131231152;
    public static int selected_selector = 2131231153;
    public static int shape_gradient_bottom = 2131231156;
    public static int week_icon = 2131231214;
}
