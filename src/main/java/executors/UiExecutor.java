/*
 * execute forwards each command to handler.post, so commands run in the order they were posted, on
 * the thread of the handler's looper.
 */
package executors;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs commands on the main thread.
 */
public class UiExecutor implements Executor {
    private Handler handler;

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
