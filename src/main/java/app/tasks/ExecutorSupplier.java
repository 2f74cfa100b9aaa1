package app.tasks;

/**
 * The supplier of the executors the image pipeline runs its work on (nothing here asks it for
 * one).
 */
public class ExecutorSupplier {
}
