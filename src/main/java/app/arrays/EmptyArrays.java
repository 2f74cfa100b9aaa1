package app.arrays;

/**
 * Shared empty arrays.
 */
public final class EmptyArrays {
    /**
     * One shared zero-length Throwable array, so callers need not allocate a new empty one.
     */
    public static final Throwable[] EMPTY_THROWABLES = new Throwable[0];
}
