package imagepipeline.config;

import androidx.appcompat.widget.r3_2;

import core.ProducerProvider;

import kotlin.LazyThreadSafetyMode;

import lazy.LazyValue;

/**
 * Each pipeline part is created on first access, not when this object is built.
 */
public final class LazyPipelineSuppliers {
    public final LazyValue threadPool;
    public final LazyValue producerFactory;
    public final LazyValue cacheKeyFactory;
    public final LazyValue animatedFactory;
    public final LazyValue networkFetcher;
    public final LazyValue decoder;

    public LazyPipelineSuppliers(r3_2 poolFactory) {
        // SYNCHRONIZED mode runs each initializer at most once, even under concurrent first
        // access.
        LazyThreadSafetyMode SNCHR = LazyThreadSafetyMode.SYNCHRONIZED;
        threadPool = kotlin.a_2.lazy(SNCHR, new PoolInitializer(poolFactory, 1));
        // Initializers given this may read the other lazy values while they build.
        producerFactory = kotlin.a_2.lazy(SNCHR, new SupplierInitializer(this, poolFactory, 0));
        cacheKeyFactory = kotlin.a_2.lazy(SNCHR, new PoolInitializer(poolFactory, 2));
        animatedFactory = kotlin.a_2.lazy(SNCHR, new SupplierInitializer(this, poolFactory, 1));
        networkFetcher = kotlin.a_2.lazy(SNCHR, new SupplierInitializer(poolFactory, this));
        decoder = kotlin.a_2.lazy(SNCHR, new SupplierInitializer(this, poolFactory, 3));
    }

    /**
     * The first call triggers creation of the producer factory.
     */
    public final ProducerProvider getProducerFactory() {
        return (ProducerProvider) this.producerFactory.getValue();
    }
}
