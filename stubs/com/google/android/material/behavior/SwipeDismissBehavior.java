package com.google.android.material.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.widget.SwipeState;

/**
 * Stand-in for Material's SwipeDismissBehavior: its swipe state (c).
 */
public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public SwipeState c;
}
