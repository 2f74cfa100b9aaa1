/*
 * Implements Kotlin's Function0, so it can serve as the initializer of a lazy value. Any kind
 * other than 1 yields a CacheKeyProvider.
 */
package imagepipeline.config;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/**
 * Creates a pipeline part on first use: kind 1 the thread pool, kind 2 the cache key factory (the
 * pool factory it is given is not needed for either).
 */
public final class PoolInitializer implements Function0<Object> {
    public final int kind;

    public PoolInitializer(Object poolFactory, int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            // The pool has one thread per available processor, but never fewer than two. A 4-core
            // device gets 4 threads; a single core gets 2.
            return Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return new core.CacheKeyProvider();
    }
}
