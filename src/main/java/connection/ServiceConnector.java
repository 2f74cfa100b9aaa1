/*
 * connect asks the application context to bind to the given component. The system then calls
 * onServiceConnected or onServiceDisconnected, which replace the session and pass the new state to
 * every listener. session is volatile, so a thread that reads it sees the latest assignment.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.stack.ViewUtils;
import common.Listener;
import session.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to a service and keeps the session while it is connected, telling its listeners about
 * every change.
 */
public final class ServiceConnector implements ServiceConnection {
    public static final String servicePackage = "com.seldelin.calendar";
    public static final String serviceClass = "com.seldelin.calendar.SessionService";

    public final List<Listener> listeners = new ArrayList<>();
    public final ComponentName component;
    /**
     * Null until the first connection and again after each disconnect. A new Session is made each
     * time the service connects, and the binder itself is not kept.
     */
    public volatile Session session;

    public ServiceConnector(Listener listener, ComponentName component) {
        this.component = component;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Binds to the service; returns false when there is no context or the bind is refused. */
    public boolean connect() {
        // Without ViewUtils.appContext nothing is bound and false is returned.
        Context context = ViewUtils.appContext;
        if (context == null) {
            return false;
        }
        try {
            // BIND_AUTO_CREATE creates the service if it is not running. A SecurityException,
            // raised when binding is not permitted, becomes false.
            return context.bindService(new Intent().setComponent(component), this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        session = new Session();
        notifyListeners(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        session = null;
        notifyListeners(false);
    }

    private void notifyListeners(boolean connected) {
        List<Listener> copy;
        // Listeners are called on a copy taken under the list's monitor, so a callback can add or
        // remove listeners without a ConcurrentModificationException.
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onConnectionChanged(connected);
        }
    }
}
