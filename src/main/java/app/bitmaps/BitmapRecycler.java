package app.bitmaps;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps bitmaps that are no longer shown until they are recycled.
 */
public final class BitmapRecycler {
    /**
     * The one process-wide instance; the constructor is private, so no other can be made.
     */
    public static final BitmapRecycler instance = new BitmapRecycler();

    /**
     * A concurrent queue, so bitmaps can be added and polled from any thread without external
     * locking.
     */
    public final ConcurrentLinkedQueue<Bitmap> bitmaps = new ConcurrentLinkedQueue<>();

    private BitmapRecycler() {}
}
