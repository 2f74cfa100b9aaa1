/*
 * Keeps client connections in a public map, looked up by key.
 */
package app.connection;

import java.util.Map;

/**
 * The client connections, by key.
 */
public class ConnectionManager {
    public Map<Object, ClientConnection> connections;
}
