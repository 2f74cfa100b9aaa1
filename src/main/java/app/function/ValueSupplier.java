/*
 * Single-method supplier that returns an untyped Object for callers to cast.
 */
package app.function;

/**
 * Supplies a value.
 */
public interface ValueSupplier {
    Object get();
}
