/*
 * Carries the URI of an image to load in one public, mutable field.
 */
package requests;

import android.net.Uri;

/**
 * What image to load: its URI.
 */
public class ImageRequestSpec {
    public Uri uri;
}
