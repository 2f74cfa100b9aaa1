/*
 * A plain mutable record of one client connection in progress; every field is public, set by
 * callers and not checked here.
 */
package app.connection;

import java.util.Set;

/**
 * A client being connected: its manager, client, key, accessor and scopes, and whether it is
 * connecting.
 */
public class ConnectionHolder {
    public ConnectionManager manager;
    public com.google.android.gms.common.api.a_2 client;
    public Object key;
    public ServiceAccessor accessor;
    public Set scopes;
    public boolean connecting;
}
