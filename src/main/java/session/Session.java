package session;

/**
 * A live session with a bound service.
 */
public final class Session {
}
