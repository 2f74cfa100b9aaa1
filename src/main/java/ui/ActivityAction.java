/*
 * Runs one UI action on an activity chosen by kind; only kind 20 does anything.
 */
package ui;

import android.app.Activity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * An action run on an activity's UI thread; kind 20 tells accessibility services that the
 * focused view was clicked.
 */
public final class ActivityAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind, byte flags) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every other kind makes run() return without effect.
        if (kind == 20) {
            View focused = activity.getCurrentFocus();
            // With nothing focused no event is sent, which avoids a call on null.
            if (focused != null) {
                focused.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            }
        }
    }
}
