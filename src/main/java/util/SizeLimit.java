/*
 * A type built from an int count of bytes.
 */
package util;

/**
 * A size limit in bytes.
 */
public final class SizeLimit {
    public SizeLimit(int bytes) {
    }
}
