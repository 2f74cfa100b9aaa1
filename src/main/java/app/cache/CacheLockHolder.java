package app.cache;

import app.util.ObserverMap;

/**
 * A pending cache removal: the entry (key, and the holder of the map it is removed from) and the
 * lock the removal takes (TaskRunnable kind 4).
 */
public final class CacheLockHolder {
    /**
     * Both fields start null and are filled in by whoever queues the removal.
     */
    public Object lock;
    public ObserverMap entry;
}
