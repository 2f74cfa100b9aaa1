package com.google.android.material.textfield;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for Material's TextInputLayout: a layout whose input frame is i.
 */
public class TextInputLayout extends LinearLayout {
    public FrameLayout i;

    public TextInputLayout(Context context) {
        super(context);
    }
}
