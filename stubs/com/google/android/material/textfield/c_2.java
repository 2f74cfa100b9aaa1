package com.google.android.material.textfield;

/**
 * Stand-in for Material's shrunk end-icon delegate textfield.c_2: t(visible), which shows or hides
 * its icon, does nothing here.
 */
public class c_2 {
    public void t(boolean visible) {
    }
}
