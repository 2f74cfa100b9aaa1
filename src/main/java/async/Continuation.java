/*
 * then may throw any checked exception, so whoever calls it must catch the exception or pass it
 * on.
 */
package async;

import app.tasks2.Task;

/**
 * A step run once a {@link Task} has completed (the one continuation type of app.tasks2,
 * app.continuations and async).
 */
public interface Continuation {
    void then(Task task) throws Exception;
}
