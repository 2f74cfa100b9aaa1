/*
 * Static helpers that cast and register platform back callbacks and read typed extras from intents
 * and bundles. Each getter passes an expected class to the platform's typed lookup, so a stored
 * value of another type is not returned. Callers still receive Object and must cast it themselves.
 */
package androidx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.akexorcist.snaptimepicker.TimeRange;
import com.akexorcist.snaptimepicker.TimeValue;
import com.seldelin.shared.calendar.provider.model.Instance;

import java.io.Serializable;
import java.util.Date;

/**
 * Retrieves extras and bundle data from intents.
 */
public abstract class IntentBundleHelper {
    /**
     * Unchecked cast, so an argument of the wrong type fails here with ClassCastException rather
     * than later at registration.
     */
    public static OnBackInvokedCallback asBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
        // Overlay priority means this callback is offered the back event before default-priority
        // callbacks on the same dispatcher.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static Serializable getCurrentDateExtra(Intent intent) {
        // The typed overload returns null when the key is absent or holds a value of another
        // class.
        return intent.getSerializableExtra("com.seldelin.intent.action.calendar.display.event.current_date", Date.class);
    }

    public static Object getInstanceExtra(Intent intent) {
        return intent.getParcelableExtra("com.seldelin.intent.action.calendar.display.event.instance", Instance.class);
    }

    public static Object getSelectableTimeRange(Bundle bundle) {
        return bundle.getParcelable("com.akexorcist.snaptimepicker.selectable_time_range", TimeRange.class);
    }

    public static Object getPreselectedTime(Bundle bundle) {
        return bundle.getParcelable("com.akexorcist.snaptimepicker.preselected_time", TimeValue.class);
    }
}
