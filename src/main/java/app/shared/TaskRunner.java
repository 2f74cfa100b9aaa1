/*
 * Runs work on daemon background threads and posts results back through a main-looper Handler;
 * each background task is wrapped so that its failure is logged under its name before it
 * propagates.
 */
package app.shared;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the app's work off the main thread ({@link #run}) and hands results back to the main
 * thread ({@link #post}).
 */
public final class TaskRunner {
	private static final String TAG = "TaskRunner";
	private static final AtomicInteger count = new AtomicInteger();

	/**
	 * The threads are daemons, so they never keep the process alive, and they are numbered from a
	 * shared counter, e.g. TaskRunner-1, TaskRunner-2.
	 */
	private static final ThreadFactory threadFactory = runnable -> {
		Thread thread = new Thread(runnable, "TaskRunner-" + count.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	};

	/** The background threads the tasks run on (it may be replaced, e.g. by a direct executor). */
	public static Executor executor = Executors.newCachedThreadPool(threadFactory);

	/**
	 * Runs the task on a background thread. The name tells the task in the log when it fails.
	 * With {@code ownThread} it runs on a thread of its own, else on the shared threads.
	 */
	public static void run(String name, Runnable task, boolean ownThread) {
		Runnable named = () -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				Log.e(TAG, "task " + name + " failed", e);
				// Rethrowing keeps the thread's uncaught-exception handling after the log line.
				throw e;
			}
		};
		if (ownThread) {
			Thread thread = threadFactory.newThread(named);
			// The factory's numbered name is replaced here, but its counter still advances.
			thread.setName(name);
			thread.start();
		} else {
			executor.execute(named);
		}
	}

	/** Runs the task on the main thread, after what is already queued there. */
	public static void post(Runnable task) {
		// A new Handler is made on every call; tasks run in the order they were posted.
		new Handler(Looper.getMainLooper()).post(task);
	}
}
