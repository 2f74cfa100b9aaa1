/*
 * Accepts a finished task and ignores it, so chaining it after a task does nothing further.
 */
package util;

import app.tasks2.Task;
import async.Continuation;

/**
 * The data supplier used when there is no request: it supplies nothing.
 */
public final class DefaultSupplier implements Continuation {
    @Override
    public void then(Task task) {
    }
}
