/*
 * invoke takes no arguments and picks its result by kind. Every kind except 0 reaches back into
 * the LazyPipelineSuppliers it holds, so that object must be fully built before invoke runs.
 */
package imagepipeline.config;

import core.ProducerProvider;

import kotlin.jvm.functions.Function0;

/**
 * Creates a pipeline part on first use from the other lazy parts: kind 0 the producer factory, 1
 * the animated image factory, 2 the network fetcher, 3 the decoder.
 */
public final class SupplierInitializer implements Function0<Object> {
    public final LazyPipelineSuppliers suppliers;
    public final int kind;

    public SupplierInitializer(LazyPipelineSuppliers suppliers, Object poolFactory, int kind) {
        this.suppliers = suppliers;
        this.kind = kind;
    }

    /**
     * The argument order differs from the main constructor, and this constructor always yields
     * kind 2, the network fetcher.
     */
    public SupplierInitializer(Object poolFactory, LazyPipelineSuppliers suppliers) {
        this(suppliers, poolFactory, 2);
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new ProducerProvider();
            case 2:
                // The network fetcher runs on the shared thread pool.
                return suppliers.threadPool.getValue();
            default:
                // Animated images and custom decoders are not used: the producer factory serves.
                return suppliers.getProducerFactory();
        }
    }
}
