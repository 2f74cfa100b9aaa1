package app.connection;

import java.util.Set;

/**
 * A client being connected: its manager, client, key, accessor and scopes, and whether it is
 * connecting.
 */
public class ConnectionHolder {
    public final ConnectionManager manager;
    public final com.google.android.gms.common.api.a_2 client;
    public final Object key;
    public ServiceAccessor accessor;
    public Set scopes;
    public boolean connecting;

    public ConnectionHolder(ConnectionManager manager, com.google.android.gms.common.api.a_2 client, Object key) {
        this.manager = manager;
        this.client = client;
        this.key = key;
    }
}
