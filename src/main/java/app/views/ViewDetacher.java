/*
 * Plain holder of a single view; this class contains no logic of its own.
 */
package app.views;

import android.view.View;

/**
 * Detaches its view from its parent (DispatchRunnable kind 24).
 */
public final class ViewDetacher {
    public View view;
}
