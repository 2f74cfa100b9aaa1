package com.google.android.material.internal;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for Material's shrunk ViewUtils (internal.h0_2): d(context, dp) converts dp to pixels.
 */
public final class h0_2 {
    public static float d(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
