/*
 * A CheckBox that only has the two-argument constructor, so it is created from layout XML and
 * takes every attribute from there.
 */
package com.seldelin.shared.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box of the dialogs' lists, sized by its layout (text size, padding).
 */
public class SizableCheckBox extends CheckBox {
    public SizableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
