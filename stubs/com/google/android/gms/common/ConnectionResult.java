package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult (not served): the status code g (0 =
 * success).
 */
public final class ConnectionResult {
    public final int g;

    public ConnectionResult(int statusCode) {
        this.g = statusCode;
    }
}
