/*
 * Unchecked, so it can escape an Executor call, and the refused exception stays attached as its
 * cause.
 */
package bolts;

/**
 * Wraps an exception thrown by an Executor that refused to run a task.
 */
public class ExecutorException extends RuntimeException {
    public ExecutorException(Exception e) {
        super("An exception was thrown by an Executor", e);
    }
}
