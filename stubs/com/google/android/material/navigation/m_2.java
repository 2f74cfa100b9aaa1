package com.google.android.material.navigation;

import app.tasks2.Task;

/**
 * Stand-in for the shrunk class the code names com.google.android.material.navigation.m_2: a
 * holder whose field g is a task completion source's Task (kind 1); other code reads g as another
 * held value (a FontCallback, a bitmap queue, a cache).
 */
public class m_2 {
    public Object g;

    public m_2(int kind) {
        if (kind == 1) {
            this.g = new Task();
        }
    }

    /** Faults the held task with the error; throws if the task has already completed. */
    public final void t(Exception error) {
        Task task = (Task) this.g;
        synchronized (task.lock) {
            if (task.completed) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            task.completed = true;
            task.error = error;
            task.lock.notifyAll();
            task.runContinuations();
        }
    }
}
