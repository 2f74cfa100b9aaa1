package androidx.appcompat.widget;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import app.animation.ViewAnimatorSet;

/**
 * Stand-in for AppCompat's shrunk set listener (androidx.appcompat.widget.m3): passes the first
 * start and the end of the last animation of a ViewAnimatorSet on to the set's listener.
 */
public final class m3 implements ViewPropertyAnimatorListener {
    public final ViewAnimatorSet set;
    private boolean started;
    private int ended;

    public m3(ViewAnimatorSet set) {
        this.set = set;
    }

    @Override
    public void onAnimationStart(View view) {
        if (!started) {
            started = true;
            if (set.listener != null) {
                set.listener.onAnimationStart(null);
            }
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        if (++ended == set.animators.size()) {
            if (set.listener != null) {
                set.listener.onAnimationEnd(null);
            }
            ended = 0;
            started = false;
            set.running = false;
        }
    }

    @Override
    public void onAnimationCancel(View view) {}
}
