package requests;

import android.net.Uri;

/**
 * What image to load: its URI.
 */
public class ImageRequestSpec {
    public final Uri uri;

    public ImageRequestSpec(Uri uri) {
        this.uri = uri;
    }
}
