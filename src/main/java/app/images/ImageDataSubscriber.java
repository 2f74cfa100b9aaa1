package app.images;

/**
 * Receives a data source's updates for one controller request (id).
 */
public class ImageDataSubscriber {
    public final ImageController controller;
    public final String id;

    public ImageDataSubscriber(ImageController controller, String id) {
        this.controller = controller;
        this.id = id;
    }
}
