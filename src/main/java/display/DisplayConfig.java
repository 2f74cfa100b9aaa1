/*
 * Static helpers only. Two build backgrounds from a pair of colors. The others read the current
 * configuration, or the accessibility service, from BaseApplication.instance on every call, so
 * their results follow rotation and settings changes without caching. BaseApplication.instance
 * must be set before any of the readers run.
 */
package display;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.accessibility.AccessibilityManager;

import com.seldelin.shared.BaseApplication;

/** What the display is (tablet, orientation, accessibility) and the backgrounds built in code. */
public final class DisplayConfig {
	/** A background of {@code color} that shows {@code highlightColor} while pressed, selected or focused. */
	public static StateListDrawable createSelector(int highlightColor, int color) {
		// A StateListDrawable uses the first state that matches. Pressed, selected and focused
		// therefore come first, and the empty state set, which matches anything, must be added
		// last. A view that is both pressed and focused shows the highlight.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(highlightColor));
		drawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(highlightColor));
		drawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(highlightColor));
		drawable.addState(new int[]{}, new ColorDrawable(color));
		return drawable;
	}

	/** A background of {@code color} with a ripple of {@code highlightColor} on touch. */
	public static Drawable createHighlightBackground(int highlightColor, int color) {
		return new RippleDrawable(ColorStateList.valueOf(highlightColor), new ColorDrawable(color), null);
	}

	/** True when accessibility services (e.g. a screen reader) are on. */
	public static boolean isEnabled() {
		// getSystemService can return null, which counts as disabled.
		AccessibilityManager manager = (AccessibilityManager) BaseApplication.instance.getSystemService(Context.ACCESSIBILITY_SERVICE);
		return manager != null && manager.isEnabled();
	}

	/** True on a screen of at least 600dp on its smallest side. */
	public static boolean isTablet() {
		// smallestScreenWidthDp does not change with rotation, so a tablet stays a tablet in both
		// orientations.
		return BaseApplication.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/** True where labels are narrow: a phone held upright. */
	public static boolean useMultiLineLabels() {
		// A 411dp phone in portrait gives true. The same phone in landscape, or any 600dp tablet,
		// gives false. A square or undefined orientation counts as upright.
		return !isTablet() && BaseApplication.instance.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}
}
