package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.view.View;

import app.tabs.TabIndicatorView;

/**
 * Stand-in for Material's shrunk animator listener internal.g_2: on each animation frame moves
 * the tab indicator between the two tabs by the animated fraction.
 */
public final class g_2 implements ValueAnimator.AnimatorUpdateListener {
    public final TabIndicatorView view;
    public final View startTitle;
    public final View endTitle;

    public g_2(TabIndicatorView view, View startTitle, View endTitle) {
        this.view = view;
        this.startTitle = startTitle;
        this.endTitle = endTitle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setIndicatorBetweenViews(startTitle, endTitle, animation.getAnimatedFraction());
    }
}
