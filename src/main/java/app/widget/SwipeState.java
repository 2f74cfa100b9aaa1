/*
 * Each isSettling call also advances the drag helper's settle by one step, and a null helper
 * counts as not settling.
 */
package app.widget;

import androidx.customview.widget.ViewDragHelper;

/**
 * The drag state of a swipe: settling while its drag helper still moves the view.
 */
public final class SwipeState {
    public ViewDragHelper dragHelper;

    public boolean isSettling() {
        return dragHelper != null && dragHelper.continueSettling(true);
    }
}
