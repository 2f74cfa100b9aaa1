package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * Stand-in for Material's shrunk dropdown end-icon delegate textfield.h_2: its dropdown (h),
 * whether the dropdown was showing (m), and t(checked), which sets the icon state and does nothing
 * here.
 */
public class h_2 {
    public AutoCompleteTextView h;
    public boolean m;

    public void t(boolean checked) {
    }
}
