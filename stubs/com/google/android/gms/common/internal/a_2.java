package com.google.android.gms.common.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play services' shrunk base client (common.internal.a_2, not served): its
 * scopes x, g(accessor, scopes) asks for the remote service, d(reason) disconnects.
 */
public abstract class a_2 implements com.google.android.gms.common.api.a_2 {
    public final Set x = new HashSet();
    public Object accessor;
    public Set requestedScopes;
    public String disconnectReason;

    public void g(Object accessor, Set scopes) {
        this.accessor = accessor;
        this.requestedScopes = scopes;
    }

    public void d(String reason) {
        this.disconnectReason = reason;
    }
}
