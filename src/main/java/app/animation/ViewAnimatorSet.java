/*
 * Groups several view animators so they can be started and cancelled as one, applying a shared
 * duration, interpolator and listener just before each start. The running flag keeps start and
 * cancel from repeating: each only acts when the set is in the opposite state.
 */
package app.animation;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.m3;
import androidx.core.view.f1_2;
import androidx.core.view.ViewPropertyAnimatorListener;

import java.util.ArrayList;

public final class ViewAnimatorSet {
    public Interpolator interpolator;
    public ViewPropertyAnimatorListener listener;
    public boolean running;

    /**
     * A negative value means no duration is pushed to the animators, since start applies it only
     * when it is zero or more.
     */
    public long duration = -1;
    public final m3 updateListener = new m3(this);
    public final ArrayList animators = new ArrayList();

    public final void cancel() {
        if (running) {
            int size = animators.size();
            for (int i = 0; i < size; i++) {
                ((f1_2) animators.get(i)).b();
            }
            running = false;
        }
    }

    public final void start() {
        if (!running) {
            int size = animators.size();
            for (int i = 0; i < size; i++) {
                f1_2 animator = (f1_2) animators.get(i);
                if (duration >= 0) {
                    animator.c(duration);
                }
                if (interpolator != null) {
                    View view = animator.a.get();
                    if (view != null) {
                        view.animate().setInterpolator(interpolator);
                    }
                }
                if (listener != null) {
                    // The shared updateListener is attached only when a listener is set; the
                    // listener object itself is not handed to the animators here.
                    animator.d(updateListener);
                }
                View view = animator.a.get();
                if (view != null) {
                    view.animate().start();
                }
            }
            // Set after the loop, so a second start without an intervening cancel does nothing.
            running = true;
        }
    }
}
