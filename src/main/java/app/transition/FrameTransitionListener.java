/*
 * Receives the outgoing frame, the incoming frame, and whether the switch should be animated.
 */
package app.transition;

import android.widget.FrameLayout;

/**
 * Told when one frame gives way to another.
 */
public interface FrameTransitionListener {
    void onTransition(TransitionFrame from, FrameLayout to, boolean animate);
}
