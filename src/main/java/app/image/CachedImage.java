/*
 * Holds image bytes until close() drops the reference; after that, getBytes returns null.
 */
package app.image;

import java.io.Closeable;

/**
 * Encoded image bytes held for caching; close() releases them.
 */
public final class CachedImage implements Closeable {
    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public void close() {
        bytes = null;
    }
}
