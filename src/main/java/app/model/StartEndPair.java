/*
 * An immutable pair of untyped values; either may be null, and callers cast them.
 */
package app.model;

/**
 * Two values that belong together: a start and an end.
 */
public final class StartEndPair {
    public final Object start;
    public final Object end;

    public StartEndPair(Object start, Object end) {
        this.start = start;
        this.end = end;
    }
}
