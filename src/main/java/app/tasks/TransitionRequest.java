package app.tasks;

import android.widget.FrameLayout;

import app.transition.FrameTransitionListener;

/**
 * A pending switch from one frame to another, told to its listener by DispatchRunnable kind 6.
 */
public final class TransitionRequest {
    public final FrameTransitionListener listener;
    public final FrameLayout fromFrame;
    public final FrameLayout toFrame;

    public TransitionRequest(FrameTransitionListener listener, FrameLayout fromFrame, FrameLayout toFrame) {
        this.listener = listener;
        this.fromFrame = fromFrame;
        this.toFrame = toFrame;
    }
}
