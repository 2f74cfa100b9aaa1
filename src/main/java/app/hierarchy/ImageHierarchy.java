/*
 * Drives the progress layer of an image view's drawable.
 */
package app.hierarchy;

import android.graphics.drawable.Drawable;

import app.drawables.LayeredDrawable;

/**
 * The drawables an image view shows while loading; layer 3 is the progress bar.
 */
public class ImageHierarchy {
    public LayeredDrawable drawable;

    /** Shows the progress (0..1) on the progress layer. */
    public void applyProgress(float progress) {
        Drawable bar = drawable.getLayer(3);
        if (bar != null) {
            // Drawable levels run from 0 to 10000, so a progress of 0.5 becomes level 5000; a
            // missing layer 3 is skipped.
            bar.setLevel(Math.round(progress * 10000));
        }
    }
}
