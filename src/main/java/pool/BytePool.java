package pool;

import java.util.ArrayDeque;

/**
 * A pool of byte arrays of one size.
 */
public class BytePool {
    public final int size;
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public BytePool(int size) {
        this.size = size;
    }

    public synchronized byte[] get() {
        byte[] array = free.poll();
        return array != null ? array : new byte[size];
    }

    public synchronized void release(byte[] array) {
        if (array != null && array.length == size) {
            free.add(array);
        }
    }
}
