/*
 * An immutable value: all five fields are final and set once by the constructor, so an instance
 * never changes after it is built.
 */
package fontprovider;

import android.net.Uri;

/**
 * One font file offered by a font provider: where it is, its weight, slant and index in a
 * collection, and the provider's result code for it (0 = OK).
 */
public final class FontFileInfo {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontFileInfo(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
