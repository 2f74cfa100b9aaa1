/*
 * Adapts a continuation so that, when a task completes, the wrapped continuation runs on a chosen
 * executor rather than on the thread that completed the task. The submitted runnable receives the
 * completion source, the continuation and the finished task.
 */
package app.tasks2;

import async.Continuation;
import bolts.ExecutorException;

import com.seldelin.shared.widget.gridview.ContinuationRunnable;
import com.google.android.material.navigation.m_2;

import java.util.concurrent.Executor;

public final class ExecutorContinuation implements Continuation {

    public final Executor executor;
    public final Continuation continuation;
    public final m_2 completionSource;

    public ExecutorContinuation(final m_2 completionSource,
                                final Continuation continuation,
                                final Executor executor) {
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public final void then(final Task task) {
        try {
            executor.execute(new ContinuationRunnable(completionSource, continuation, task));
        } catch (Exception e) {
            // If execute throws, the failure is wrapped in ExecutorException and passed to
            // completionSource.t, so it does not propagate to the thread that completed the task.
            completionSource.t(new ExecutorException(e));
        }
    }
}
