/*
 * Exposes the resource ids of the calendar panel drawable and its selector drawable as constants,
 * so other packages reach both through this class.
 */
package shared;

import com.seldelin.calendar.R;

/**
 * The drawables the calendar's panels are drawn on.
 */
public final class PanelBackground {

    public static final int panel_background_calendar = R.drawable.panel_background_calendar;
    public static final int panel_background_calendar_selector = R.drawable.panel_background_calendar_selector;
}
