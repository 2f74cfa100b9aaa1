package drawable;

/**
 * Turns a loaded image into a drawable.
 */
public interface DrawableProvider {
}
