/*
 * A hand-written binder client for a single call.
 */
package app.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Talks to the bound remote service: requestData() asks it for its current data.
 */
public final class RemoteServiceProxy {
    public static final int TRANSACTION_REQUEST_DATA = IBinder.FIRST_CALL_TRANSACTION;

    public final IBinder remote;

    public RemoteServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public android.os.Bundle requestData() throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, whether the call succeeds
        // or throws RemoteException.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(TRANSACTION_REQUEST_DATA, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply, before the
            // bundle is read.
            reply.readException();
            return reply.readBundle(getClass().getClassLoader());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
