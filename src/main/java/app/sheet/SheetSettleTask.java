/*
 * Schedules side sheet settling steps on the animation frame through DispatchRunnable kind 16;
 * pending keeps at most one step posted while targetState is updated.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.tasks.DispatchRunnable;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Keeps a side sheet settling toward targetState, one animation frame at a time
 * (DispatchRunnable kind 16).
 */
public final class SheetSettleTask {
    public SideSheetBehavior<?> owner;
    public View view;
    public int targetState;
    public boolean pending;

    /** Posts the next settling step toward the state, unless one is already pending. */
    public void settle(int state) {
        if (view == null) {
            return;
        }
        targetState = state;
        // A later call only changes targetState, so the posted step uses the newest state; this
        // method never clears pending.
        if (!pending) {
            ViewCompat.postOnAnimation(view, new DispatchRunnable(16, this));
            pending = true;
        }
    }
}
