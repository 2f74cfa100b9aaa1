/*
 * Holds integer identifiers for views and view tags as public static fields, loosely grouped into
 * accessibility, tag, custom action, notification layout and text style entries, so other code
 * refers to each one by name. No code here ties one id to another.
 */
package app.resources;

/**
 * The class is abstract and has only static members, so it is never instantiated; the fields are
 * not final, so any code can reassign them at run time.
 */
@SuppressWarnings("unused")
public abstract class ViewIds {
    public static int accessibility_action_clickable_span = 2131296272;
    /**
     * These ids are not in name or numeric order either: hide_ime_id is 2131296563 while
     * edit_text_id, declared after it, is 2131296522.
     */
    public static int hide_ime_id = 2131296563;
    public static int edit_text_id = 2131296522;

    /**
     * Values are not ordered by name or block: tag_accessibility_actions is 2131296900,
     * tag_compat_insets_dispatch in the next block is 2131296904 and tag_on_apply_window_listener
     * is 2131296905. So no id can be derived from another by adding an offset.
     */
    public static int tag_accessibility_actions = 2131296900;
    public static int tag_accessibility_clickable_spans = 2131296901;
    public static int tag_accessibility_heading = 2131296902;
    public static int tag_accessibility_pane_title = 2131296903;
    public static int tag_screen_reader_focusable = 2131296908;
    public static int tag_state_description = 2131296909;
    public static int tag_unhandled_key_event_manager = 2131296912;
    public static int tag_unhandled_key_listeners = 2131296913;

    public static int tag_on_receive_content_listener = 2131296906;
    public static int tag_on_receive_content_mime_types = 2131296907;
    public static int tag_on_apply_window_listener = 2131296905;
    public static int tag_transition_group = 2131296911;
    public static int tag_system_bar_state_monitor = 2131296910;
    public static int tag_window_insets_animation_callback = 2131296914;
    public static int tag_compat_insets_dispatch = 2131296904;

    /**
     * The 32 custom action ids do not rise with their index: action_0 is 2131296273 and action_1
     * is 2131296274, but action_2 is 2131296285 and action_10 is 2131296275. Code that picks one
     * by index needs a table built from these fields, not the first value plus the index.
     */
    public static int accessibility_custom_action_0 = 2131296273;
    public static int accessibility_custom_action_1 = 2131296274;
    public static int accessibility_custom_action_2 = 2131296285;
    public static int accessibility_custom_action_3 = 2131296296;
    public static int accessibility_custom_action_4 = 2131296299;
    public static int accessibility_custom_action_5 = 2131296300;
    public static int accessibility_custom_action_6 = 2131296301;
    public static int accessibility_custom_action_7 = 2131296302;
    public static int accessibility_custom_action_8 = 2131296303;
    public static int accessibility_custom_action_9 = 2131296304;
    public static int accessibility_custom_action_10 = 2131296275;
    public static int accessibility_custom_action_11 = 2131296276;
    public static int accessibility_custom_action_12 = 2131296277;
    public static int accessibility_custom_action_13 = 2131296278;
    public static int accessibility_custom_action_14 = 2131296279;
    public static int accessibility_custom_action_15 = 2131296280;
    public static int accessibility_custom_action_16 = 2131296281;
    public static int accessibility_custom_action_17 = 2131296282;
    public static int accessibility_custom_action_18 = 2131296283;
    public static int accessibility_custom_action_19 = 2131296284;
    public static int accessibility_custom_action_20 = 2131296286;
    public static int accessibility_custom_action_21 = 2131296287;
    public static int accessibility_custom_action_22 = 2131296288;
    public static int accessibility_custom_action_23 = 2131296289;
    public static int accessibility_custom_action_24 = 2131296290;
    public static int accessibility_custom_action_25 = 2131296291;
    public static int accessibility_custom_action_26 = 2131296292;
    public static int accessibility_custom_action_27 = 2131296293;
    public static int accessibility_custom_action_28 = 2131296294;
    public static int accessibility_custom_action_29 = 2131296295;
    public static int accessibility_custom_action_30 = 2131296297;
    public static int accessibility_custom_action_31 = 2131296298;

    public static int chronometer = 2131296456;
    public static int async = 2131296344;
    public static int time = 2131296936;
    public static int forever = 2131296549;
    public static int blocking = 2131296357;

    public static int info = 2131296583;
    public static int dialog_button = 2131296498;
    public static int notification_background = 2131296681;
    public static int right_icon = 2131296734;
    public static int right_side = 2131296735;
    public static int action_container = 2131296316;
    public static int action_divider = 2131296318;
    public static int action_image = 2131296319;
    public static int action_text = 2131296325;
    public static int actions = 2131296326;
    public static int notification_main_column = 2131296682;
    public static int notification_main_column_container = 2131296683;
    public static int italic = 2131296587;
    public static int normal = 2131296679;
    public static int line1 = 2131296598;
    public static int line3 = 2131296599;
    public static int text = 2131296915;
    public static int text2 = 2131296916;
    public static int title = 2131296937;
    public static int icon = 2131296571;
    public static int icon_group = 2131296572;
}
