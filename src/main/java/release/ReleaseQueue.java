package release;

import java.util.ArrayDeque;

/**
 * Releasables waiting to be released; drain() releases them in order.
 */
public class ReleaseQueue {
    private final ArrayDeque<Releasable> pending = new ArrayDeque<>();

    public synchronized void schedule(Releasable releasable) {
        pending.add(releasable);
    }

    public void drain() {
        Releasable next;
        while ((next = poll()) != null) {
            next.release();
        }
    }

    private synchronized Releasable poll() {
        return pending.poll();
    }
}
