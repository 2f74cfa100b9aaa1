package com.google.android.material.carousel;

import androidx.recyclerview.widget.LinearLayoutManager;

import android.content.Context;

/**
 * Stand-in for Material's CarouselLayoutManager: X0() refreshes the layout.
 */
public class CarouselLayoutManager extends LinearLayoutManager {
    /**
     * A plain horizontal list here, without carousel keylines.
     */
    public CarouselLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void X0() {
        requestLayout();
    }
}
