package core;

/**
 * A store of images by key.
 */
public interface ImageStore {
}
