/*
 * One shared instance, whose single TaskExecutor is created once and reused by every caller.
 */
package app.tasks2;

/**
 * Holds the executors tasks run on.
 */
public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();

    public final TaskExecutor taskExecutor = new TaskExecutor();

    private TaskExecutors() {}
}
