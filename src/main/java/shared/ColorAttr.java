/*
 * Points the secondary colour attribute at AppCompat's colorAccent attribute id, so code can
 * resolve it by that name.
 */
package shared;

import com.seldelin.calendar.R;

/**
 * Theme attributes of colours. The secondary colour of an AppCompat theme is its accent colour.
 */
public final class ColorAttr {

    public static final int colorSecondaryCompat = R.attr.colorAccent;
}
