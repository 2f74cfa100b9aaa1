package androidx.appcompat.widget;

import app.tasks2.Task;
import async.Continuation;

/**
 * Stand-in for the shrunk class androidx.appcompat.widget.w_2, here Fresco's data source
 * supplier of a controller: only the constructor the controller builder calls; it keeps nothing
 * and does nothing when run.
 */
public final class w_2 implements Continuation {
    public w_2(Object builder, Object controller, String id, Object request, Object callerContext, Object cacheLevel) {
    }

    @Override
    public void then(Task task) {
    }
}
