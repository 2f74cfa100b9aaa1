package com.facebook.imagepipeline.core;

/**
 * Stand-in for Fresco's DownsampleMode: only the type the pipeline config names.
 */
public enum DownsampleMode {
}
