package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * Stand-in for Material's shrunk dropdown end-icon delegate textfield.h_2: its dropdown (h),
 * whether the dropdown was showing (m), and t(checked) for the icon state.
 */
public class h_2 {
    public AutoCompleteTextView h;
    public boolean m;
    public boolean iconChecked;

    public h_2(AutoCompleteTextView dropdown) {
        this.h = dropdown;
    }

    public void t(boolean checked) {
        this.iconChecked = checked;
    }
}
