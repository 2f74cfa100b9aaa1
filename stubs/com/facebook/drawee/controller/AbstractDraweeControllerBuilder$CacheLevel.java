package com.facebook.drawee.controller;

/**
 * Stand-in for Fresco's AbstractDraweeControllerBuilder.CacheLevel, named as the code names it.
 */
public enum AbstractDraweeControllerBuilder$CacheLevel {
    /**
     * Fresco's CacheLevel also has DISK_CACHE and BITMAP_MEMORY_CACHE.
     */
    FULL_FETCH
}
