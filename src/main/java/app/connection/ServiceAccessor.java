package app.connection;

/**
 * Gives access to a remote service account for a client connection.
 */
public interface ServiceAccessor {
}
