/*
 * Gives color resources named int identifiers as public static, non-final fields on an abstract
 * class with no other members.
 */
package app.calendar.resources;

public abstract class ColorRes {
    /**
     * The 13 values run consecutively from 2131099691 to 2131099703, in the alphabetical order of
     * the field names.
     */
    public static int calendar_app_icon_background = 2131099691;
    public static int calendar_display_by_month_text_color_other_month = 2131099692;
    public static int calendar_display_by_month_text_color_this_month_no_instance = 2131099693;
    public static int calendar_display_by_month_text_color_this_month_with_instance = 2131099694;
    public static int calendar_display_by_month_text_color_today = 2131099695;
    /**
     * The calendar_view_cell_* names pair _bg and _txt for curdate, dayweek and inmonth, while
     * default has only _bg and light_gray has only _txt.
     */
    public static int calendar_view_cell_curdate_bg = 2131099696;
    public static int calendar_view_cell_curdate_txt = 2131099697;
    public static int calendar_view_cell_dayweek_bg = 2131099698;
    public static int calendar_view_cell_dayweek_txt = 2131099699;
    public static int calendar_view_cell_default_bg = 2131099700;
    public static int calendar_view_cell_inmonth_bg = 2131099701;
    public static int calendar_view_cell_inmonth_txt = 2131099702;
    public static int calendar_view_cell_light_gray_txt = 2131099703;
}
