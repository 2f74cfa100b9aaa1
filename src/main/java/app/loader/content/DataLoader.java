package app.loader.content;

/**
 * An androidx.loader Loader that delivers a T; its implementations extend androidx.loader.content.Loader.
 */
public interface DataLoader<T> {
}
