/*
 * Copies the ids of shared colour resources into static fields that other code reads; the fields
 * are not final and are set when the class loads.
 */
package app.shared;

import com.seldelin.calendar.R;

/** The ids of the shared colours. */
public final class ResourceIds {
	public static int colorControlHighlight_gray = R.color.colorControlHighlight_gray;
	public static int gradient_endColor_calendar = R.color.gradient_endColor_calendar;
	public static int gradient_startColor_calendar = R.color.gradient_startColor_calendar;
	public static int list_item_even = R.color.list_item_even;
	public static int white = R.color.white;
}
