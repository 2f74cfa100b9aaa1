package com.facebook.imagepipeline.producers;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for Fresco's shrunk background producer (producers.u0_2): only the type and the
 * constructor the pipeline config calls; it keeps nothing and does no work.
 */
public final class u0_2 implements p0_2 {
    public u0_2(ExecutorService executorService, Object executorSupplier, p0_2 inputProducer,
            boolean produceDecodedImages, Object transcoderFactory) {
    }
}
