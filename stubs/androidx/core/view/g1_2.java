package androidx.core.view;

import android.view.View;

/**
 * Stand-in for AndroidX core's shrunk ViewPropertyAnimatorListener (androidx.core.view.g1_2).
 */
public interface g1_2 {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
