/*
 * Resolves theme attributes referenced by the colour state list against the given theme.
 */
package app.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;

/**
 * Loads a colour state list resource (a selector or a plain colour) for the given theme.
 */
public final class ColorStateListLoader {
	public static ColorStateList load(Resources res, int id, Resources.Theme theme) {
		return res.getColorStateList(id, theme);
	}
}
