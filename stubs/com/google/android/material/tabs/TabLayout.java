package com.google.android.material.tabs;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for Material's TabLayout (its shrunk fields as the code names them): the selected-tab
 * indicator t, the indicator interpolator N, the animation interpolator O, the recorded indicator
 * position c, the indicator gravity G, the tab mode E, the tab gravity H, and a0 (0 while the
 * indicator follows the selected tab).
 */
public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public Drawable t = new GradientDrawable();
    public a_2 N = new a_2();
    public TimeInterpolator O = new AccelerateDecelerateInterpolator();
    public int c = -1;
    public int G;
    public int E = MODE_FIXED;
    public int H;
    public int a0;
    public int selectedTabPosition;

    public TabLayout(Context context) {
        super(context);
    }

    public Drawable getTabSelectedIndicator() {
        return t;
    }

    public int getSelectedTabPosition() {
        // 0 by default here; Material gives -1 when no tab is selected.
        return selectedTabPosition;
    }

    /** Applies the current mode and gravity to the tab strip again. */
    public void k(boolean updateTabs) {
        // Only requests layout; Material's version also reapplies padding, gravity and tab sizing.
        requestLayout();
    }
}
