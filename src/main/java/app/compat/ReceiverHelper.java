/*
 * Registers a broadcast receiver through ContextCompat with the exported flag on every platform
 * level, so matching broadcasts sent by other applications reach it.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Registers the app's broadcast receivers. They are exported: the account change comes from the
 * other apps of the suite.
 */
public final class ReceiverHelper {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }
}
