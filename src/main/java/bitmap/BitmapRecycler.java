package bitmap;

/**
 * What the pipeline config keeps as its bitmap pool.
 */
public interface BitmapRecycler {
}
