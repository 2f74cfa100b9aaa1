/*
 * Callers raise batchCount before a set of changes and call endBatch after; only the call that
 * brings the count back to zero redraws.
 */
package app.drawables;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Layers of an image view's drawable; changes made between batchCount++ and endBatch() are drawn
 * once, at the end.
 */
public class LayeredDrawable extends LayerDrawable {
    public int batchCount;

    public LayeredDrawable(Drawable[] layers) {
        super(layers);
    }

    /** The drawable of the layer, or null when there is no such layer. */
    public Drawable getLayer(int index) {
        // Any index outside 0..count-1, negative ones included, returns null without reaching
        // getDrawable.
        return index >= 0 && index < getNumberOfLayers() ? getDrawable(index) : null;
    }

    public void endBatch() {
        batchCount--;
        if (batchCount == 0) {
            invalidateSelf();
        }
    }
}
