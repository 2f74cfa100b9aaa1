package com.facebook.imagepipeline.producers;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for Fresco's shrunk background producer (producers.u0_2): runs its input producer's
 * work on the executor service.
 */
public final class u0_2 implements p0_2 {
    public final ExecutorService executorService;
    public final Object executorSupplier;
    public final p0_2 inputProducer;
    public final boolean produceDecodedImages;
    public final Object transcoderFactory;

    public u0_2(ExecutorService executorService, Object executorSupplier, p0_2 inputProducer,
            boolean produceDecodedImages, Object transcoderFactory) {
        this.executorService = executorService;
        this.executorSupplier = executorSupplier;
        this.inputProducer = inputProducer;
        this.produceDecodedImages = produceDecodedImages;
        this.transcoderFactory = transcoderFactory;
    }
}
