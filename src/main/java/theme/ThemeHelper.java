/*
 * Returns the one style resource id screens apply as their theme; it never varies.
 */
package theme;

import com.seldelin.calendar.R;

/**
 * The theme the application's screens run with.
 */
public final class ThemeHelper {

    public static int getThemeResId() {
        return R.style.com_seldelin_theme_AppTheme;
    }
}
