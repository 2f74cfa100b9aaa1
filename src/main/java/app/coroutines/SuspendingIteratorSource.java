/*
 * Adapts a SuspendFunction into an IteratorSource: each iterator() call passes the stored block to
 * IteratorBuilder.iterator and returns what that builds.
 */
package app.coroutines;

import app.functions.SuspendFunction;

import java.util.Iterator;

public final class SuspendingIteratorSource implements IteratorSource {
    public final SuspendFunction block;

    public SuspendingIteratorSource(SuspendFunction block) {
        this.block = block;
    }

    @Override
    public Iterator<Object> iterator() {
        return IteratorBuilder.iterator(this.block);
    }
}
