package session;

import android.os.IBinder;

/**
 * A live session with a bound service: the binder it talks through.
 */
public final class Session {
    public final IBinder binder;

    public Session(IBinder binder) {
        this.binder = binder;
    }
}
