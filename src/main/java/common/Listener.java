/*
 * It has a single callback, so a lambda can serve as the listener.
 */
package common;

/**
 * Told when a service connection comes up or goes down.
 */
public interface Listener {
    void onConnectionChanged(boolean connected);
}
