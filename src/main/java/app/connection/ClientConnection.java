/*
 * A connection callback whose onFailure receives the failed result and its exception, and does
 * nothing by default.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * A registered client connection, told when connecting fails.
 */
public class ClientConnection {
    public void onFailure(ConnectionResult result, Exception exception) {
    }
}
