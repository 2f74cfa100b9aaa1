/*
 * Single-method callback; implement it to receive the loaded Typeface.
 */
package app.fonts;

import android.graphics.Typeface;

/**
 * Told when a requested font has been retrieved.
 */
public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
