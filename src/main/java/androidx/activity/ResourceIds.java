package androidx.activity;

/**
 * Resource identifiers used by the activity library.
 */
public abstract class ResourceIds {
    /**
     * These fields are not final, so the ids can be reassigned at runtime.
     */
    public static int report_drawn = 0x7f0901da;

    public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0902c7;
}
