package drawee;

/**
 * The controller of an image view.
 */
public abstract class ViewController {
}
