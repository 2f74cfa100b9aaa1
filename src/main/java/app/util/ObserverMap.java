package app.util;

/**
 * A key and the value held for it (the value may itself be an ObserverMap whose value is a map).
 */
public final class ObserverMap {
    public final Object key;
    public final Object value;

    public ObserverMap(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
