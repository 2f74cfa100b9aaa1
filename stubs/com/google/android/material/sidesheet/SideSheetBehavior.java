package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for Material's SideSheetBehavior: its drag helper (n), state (m) and x(state), which
 * sets the state.
 */
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewDragHelper n;
    public int m;

    public void x(int state) {
        // Only stored here; Material's setState also moves the sheet.
        this.m = state;
    }
}
