/*
 * Declares a single no-argument release() method that implementors supply.
 */
package release;

/**
 * Something that can be released.
 */
public interface Releasable {
    void release();
}
