/*
 * Turns raw touch events on a view group into pressed state, focus, clicks and long clicks.
 * handleTouch is the entry point. It recomputes whether the pointer lies inside the view's
 * on-screen bounds, sets or clears the pressed state from that flag, and requests focus where
 * possible. It then passes the event to a gesture detector that calls back into this listener. The
 * tap and long-press callbacks may post an action to the hosting activity before performing the
 * click. The view is held weakly, so every method does nothing once the view has been collected.
 */
package touch;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;

import com.seldelin.shared.activity.BaseActivity;

import java.lang.ref.WeakReference;

import app.state.ActivityStates;

import ui.ActivityAction;
import display.DisplayConfig;

public final class ViewPressListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureDetectorCompat detector;

    public final WeakReference viewRef;

    /**
     * Whether the last checked event's raw position fell inside the view's on-screen rectangle;
     * written by updateInside and read by updatePressed.
     */
    public boolean inside = false;
    
    public ViewPressListener(final ViewGroup viewGroup) {
        detector = new GestureDetectorCompat(viewGroup.getContext(), this);
        // With this off, the detector does not report a held touch through onLongPress.
        detector.setIsLongpressEnabled(false);
        // Held weakly so that this listener does not keep the view group alive.
        viewRef = new WeakReference<>(viewGroup);
    }

    public final void announceOnUi() {
        final View view = (View) viewRef.get();
        // An action is posted only if the view still exists, has focus and DisplayConfig is
        // enabled, and only if its activity is a BaseActivity.
        if (view != null && view.hasFocus() && DisplayConfig.isEnabled()) {
            final Activity activity = ActivityStates.findActivity(view.getContext());
            final BaseActivity baseActivity = activity instanceof BaseActivity
                    ? (BaseActivity) activity
                    : null;
            if (baseActivity != null) {
                baseActivity.runOnUiThread(new ActivityAction(baseActivity, 20, (byte) 0));
            }
        }
    }

    public final boolean handleTouch(final MotionEvent motionEvent) {
        final View view = (View) viewRef.get();
        if (view == null) {
            return false;
        }
        updateInside(motionEvent);
        updatePressed(motionEvent);
        // Focus is requested only for focusable views that do not already have it.
        if (!view.hasFocus() && view.isFocusable()) {
            view.requestFocus();
        }
        // Because onDown returns true, this returns true for a down event, which tells the caller
        // to keep delivering the rest of the gesture.
        return detector.onTouchEvent(motionEvent);
    }

    public final void updateInside(final MotionEvent motionEvent) {
        final View view = (View) viewRef.get();
        if (view != null) {
            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            final int x = location[0];
            final int right = x + view.getWidth();
            final int y = location[1];
            final int bottom = y + view.getHeight();
            // Raw coordinates are screen-based, matching getLocationOnScreen, and are rounded to
            // whole pixels.
            final int rawX = Math.round(motionEvent.getRawX());
            final int rawY = Math.round(motionEvent.getRawY());
            // Left and top edges are inclusive and right and bottom are exclusive: a view at x 100
            // with width 50 counts raw x 100 to 149 as inside and 150 as outside.
            if (x <= rawX && rawX < right && y <= rawY && rawY < bottom) {
                if (!inside) {
                    inside = true;
                }
            } else if (inside) {
                inside = false;
            }
        }
    }

    public final void updatePressed(final MotionEvent motionEvent) {
        final View view = (View) viewRef.get();
        if (view != null) {
            // getAction rather than getActionMasked is used, so pointer-down and pointer-up
            // actions of extra fingers fall to default and leave the pressed state unchanged.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (inside && !view.isPressed()) {
                        view.setPressed(true);
                    }
                    if (!inside && view.isPressed()) {
                        view.setPressed(false);
                        return;
                    }
                    break;
                // Lifting the finger clears the pressed state wherever the pointer ends up.
                case MotionEvent.ACTION_UP:
                    if (view.isPressed()) {
                        view.setPressed(false);
                        return;
                    }
                default:
            }
        }
    }

    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
        announceOnUi();
        final View view = (View) viewRef.get();
        if (view != null) {
            view.performLongClick();
        }
    }

    @Override
    public final void onShowPress(final MotionEvent motionEvent) {
        // Re-checks the bounds and pressed state using the event that triggered the show-press
        // callback.
        updateInside(motionEvent);
        updatePressed(motionEvent);
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        // The activity action is posted before the click runs; false is returned when the view is
        // gone.
        announceOnUi();
        final View view = (View) viewRef.get();
        if (view != null) {
            view.performClick();
            return true;
        }
        return false;
    }
}
