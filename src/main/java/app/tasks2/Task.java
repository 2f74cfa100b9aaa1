/*
 * Represents the outcome of an asynchronous operation: a task moves once from pending to completed
 * with a result, an error or cancellation. On that move it wakes threads waiting on its lock and
 * runs its registered continuations. State is read and written under lock, and each trySet method
 * returns false rather than overwrite an earlier outcome. callAsync creates a pending task through
 * a completion source and lets a kind-0 TaskRunnable complete it on the given executor.
 */
package app.tasks2;

import async.Continuation;
import bolts.ExecutorException;

import com.google.android.material.navigation.m_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

@SuppressWarnings("unused")
public final class Task {

    public static final TaskExecutor uiExecutor;
    public static final Task trueTask;
    public static final Task falseTask;

    static {
        // trueTask and falseTask are already completed when the class initializes, so callers can
        // share them as ready-made Boolean results.
        uiExecutor = TaskExecutors.instance.taskExecutor;
        new Task((Boolean) null);
        trueTask = new Task(Boolean.TRUE);
        falseTask = new Task(Boolean.FALSE);
        new Task(0);
    }

    public final Object lock = new Object();
    public boolean completed;
    public boolean cancelled;
    public Object result;
    public Exception error;
    /**
     * Continuations waiting for completion; runContinuations sets this to null after running them.
     */
    public ArrayList continuations = new ArrayList<>();

    public Task() {}

    public static Task forError(Exception error) {
        Task task = new Task();
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.error = error;
                task.lock.notifyAll();
                task.runContinuations();
                return task;
            }
        }
        throw new IllegalStateException("Cannot set the error on a completed task.");
    }

    public Task(Boolean result) {
        this.trySetResult(result);
    }

    /**
     * The int argument is ignored; every task built this way is cancelled at once.
     */
    public Task(int i) {
        this.trySetCancelled();
    }

    public final Exception getError() {
        synchronized (this.lock) {
            return this.error;
        }
    }

    public final boolean isFaulted() {
        synchronized (this.lock) {
            return this.getError() != null;
        }
    }

    /**
     * Runs with lock held, so continuations execute on the completing thread while the lock is
     * still owned. The first exception from a continuation propagates, with checked ones wrapped
     * in RuntimeException, and the remaining continuations are not run.
     */
    public final void runContinuations() {
        synchronized (this.lock) {
            ArrayList continuations = this.continuations;
            int size = continuations.size();
            int index = 0;

            while (index < size) {
                Object item = continuations.get(index);
                index++;
                Continuation continuation = (Continuation) item;

                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            this.continuations = null;
        }
    }

    /**
     * Returns at once with the task taken from tcs.g; the executor later runs a kind-0
     * TaskRunnable that calls the callable and completes that task. If execute throws, the
     * exception is wrapped in ExecutorException and passed to tcs.t.
     */
    public static Task callAsync(Callable callable, Executor executor) {
        m_2 tcs = new m_2(1);

        try {
            executor.execute(new TaskRunnable(0, tcs, callable));
        } catch (Exception e) {
            tcs.t(new ExecutorException(e));
        }

        return (Task) tcs.g;
    }

    public final boolean trySetCancelled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            } else {
                this.completed = true;
                this.cancelled = true;
                // notifyAll comes before the continuations, so waiting threads are woken even if a
                // continuation throws.
                this.lock.notifyAll();
                this.runContinuations();
                return true;
            }
        }
    }

    public final boolean trySetResult(Object result) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            } else {
                this.completed = true;
                this.result = result;
                this.lock.notifyAll();
                this.runContinuations();
                return true;
            }
        }
    }

}
