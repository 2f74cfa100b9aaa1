package app.base;

import com.seldelin.calendar.R;

/** The ids of the app's themes. */
public final class ThemeResIds {
	/**
	 * Holds the generated style id of the custom dialog theme under the theme's own name.
	 */
	public static int com_seldelin_theme_CustomDialogTheme = R.style.com_seldelin_theme_CustomDialogTheme;
}
