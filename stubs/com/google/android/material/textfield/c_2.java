package com.google.android.material.textfield;

/**
 * Stand-in for Material's shrunk end-icon delegate textfield.c_2: t(visible) records whether its
 * icon shows.
 */
public class c_2 {
    public boolean iconVisible;

    public void t(boolean visible) {
        this.iconVisible = visible;
    }
}
