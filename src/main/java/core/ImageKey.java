/*
 * Two keys are equal exactly when their uri strings are equal, and the hash comes from uri, so
 * keys work in hash maps. uri must be non-null, because equals and hashCode call its methods.
 */
package core;

/**
 * The cache key of an image request.
 */
public final class ImageKey {
    public final String uri;

    public ImageKey(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageKey && ((ImageKey) o).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
