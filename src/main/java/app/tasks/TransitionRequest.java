/*
 * Plain holder with no logic: the three fields are set by whoever builds the request, and nothing
 * here checks them.
 */
package app.tasks;

import android.widget.FrameLayout;

import app.transition.FrameTransitionListener;

/**
 * A pending switch from one frame to another, told to its listener by DispatchRunnable kind 6.
 */
public final class TransitionRequest {
    public FrameTransitionListener listener;
    public FrameLayout fromFrame;
    public FrameLayout toFrame;
}
