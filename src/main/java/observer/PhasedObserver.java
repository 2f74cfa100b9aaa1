/*
 * The handler goes straight to ContentObserver. Subclasses give stop its meaning.
 */
package observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * A content observer that can be stopped: once stopped it delivers no further changes, even those
 * already pending. It is unregistered from the resolver separately.
 */
public abstract class PhasedObserver extends ContentObserver {

    public PhasedObserver(Handler handler) {
        super(handler);
    }

    public abstract void stop();
}
