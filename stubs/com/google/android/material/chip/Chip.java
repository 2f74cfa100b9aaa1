// Stand-in for Material Components' Chip (com.google.android.material.chip.Chip), under the
// members its shrunk build had: o is the listener of the chip group that tracks it, n the chip's
// own OnCheckedChangeListener. Only what the app calls.
package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;

import com.google.android.material.internal.h_2;

public class Chip extends CheckBox {
    /** The checked-state listener of the group the chip belongs to, or null. */
    public h_2 o;
    /** The chip's own checked-change listener, or null. */
    public OnCheckedChangeListener n;

    public Chip(Context context) {
        super(context);
    }
}
