package app.cache;

import app.util.ObserverMap;

/**
 * A pending cache removal: the entry (key, and the holder of the map it is removed from) and the
 * lock the removal takes (TaskRunnable kind 4).
 */
public final class CacheLockHolder {
    public final Object lock;
    public final ObserverMap entry;

    public CacheLockHolder(Object lock, ObserverMap entry) {
        this.lock = lock;
        this.entry = entry;
    }
}
