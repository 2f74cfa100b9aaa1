package drawable;

import android.graphics.drawable.Drawable;

/**
 * Turns a loaded image into a drawable.
 */
public interface DrawableProvider {
    Drawable createDrawable(Object image);
}
