package androidx.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Stand-in for AndroidX core's shrunk ViewPropertyAnimatorCompat (androidx.core.view.f1_2): the
 * animated view (a), b() cancels, c(duration) sets the duration, d(listener) sets the listener.
 */
public class f1_2 {
    public WeakReference<View> a;

    public void b() {
        View view = a.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    /**
     * Returns nothing in this stub, unlike ViewPropertyAnimatorCompat.setDuration, which returns
     * the animator itself so that calls can be chained.
     */
    public void c(long duration) {
        View view = a.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public void d(final ViewPropertyAnimatorListener listener) {
        final View view = a.get();
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.animate().setListener(null);
            return;
        }
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }
        });
    }
}
