/*
 * Tracks the bound remote service: each binder the system connects is wrapped in a new proxy, and
 * the field goes back to null on disconnect, so readers must check for null.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.remote.RemoteServiceProxy;

/**
 * Holds the remote service (service) while it is bound.
 */
public final class ServiceConnector implements ServiceConnection {
    public volatile RemoteServiceProxy service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = new RemoteServiceProxy(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
