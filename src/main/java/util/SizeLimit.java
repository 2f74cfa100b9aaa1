package util;

/**
 * A size limit in bytes.
 */
public final class SizeLimit {
    public final int bytes;

    public SizeLimit(int bytes) {
        this.bytes = bytes;
    }
}
