package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' shrunk API client (common.api.a_2, not served): b() tells
 * whether it needs sign-in.
 */
public interface a_2 {
    boolean b();
}
