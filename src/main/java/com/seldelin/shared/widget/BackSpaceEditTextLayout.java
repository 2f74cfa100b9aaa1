/*
 * Holds a text field and an executor as public fields that are set from outside. applyText
 * replaces the field's text and places the caret.
 */
package com.seldelin.shared.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.concurrent.ExecutorService;

/**
 * A layout around a text field with a backspace action: each DispatchRunnable kind 25 run on it
 * deletes the selection, or the character before the caret, of inputField. executor is the
 * repeating backspace's executor while one runs.
 */
public class BackSpaceEditTextLayout extends LinearLayout {
    public EditText inputField;
    public ExecutorService executor;

    public BackSpaceEditTextLayout(Context context) {
        super(context);
    }

    /** Sets the field's text and puts the caret at cursor. */
    public void applyText(String text, int cursor) {
        // Does nothing until inputField has been assigned.
        if (inputField != null) {
            inputField.setText(text);
            // The caret is clamped to the new length: cursor 10 on a 4-character text ends at 4.
            inputField.setSelection(Math.min(cursor, inputField.length()));
        }
    }
}
