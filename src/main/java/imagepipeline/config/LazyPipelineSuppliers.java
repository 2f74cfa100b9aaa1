/*
 * Holds six pipeline components that are each created on first access from one shared pool factory
 * and reused afterwards. SYNCHRONIZED mode makes concurrent first reads share one instance.
 */
package imagepipeline.config;

import core.ProducerProvider;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class LazyPipelineSuppliers {
    public final Lazy threadPool;
    public final Lazy producerFactory;
    public final Lazy cacheKeyFactory;
    public final Lazy animatedFactory;
    public final Lazy networkFetcher;
    public final Lazy decoder;

    public LazyPipelineSuppliers(Object poolFactory) {
        // Initializers that are handed this holder can read its other lazy fields when they run.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        threadPool = kotlin.LazyKt.lazy(mode, new PoolInitializer(poolFactory, 1));
        producerFactory = kotlin.LazyKt.lazy(mode, new SupplierInitializer(this, poolFactory, 0));
        cacheKeyFactory = kotlin.LazyKt.lazy(mode, new PoolInitializer(poolFactory, 2));
        animatedFactory = kotlin.LazyKt.lazy(mode, new SupplierInitializer(this, poolFactory, 1));
        networkFetcher = kotlin.LazyKt.lazy(mode, new SupplierInitializer(poolFactory, this));
        decoder = kotlin.LazyKt.lazy(mode, new SupplierInitializer(this, poolFactory, 3));
    }

    /**
     * The first call runs the initializer and later calls return the same instance; the cast fails
     * if the initializer yields something other than a ProducerProvider.
     */
    public final ProducerProvider getProducerFactory() {
        return (ProducerProvider) this.producerFactory.getValue();
    }
}
