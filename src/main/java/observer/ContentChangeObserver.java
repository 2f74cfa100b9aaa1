/*
 * onChange records the URI and restarts a delayed post of this Runnable. run hands the latest URI
 * to onUriChanged. stop sets a flag that both check and removes the pending post. The flag and the
 * URI are guarded by this object's monitor, because with a null handler ContentObserver delivers
 * onChange on a binder thread.
 */
package observer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.calendar.select.TodayDialogListener;

/**
 * Coalesces the change notifications of a content URI: a change is handed to onUriChanged on the
 * main thread once delay milliseconds have passed without a further change, so a burst of
 * provider writes causes one reaction.
 */
public abstract class ContentChangeObserver extends PhasedObserver implements Runnable {

    private final long delay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri changedUri;
    private boolean stopped;

    public ContentChangeObserver(long delay, TodayDialogListener todayDialogListener) {
        super(null);
        this.delay = delay;
    }

    public abstract void onUriChanged(Uri uri);

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        synchronized (this) {
            if (stopped) {
                return;
            }
            // Only the last URI of a burst survives: if URI A and then B arrive within the delay,
            // onUriChanged gets B. The one-argument onChange passes null.
            changedUri = uri;
        }
        // Removing the pending post before posting again restarts the wait. With a 1000 ms delay,
        // changes at 0, 300 and 500 ms give one call at about 1500 ms.
        handler.removeCallbacks(this);
        handler.postDelayed(this, delay);
    }

    @Override
    public void run() {
        Uri uri;
        synchronized (this) {
            if (stopped) {
                return;
            }
            uri = changedUri;
        }
        onUriChanged(uri);
    }

    @Override
    public void stop() {
        // The flag is set under the lock before the post is removed, so a run that is already
        // starting still sees stopped and returns.
        synchronized (this) {
            stopped = true;
        }
        handler.removeCallbacks(this);
    }
}
