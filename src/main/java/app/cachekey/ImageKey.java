/*
 * A cache key wrapped around one string. Equality, hash and text form all come from key, so key
 * must be set before the object is used in a map.
 */
package app.cachekey;

/**
 * The key an image is cached under.
 */
public final class ImageKey {
    public String key;

    @Override
    public boolean equals(Object o) {
        // Compares the other key's string against this one, so two instances holding equal strings
        // count as the same cache entry.
        return o instanceof ImageKey && ((ImageKey) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
