package com.facebook.drawee.generic;

/**
 * Stand-in for Fresco's RoundingParams: only its RoundingMethod values are named by the code.
 */
public class RoundingParams {
    public enum RoundingMethod {
        /**
         * Fresco's RoundingMethod also has OVERLAY_COLOR.
         */
        BITMAP_ONLY
    }
}
