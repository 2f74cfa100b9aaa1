package core;

/**
 * The factory of the image pipeline's producers, built lazily by LazyPipelineSuppliers (nothing
 * here asks it for a producer).
 */
public class ProducerProvider {
}
