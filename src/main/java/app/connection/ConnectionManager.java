package app.connection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client connections, by key.
 */
public class ConnectionManager {
    public final Map<Object, ClientConnection> connections = new ConcurrentHashMap<>();
}
