package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors the image pipeline runs its work on.
 */
public class ExecutorSupplier {
    public final ExecutorService background = Executors.newSingleThreadExecutor();

    public Executor forBackgroundTasks() {
        return background;
    }
}
