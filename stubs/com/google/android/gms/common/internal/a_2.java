package com.google.android.gms.common.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play services' shrunk base client (common.internal.a_2, not served): its
 * scopes x, and g(accessor, scopes), which asks for the remote service, and d(reason), which
 * disconnects; both do nothing here.
 */
public abstract class a_2 implements com.google.android.gms.common.api.a_2 {
    public final Set x = new HashSet();

    public void g(Object accessor, Set scopes) {
    }

    public void d(String reason) {
    }
}
