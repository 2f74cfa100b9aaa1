package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for Material's shrunk TabIndicatorInterpolator (tabs.a_2): a(tabLayout, tab) gives the
 * indicator bounds under a tab; b(...) moves the indicator between two tabs by the fraction.
 */
public class a_2 {
    public static RectF a(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        }
        // Always the whole tab here; Material uses the tab's content bounds when the indicator is
        // not full width.
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public void b(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        RectF start = a(tabLayout, startTitle);
        RectF end = a(tabLayout, endTitle);
        int left = Math.round(start.left + (end.left - start.left) * fraction);
        int right = Math.round(start.right + (end.right - start.right) * fraction);
        indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
    }
}
