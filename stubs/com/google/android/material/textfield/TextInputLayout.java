package com.google.android.material.textfield;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for Material's TextInputLayout: a vertical layout whose input frame is i.
 */
public class TextInputLayout extends LinearLayout {
    public final FrameLayout i;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        i = new FrameLayout(context);
        addView(i);
    }
}
