package com.facebook.imagepipeline.core;

/**
 * Stand-in for Fresco's DownsampleMode.
 */
public enum DownsampleMode {
    ALWAYS,
    AUTO,
    NEVER
}
