package imagepipeline.config;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/**
 * Creates a pipeline part from the pool factory on first use: kind 1 the thread pool, kind 2 the
 * cache key factory.
 */
public final class PoolInitializer implements Function0<Object> {
    public final Object poolFactory;
    public final int kind;

    public PoolInitializer(Object poolFactory, int kind) {
        this.poolFactory = poolFactory;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            return Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return new core.CacheKeyProvider();
    }
}
