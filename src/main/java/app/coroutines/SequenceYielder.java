package app.coroutines;

import java.util.Iterator;

import async.Continuation;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class SequenceYielder {
    public abstract Object yield(Object value, Continuation cont);

    public abstract Object yieldAll(Iterator<Object> iterator, Continuation cont);

    /**
     * The suspended marker is passed through unchanged so the caller suspends. Any other result is
     * reported as Unit.INSTANCE.
     */
    public final Object yieldAll(IteratorSource source, Continuation cont) {
        Object result = yieldAll(source.iterator(), cont);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
