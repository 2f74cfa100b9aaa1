/*
 * A Runnable meant to be run by an executor. The constructor sets its three final fields once, and
 * run reads them in a single pass. It keeps no state of its own between runs.
 */
package com.seldelin.shared.widget.gridview;

import app.tasks2.Task;
import async.Continuation;

import com.google.android.material.navigation.m_2;

import java.util.concurrent.CancellationException;

/**
 * Runs a continuation of a completed task and completes the source's task with its outcome: done
 * when it returns, cancelled on CancellationException, faulted with any other exception.
 */
public final class ContinuationRunnable implements Runnable {
    public final m_2 completionSource;
    public final Continuation continuation;
    public final Task task;

    public ContinuationRunnable(m_2 completionSource, Continuation continuation, Task task) {
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The continuation runs first and its return value is ignored. The result is set to
            // null only when then returns normally, so a throw skips straight to one of the catch
            // branches.
            continuation.then(task);
            ((Task) completionSource.g).trySetResult(null);
        } catch (CancellationException e) {
            ((Task) completionSource.g).trySetCancelled();
        } catch (Exception e) {
            // Any other Exception is passed to completionSource.t. An Error is not caught here, so
            // it propagates out of run.
            completionSource.t(e);
        }
    }
}
