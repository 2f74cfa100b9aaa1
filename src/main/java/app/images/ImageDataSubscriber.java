/*
 * Pairs a controller with the request id that its updates belong to.
 */
package app.images;

/**
 * Receives a data source's updates for one controller request (id).
 */
public class ImageDataSubscriber {
    public ImageController controller;
    public String id;
}
