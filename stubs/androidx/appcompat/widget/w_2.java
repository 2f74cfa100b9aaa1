package androidx.appcompat.widget;

import app.tasks2.Task;
import async.Continuation;

/**
 * Stand-in for the shrunk class androidx.appcompat.widget.w_2, here Fresco's data source
 * supplier of a controller: it holds the builder, controller, id, request, caller context and
 * cache level, and records the task it was run for.
 */
public final class w_2 implements Continuation {
    public final Object builder;
    public final Object controller;
    public final String id;
    public final Object request;
    public final Object callerContext;
    public final Object cacheLevel;
    public Task lastTask;

    public w_2(Object builder, Object controller, String id, Object request, Object callerContext, Object cacheLevel) {
        this.builder = builder;
        this.controller = controller;
        this.id = id;
        this.request = request;
        this.callerContext = callerContext;
        this.cacheLevel = cacheLevel;
    }

    @Override
    public void then(Task task) {
        this.lastTask = task;
    }
}
