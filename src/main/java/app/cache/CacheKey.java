package app.cache;

/**
 * A key in a cache map.
 */
public final class CacheKey {
    /**
     * May be null. Two keys with null ids are equal and hash to 0, because Objects.equals and
     * Objects.hashCode accept null.
     */
    public Object id;

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && java.util.Objects.equals(((CacheKey) o).id, id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
