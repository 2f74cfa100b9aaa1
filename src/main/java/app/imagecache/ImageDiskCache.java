/*
 * Stores each image as a file named from its key's hash code in hex. PendingStore tracks the
 * images still waiting to be written.
 */
package app.imagecache;

import app.cachekey.ImageKey;
import app.image.CachedImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Writes images to files in a directory, one per key; images waiting to be written are held in
 * pendingStore (MultiTaskRunnable kind 4 writes and releases them).
 */
public final class ImageDiskCache {
    public File directory;
    public PendingStore pendingStore;

    public void writeToDisk(ImageKey key, CachedImage image) throws IOException {
        // Creates the directory on the first write; if mkdirs fails and the directory still does
        // not exist, an IOException is thrown.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        // A key whose hashCode is 255 is written to a file named "ff"; try-with-resources closes
        // the stream even when the write throws.
        try (FileOutputStream out = new FileOutputStream(new File(directory, Integer.toHexString(key.hashCode())))) {
            out.write(image.getBytes());
        }
    }

    /** Images waiting to be written, by key. */
    public static final class PendingStore {
        private Map<ImageKey, CachedImage> pending;

        /** Removes the key's entry if it still holds this image. */
        public synchronized boolean release(ImageKey key, CachedImage image) {
            // The comparison is by identity: if a newer image has replaced the entry, release
            // leaves it in place and returns false.
            if (pending.get(key) == image) {
                pending.remove(key);
                return true;
            }
            return false;
        }
    }
}
