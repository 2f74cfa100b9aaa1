/*
 * Mutable pair with untyped public fields; nothing checks what key or value hold.
 */
package app.util;

/**
 * A key and the value held for it (the value may itself be an ObserverMap whose value is a map).
 */
public final class ObserverMap {
    public Object key;
    public Object value;
}
