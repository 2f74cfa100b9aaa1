/*
 * Wraps a load callback so that, whichever of its two outcome calls arrives, the executor that ran
 * the load is shut down after the wrapped callback returns. Every other ViewUtils method throws
 * UnsupportedOperationException, so this wrapper can only be given to code that calls reportError
 * or onCallbackChanged.
 */
package app.tasks;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.stack.ViewUtils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes a load's outcome on to the wrapped callback, then shuts down the executor the load ran
 * on. Only the two load callbacks apply; the other calls are not supported.
 */
public final class ExecutorLoadCallback extends ViewUtils {
    /**
     * Receives the outcome, which the wrapper passes on unchanged.
     */
    public final ViewUtils callback;
    /**
     * Shut down after either outcome; shutdown lets queued tasks finish but accepts no new ones,
     * so a later load needs another executor.
     */
    public final ThreadPoolExecutor executor;

    public ExecutorLoadCallback(ViewUtils callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void reportError(Throwable throwable) {
        // The finally block shuts the executor down even when the wrapped callback throws, and the
        // exception still reaches the caller.
        try {
            callback.reportError(throwable);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onCallbackChanged(WindowCallback loaded) {
        // The order is the same as in reportError: the outcome is delivered first and the executor
        // is shut down next, so it is stopped before this method returns.
        try {
            callback.onCallbackChanged(loaded);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * These overrides replace the ViewUtils behaviour with a throw, so no layout or geometry call
     * reaches the base class.
     */
    @Override public void setMarginOffset(ViewGroup.MarginLayoutParams layoutParams, int marginOffset) { throw new UnsupportedOperationException(); }
    @Override public void setMarginsPair(ViewGroup.MarginLayoutParams layoutParams, int topMargin, int bottomMargin) { throw new UnsupportedOperationException(); }
    @Override public int getMarginStart(ViewGroup.MarginLayoutParams mlp) { throw new UnsupportedOperationException(); }
    @Override public float getFraction(int fraction) { throw new UnsupportedOperationException(); }
    @Override public int getMarginEnd(ViewGroup.MarginLayoutParams mlp) { throw new UnsupportedOperationException(); }
    @Override public int getSize() { throw new UnsupportedOperationException(); }
    @Override public int getOffset() { throw new UnsupportedOperationException(); }
    @Override public int getExtent() { throw new UnsupportedOperationException(); }
    @Override public int getTotal() { throw new UnsupportedOperationException(); }
    @Override public int getViewOffset(View view) { throw new UnsupportedOperationException(); }
    @Override public int getBehaviorIndex(CoordinatorLayout coordinatorLayout) { throw new UnsupportedOperationException(); }
    @Override public int getMaxValue() { throw new UnsupportedOperationException(); }
    @Override public boolean isWithinLimit(float verticalPosition) { throw new UnsupportedOperationException(); }
    @Override public boolean isViewVisible(View view) { throw new UnsupportedOperationException(); }
    @Override public boolean isInsideBounds(float x, float y) { throw new UnsupportedOperationException(); }
    @Override public boolean shouldAnimate(View view, float speed) { throw new UnsupportedOperationException(); }
}
