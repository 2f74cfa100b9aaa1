package com.facebook.imagepipeline.producers;

/**
 * Stand-in for Fresco's shrunk Producer (producers.p0_2): a stage of the image pipeline.
 */
public interface p0_2 {
}
