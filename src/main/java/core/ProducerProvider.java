package core;

/**
 * Creates the producers of the image pipeline; built lazily by LazyPipelineSuppliers.
 */
public class ProducerProvider {
    public final Object poolFactory;

    public ProducerProvider(Object poolFactory) {
        this.poolFactory = poolFactory;
    }
}
